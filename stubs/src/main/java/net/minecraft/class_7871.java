// Stand-in for the game class net.minecraft.registry.RegistryEntryLookup (intermediary class_7871): not the real Minecraft class.
package net.minecraft;

import java.util.Optional;

/** Finds registry entries by key. */
public interface class_7871<T> {
    Optional<class_6880.class_6883<T>> getOptional(class_5321<T> key);

    default class_6880.class_6883<T> method_46747(class_5321<T> key) { // getOrThrow
        return getOptional(key).orElseThrow(() -> new IllegalStateException("Missing element " + key));
    }
}
