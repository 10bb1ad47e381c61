// Stand-in for Fabric API's EntityModelLayerRegistry: not the real Fabric API. The game's EntityModelLoader builds
// mod layers from providers().
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.class_5601;
import net.minecraft.class_5607;

public final class EntityModelLayerRegistry {
    private static final Map<class_5601, TexturedModelDataProvider> PROVIDERS = new LinkedHashMap<>();

    private EntityModelLayerRegistry() {}

    public static synchronized void registerModelLayer(class_5601 modelLayer, TexturedModelDataProvider provider) {
        Objects.requireNonNull(modelLayer, "modelLayer");
        PROVIDERS.put(modelLayer, Objects.requireNonNull(provider, "provider"));
    }

    /** Every registered layer and its provider, in order. Stand-in only. */
    public static synchronized Map<class_5601, TexturedModelDataProvider> providers() { return new LinkedHashMap<>(PROVIDERS); }

    @FunctionalInterface
    public interface TexturedModelDataProvider {
        class_5607 createModelData();
    }
}
