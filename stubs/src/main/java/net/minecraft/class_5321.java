// Stand-in for the game class net.minecraft.registry.RegistryKey (intermediary class_5321): not the real Minecraft class.
package net.minecraft;

import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/** A (registry id, value id) pair, interned so equal keys are the same object. */
public final class class_5321<T> {
    private static final class_2960 ROOT = class_2960.method_60656("root");
    private static final ConcurrentHashMap<String, class_5321<?>> INSTANCES = new ConcurrentHashMap<>();

    private final class_2960 registry;
    private final class_2960 value;

    private class_5321(class_2960 registry, class_2960 value) {
        this.registry = registry;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    private static <T> class_5321<T> intern(class_2960 registry, class_2960 value) {
        return (class_5321<T>) INSTANCES.computeIfAbsent(registry + " / " + value, k -> new class_5321<>(registry, value));
    }

    public class_2960 method_29177() { return value; } // getValue
    public class_2960 getRegistry() { return registry; }

    public static <T> class_5321<T> method_29179(class_5321<? extends class_2378<T>> registry, class_2960 value) { return intern(registry.value, value); } // of
    public static <T> class_5321<class_2378<T>> method_29180(class_2960 registry) { return intern(ROOT, registry); } // ofRegistry

    @Override public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
