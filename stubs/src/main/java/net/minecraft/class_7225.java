// Stand-in for the game class net.minecraft.registry.RegistryWrapper (intermediary class_7225): not the real Minecraft class.
package net.minecraft;

import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

/** A read-only view of a registry's entries. */
public interface class_7225<T> extends class_7871<T> {
    Stream<class_6880.class_6883<T>> streamEntries();

    // net.minecraft.registry.RegistryWrapper.Impl
    public static interface class_7226<T> extends class_7225<T> {
    }

    // net.minecraft.registry.RegistryWrapper.WrapperLookup
    public static interface class_7874 {
        <T> Optional<class_7225.class_7226<T>> getOptionalWrapper(class_5321<? extends class_2378<? extends T>> registryKey);

        default <T> class_7225.class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> registryKey) { // getWrapperOrThrow
            return this.<T>getOptionalWrapper(registryKey).orElseThrow(() -> new IllegalStateException("Registry " + registryKey.method_29177() + " not found"));
        }

        Stream<class_5321<? extends class_2378<?>>> streamAllRegistryKeys();

        /** A lookup over the given wrappers, keyed by their registry keys. */
        static class_7874 of(Map<class_5321<? extends class_2378<?>>, class_7225.class_7226<?>> wrappers) {
            Map<class_5321<? extends class_2378<?>>, class_7225.class_7226<?>> copy = new java.util.LinkedHashMap<>(wrappers);
            return new class_7874() {
                @SuppressWarnings("unchecked")
                @Override public <T> Optional<class_7225.class_7226<T>> getOptionalWrapper(class_5321<? extends class_2378<? extends T>> key) {
                    return Optional.ofNullable((class_7225.class_7226<T>) copy.get(key));
                }

                @Override public Stream<class_5321<? extends class_2378<?>>> streamAllRegistryKeys() { return copy.keySet().stream(); }
            };
        }
    }
}
