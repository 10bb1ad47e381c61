// Stand-in for the game class net.minecraft.registry.entry.RegistryEntry (intermediary class_6880): not the real Minecraft class.
package net.minecraft;

import java.util.Objects;
import java.util.Optional;

/** A value held by a registry (a Reference, with a key) or a bare value (direct). */
public interface class_6880<T> {
    T comp_349(); // value

    Optional<class_5321<T>> getKey();

    default boolean hasKeyAndValue() { return true; }

    /** Tag membership of this entry's key (looked up in the tag table). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    default boolean isIn(class_6862<T> tag) {
        return getKey().map(k -> tag.contains(k.method_29177())).orElse(false);
    }

    default String method_55840() { return getKey().map(k -> k.method_29177().toString()).orElse("[unregistered]"); } // getIdAsString

    static <T> class_6880<T> of(T value) { return new Direct<>(value); }

    /** A value with no registry key. */
    final class Direct<T> implements class_6880<T> {
        private final T value;

        public Direct(T value) { this.value = value; }

        @Override public T comp_349() { return value; }
        @Override public Optional<class_5321<T>> getKey() { return Optional.empty(); }
        @Override public boolean equals(Object o) { return o instanceof Direct<?> d && Objects.equals(value, d.value); }
        @Override public int hashCode() { return Objects.hashCode(value); }
        @Override public String toString() { return "Direct{" + value + "}"; }
    }

    // net.minecraft.registry.entry.RegistryEntry.Reference
    class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private T value;

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public class_5321<T> registryKey() { return key; }

        @Override public T comp_349() {
            if (value == null) throw new IllegalStateException("Trying to access unbound value '" + key + "' from registry");
            return value;
        }

        @Override public Optional<class_5321<T>> getKey() { return Optional.of(key); }
        @Override public boolean hasKeyAndValue() { return value != null; }

        /** Binds the value of a reference created before its entry was registered. */
        public void setValue(T value) { this.value = value; }

        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
