// Stand-in for the game class net.minecraft.registry.Registry (intermediary class_2378): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

/** A registry: ids and keys mapped to values, in registration order (raw ids are that order). */
public interface class_2378<T> extends java.lang.Iterable<T> {
    class_5321<? extends class_2378<T>> getKey();

    class_2960 method_10221(T value); // getId
    T method_10223(class_2960 id); // get
    Optional<class_5321<T>> method_29113(T value); // getKey

    T get(class_5321<T> key);
    Optional<class_6880.class_6883<T>> getEntry(class_5321<T> key);
    class_6880<T> getEntry(T value);
    /** A reference for the key, bound now or when the key is registered later. */
    class_6880.class_6883<T> getOrCreateEntry(class_5321<T> key);
    boolean containsId(class_2960 id);
    Set<class_2960> getIds();
    Stream<T> stream();
    Stream<class_6880.class_6883<T>> streamEntries();

    /** Adds the value under the key; the same key twice is an error. */
    class_6880.class_6883<T> add(class_5321<T> key, T value);

    /** Codec of the registry's values, written as their ids. */
    default Codec<T> getCodec() {
        return class_2960.field_25139.comapFlatMap(
                id -> containsId(id) ? DataResult.success(method_10223(id)) : DataResult.error(() -> "Unknown registry key in " + getKey() + ": " + id),
                this::method_10221);
    }

    /** This registry seen as a registry wrapper (for lookups and datagen). */
    default class_7225.class_7226<T> getReadOnlyWrapper() {
        class_2378<T> self = this;
        return new class_7225.class_7226<>() {
            @Override public Stream<class_6880.class_6883<T>> streamEntries() { return self.streamEntries(); }
            @Override public Optional<class_6880.class_6883<T>> getOptional(class_5321<T> key) { return self.getEntry(key); }
        };
    }

    @SuppressWarnings("unchecked")
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) { // register
        return method_39197(registry, class_5321.method_29179(registry.getKey(), id), entry);
    }

    static <V, T extends V> T method_39197(class_2378<V> registry, class_5321<V> key, T entry) { // register
        registry.add(key, entry);
        return entry;
    }

    static <T> class_6880.class_6883<T> method_47985(class_2378<T> registry, class_2960 id, T entry) { // registerReference
        return registry.add(class_5321.method_29179(registry.getKey(), id), entry);
    }

    /** A plain map-backed registry. */
    class Simple<T> implements class_2378<T> {
        private final class_5321<? extends class_2378<T>> key;
        private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
        private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();
        private final Map<class_5321<T>, class_6880.class_6883<T>> unbound = new LinkedHashMap<>();
        private final List<class_6880.class_6883<T>> rawIds = new ArrayList<>();
        private final Map<T, Integer> rawIdOf = new IdentityHashMap<>();

        public Simple(class_5321<? extends class_2378<T>> key) { this.key = key; }

        @Override public class_5321<? extends class_2378<T>> getKey() { return key; }

        /**
         * This stub has no frozen state, so values can be added at any time. The game's registry
         * rejects an add once it has been frozen after bootstrap.
         */
        @Override public synchronized class_6880.class_6883<T> add(class_5321<T> entryKey, T value) {
            if (value == null) throw new IllegalArgumentException("Null value for " + entryKey);
            class_2960 id = entryKey.method_29177();
            if (byId.containsKey(id)) throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry " + key);
            if (byValue.containsKey(value)) throw new IllegalStateException("Adding duplicate value '" + value + "' to registry " + key);
            class_6880.class_6883<T> ref = unbound.remove(entryKey);
            if (ref == null) ref = new class_6880.class_6883<>(entryKey, value);
            else ref.setValue(value);
            byId.put(id, ref);
            byValue.put(value, ref);
            rawIdOf.put(value, rawIds.size());
            rawIds.add(ref);
            return ref;
        }

        @Override public synchronized class_2960 method_10221(T value) {
            class_6880.class_6883<T> ref = byValue.get(value);
            return ref == null ? null : ref.registryKey().method_29177();
        }

        @Override public synchronized T method_10223(class_2960 id) {
            class_6880.class_6883<T> ref = byId.get(id);
            return ref == null ? null : ref.comp_349();
        }

        @Override public synchronized Optional<class_5321<T>> method_29113(T value) {
            return Optional.ofNullable(byValue.get(value)).map(class_6880.class_6883::registryKey);
        }

        @Override public T get(class_5321<T> k) { return k == null ? null : method_10223(k.method_29177()); }
        @Override public synchronized Optional<class_6880.class_6883<T>> getEntry(class_5321<T> k) { return Optional.ofNullable(byId.get(k.method_29177())); }

        @Override public synchronized class_6880<T> getEntry(T value) {
            class_6880.class_6883<T> ref = byValue.get(value);
            return ref != null ? ref : class_6880.of(value);
        }

        /**
         * This stub creates an unbound reference for any key at any time and never fails on keys
         * left unbound. The game's registry refuses to create one once frozen, and freezing fails
         * if a requested key was never registered.
         */
        @Override public synchronized class_6880.class_6883<T> getOrCreateEntry(class_5321<T> k) {
            class_6880.class_6883<T> ref = byId.get(k.method_29177());
            return ref != null ? ref : unbound.computeIfAbsent(k, kk -> new class_6880.class_6883<>(kk, null));
        }

        /** Keys asked for with getOrCreateEntry that were never registered. */
        public synchronized Set<class_5321<T>> unboundKeys() { return Set.copyOf(unbound.keySet()); }

        @Override public synchronized boolean containsId(class_2960 id) { return byId.containsKey(id); }
        /**
         * This stub returns a snapshot copy with no fixed order, so later registrations do not
         * show in it. The game returns a read-only view of its live id set.
         */
        @Override public synchronized Set<class_2960> getIds() { return Set.copyOf(byId.keySet()); }

        @Override public synchronized Stream<T> stream() { return new ArrayList<>(rawIds).stream().map(class_6880.class_6883::comp_349); }
        @Override public synchronized Stream<class_6880.class_6883<T>> streamEntries() { return new ArrayList<>(rawIds).stream(); }
        @Override public Iterator<T> iterator() { return stream().iterator(); }
        @Override public String toString() { return "Registry[" + key.method_29177() + "]"; }
    }
}
