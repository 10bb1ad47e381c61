// Stand-in for the game class net.minecraft.entity.data.DataTracker (intermediary class_2945): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Per-entity table of synced values; changed entries are marked dirty until taken for syncing. */
public class class_2945 {
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();

    private final class_2945.Entry<?>[] entries;
    private boolean dirty;

    private class_2945(class_2945.Entry<?>[] entries) {
        this.entries = entries;
    }

    /** Gives the next free index for entityClass, after all indices its superclasses registered. */
    public static synchronized <T> class_2940<T> method_12791(Class<? extends class_1297> entityClass, class_2941<T> handler) { // registerData
        int id;
        if (LAST_IDS.containsKey(entityClass)) {
            id = LAST_IDS.get(entityClass) + 1;
        } else {
            id = 0;
            for (Class<?> c = entityClass.getSuperclass(); c != null; c = c.getSuperclass()) {
                if (LAST_IDS.containsKey(c)) { id = LAST_IDS.get(c) + 1; break; }
            }
        }
        if (id > 254) throw new IllegalArgumentException("Data value id is too big: " + id);
        LAST_IDS.put(entityClass, id);
        return new class_2940<>(id, handler);
    }

    private <T> class_2945.Entry<T> entry(class_2940<T> key) {
        @SuppressWarnings("unchecked")
        class_2945.Entry<T> e = key.id() < entries.length ? (class_2945.Entry<T>) entries[key.id()] : null;
        if (e == null) throw new IllegalArgumentException("Unknown tracked data " + key.id());
        return e;
    }

    public <T> T method_12789(class_2940<T> key) { // get
        return entry(key).value;
    }

    public <T> void method_12778(class_2940<T> key, T value) { // set
        class_2945.Entry<T> e = entry(key);
        // Only the entry and the tracker are marked dirty; the game's DataTracker also notifies
        // its entity that the value was set, which this stub never does.
        if (!java.util.Objects.equals(value, e.value)) {
            e.value = value;
            e.dirty = true;
            this.dirty = true;
        }
    }

    /** Takes copies of the changed entries and clears their dirty marks (null when nothing changed). */
    public List<class_2945.SerializedEntry<?>> getDirtyEntries() {
        if (!dirty) return null;
        List<class_2945.SerializedEntry<?>> out = new ArrayList<>();
        for (class_2945.Entry<?> e : entries) {
            if (e != null && e.dirty) { e.dirty = false; out.add(e.serialize()); }
        }
        dirty = false;
        return out;
    }

    /** Copies of every entry, for a newly spawned copy of the entity on the other side. */
    public List<class_2945.SerializedEntry<?>> getAllEntries() {
        List<class_2945.SerializedEntry<?>> out = new ArrayList<>();
        for (class_2945.Entry<?> e : entries) if (e != null) out.add(e.serialize());
        return out;
    }

    /** Applies synced entries received from the other side. */
    public void writeUpdatedEntries(List<class_2945.SerializedEntry<?>> updates) {
        for (class_2945.SerializedEntry<?> u : updates) apply(u);
    }

    private <T> void apply(class_2945.SerializedEntry<T> u) {
        class_2945.Entry<?> e = u.id() < entries.length ? entries[u.id()] : null;
        if (e == null) throw new IllegalStateException("Invalid tracked data id " + u.id());
        @SuppressWarnings("unchecked")
        class_2945.Entry<T> typed = (class_2945.Entry<T>) e;
        // The value is stored without checking that its handler matches the entry's, and the
        // entity is not notified, unlike the game's DataTracker, which rejects a mismatched type
        // and calls the entity's update hooks.
        typed.value = u.value();
    }

    public static final class Entry<T> {
        final class_2940<T> data;
        T value;
        boolean dirty;

        Entry(class_2940<T> data, T value) { this.data = data; this.value = value; }

        class_2945.SerializedEntry<T> serialize() { return new class_2945.SerializedEntry<>(data.id(), data.dataType().copy(value)); }
    }

    public record SerializedEntry<T>(int id, T value) {
    }

    // net.minecraft.entity.data.DataTracker.Builder
    public static class class_9222 {
        private final Class<?> entityClass;
        private final class_2945.Entry<?>[] entries;

        public class_9222(class_1297 entity) {
            this.entityClass = entity.getClass();
            Integer last;
            synchronized (class_2945.class) {
                Integer found = null;
                for (Class<?> c = entityClass; c != null && found == null; c = c.getSuperclass()) found = LAST_IDS.get(c);
                last = found;
            }
            this.entries = new class_2945.Entry<?>[last == null ? 0 : last + 1];
        }

        public <T> class_2945.class_9222 method_56912(class_2940<T> data, T value) { // add
            int id = data.id();
            if (id >= entries.length) throw new IllegalArgumentException("Data value id is too big for " + entityClass + ": " + id);
            if (entries[id] != null) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
            entries[id] = new class_2945.Entry<>(data, value);
            return this;
        }

        public class_2945 build() {
            for (int i = 0; i < entries.length; i++) {
                if (entries[i] == null) throw new IllegalStateException("Entity " + entityClass + " has not defined synched data value " + i);
            }
            return new class_2945(entries);
        }
    }
}
