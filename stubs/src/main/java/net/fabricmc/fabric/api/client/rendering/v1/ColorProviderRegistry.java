// Stand-in for Fabric API's ColorProviderRegistry: not the real Fabric API. The game's item renderer asks get(item)
// for the tint provider of an item and calls it per tint layer (-1 = untinted).
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.class_1799;
import net.minecraft.class_1935;
import org.jetbrains.annotations.Nullable;

public final class ColorProviderRegistry<T, Provider> {
    public static final ColorProviderRegistry<class_1935, ItemColorProvider> ITEM = new ColorProviderRegistry<>();

    private final Map<Object, Provider> providers = new IdentityHashMap<>();

    private ColorProviderRegistry() {}

    @SafeVarargs
    public final synchronized void register(Provider provider, T... objects) {
        Objects.requireNonNull(provider, "provider");
        for (T o : objects) providers.put(key(o), provider);
    }

    /** The provider registered for the object, or null. */
    public synchronized @Nullable Provider get(T object) {
        return providers.get(key(object));
    }

    private static Object key(Object o) {
        return o instanceof class_1935 item ? item.method_8389() : o;
    }

    /** Stands for the game's ItemColorProvider: ARGB tint of a stack's tint layer, -1 for none. */
    @FunctionalInterface
    public interface ItemColorProvider {
        int getColor(class_1799 stack, int tintIndex);
    }
}
