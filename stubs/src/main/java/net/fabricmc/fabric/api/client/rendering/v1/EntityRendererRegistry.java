// Stand-in for Fabric API's EntityRendererRegistry: not the real Fabric API. The game's EntityRenderDispatcher
// creates the renderers of mod entity types from factories().
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_5617;

public final class EntityRendererRegistry {
    private static final Map<class_1299<?>, class_5617<?>> FACTORIES = new LinkedHashMap<>();

    private EntityRendererRegistry() {}

    public static synchronized <E extends class_1297> void register(class_1299<? extends E> entityType, class_5617<E> factory) {
        Objects.requireNonNull(entityType, "entityType");
        FACTORIES.put(entityType, Objects.requireNonNull(factory, "factory"));
    }

    /** Every registered entity type and its factory, in order. Stand-in only. */
    public static synchronized Map<class_1299<?>, class_5617<?>> factories() { return new LinkedHashMap<>(FACTORIES); }
}
