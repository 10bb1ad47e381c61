// Stand-in for the game class net.minecraft.registry.tag.TagKey (intermediary class_6862): not the real Minecraft class.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A named tag of a registry. Membership lives in a static tag table: each tag holds member ids and
 * nested tags. Host code fills it with add/addTag (or loadJson); on the first query of a tag the
 * tag files on the classpath ({@code data/<ns>/tags/<registry>/<path>.json}) are merged in.
 */
public final class class_6862<T> {
    private static final Map<String, class_6862<?>> INSTANCES = new ConcurrentHashMap<>();

    private final class_5321<? extends class_2378<T>> registry;
    private final class_2960 id;
    private final Set<class_2960> members = new LinkedHashSet<>();
    private final Set<class_6862<T>> nested = new LinkedHashSet<>();
    private boolean loaded;

    private class_6862(class_5321<? extends class_2378<T>> registry, class_2960 id) {
        this.registry = registry;
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    public static <T> class_6862<T> method_40092(class_5321<? extends class_2378<T>> registry, class_2960 id) { // of
        return (class_6862<T>) INSTANCES.computeIfAbsent(registry.method_29177() + " / " + id, k -> new class_6862<>(registry, id));
    }

    public class_5321<? extends class_2378<T>> registry() { return registry; }
    public class_2960 id() { return id; }

    // ---- the tag table ----

    public synchronized class_6862<T> add(class_2960 memberId) { members.add(memberId); return this; }
    public synchronized class_6862<T> addTag(class_6862<T> other) { nested.add(other); return this; }

    public synchronized void clear() {
        members.clear();
        nested.clear();
    }

    /** Whether the id is a member, directly or through nested tags. */
    public boolean contains(class_2960 memberId) { return contains(memberId, new HashSet<>()); }

    private boolean contains(class_2960 memberId, Set<class_6862<?>> seen) {
        if (!seen.add(this)) return false;
        ensureLoaded();
        Set<class_6862<T>> nestedCopy;
        synchronized (this) {
            if (members.contains(memberId)) return true;
            nestedCopy = new LinkedHashSet<>(nested);
        }
        for (class_6862<T> t : nestedCopy) if (t.contains(memberId, seen)) return true;
        return false;
    }

    /** Membership of a value of a built-in registry, found by its id there. */
    public boolean isIn(T value) {
        class_2378<T> reg = class_7923.getRegistry(registry);
        if (reg == null) return false;
        class_2960 valueId = reg.method_10221(value);
        return valueId != null && contains(valueId);
    }

    /** Directory of this registry's tag files: "tags/" + registry path (e.g. tags/block, tags/worldgen/biome). */
    public String tagDirectory() { return "tags/" + registry.method_29177().method_12832(); }

    /** Merges a tag file ({"replace": bool, "values": ["id", "#tag", {"id": .., "required": ..}]}). */
    public synchronized void loadJson(JsonElement json) {
        JsonObject o = json.getAsJsonObject();
        if (o.has("replace") && o.get("replace").getAsBoolean()) clear();
        for (JsonElement e : o.getAsJsonArray("values")) {
            String entry = e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString();
            if (entry.startsWith("#")) nested.add(method_40092(registry, class_2960.parse(entry.substring(1))));
            else members.add(class_2960.parse(entry));
        }
    }

    private void ensureLoaded() {
        synchronized (this) {
            if (loaded) return;
            loaded = true;
        }
        String path = "data/" + id.method_12836() + "/" + tagDirectory() + "/" + id.method_12832() + ".json";
        try {
            ClassLoader cl = Optional.ofNullable(Thread.currentThread().getContextClassLoader()).orElse(class_6862.class.getClassLoader());
            Enumeration<URL> urls = cl.getResources(path);
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream()) {
                    loadJson(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Couldn't read tag file " + path, e);
        }
    }

    @Override public String toString() { return "TagKey[" + registry.method_29177() + " / " + id + "]"; }
}
