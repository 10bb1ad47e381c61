// Stand-in for the game class net.minecraft.data.server.tag.TagProvider (intermediary class_2474): not the real Minecraft class.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/** Tags of one registry: configure() fills the builders, run writes data/<ns>/tags/<registry>/<path>.json. */
public abstract class class_2474<T> implements class_2405 {
    protected final Path root;
    protected final class_5321<? extends class_2378<T>> registryRef;
    protected final CompletableFuture<class_7225.class_7874> registries;
    private final Map<class_6862<T>, class_5124<T>> builders = new LinkedHashMap<>();

    protected class_2474(Path root, class_5321<? extends class_2378<T>> registryRef, CompletableFuture<class_7225.class_7874> registries) {
        this.root = root;
        this.registryRef = registryRef;
        this.registries = registries;
    }

    public class_2474.class_5124<T> method_10512(class_6862<T> p0) { // getOrCreateTagBuilder
        // This stub throws when the tag belongs to another registry; the game's method has no such
        // check and keys its builders by the tag's id alone.
        if (!p0.registry().method_29177().equals(registryRef.method_29177()))
            throw new IllegalArgumentException("Tag " + p0 + " is not of registry " + registryRef.method_29177());
        return builders.computeIfAbsent(p0, k -> new class_5124<>());
    }

    protected abstract void method_10514(class_7225.class_7874 p0); // configure

    @Override public CompletableFuture<?> run(class_2405.Writer writer) {
        return registries.thenAccept(lookup -> {
            builders.clear();
            method_10514(lookup);
            // Each builder is written as is, while the game's provider first checks that every
            // referenced entry exists and fails on missing ones.
            for (var e : builders.entrySet()) {
                class_6862<T> tag = e.getKey();
                Path path = root.resolve("data").resolve(tag.id().method_12836()).resolve(tag.tagDirectory())
                        .resolve(tag.id().method_12832() + ".json");
                try {
                    writer.write(path, e.getValue().toJson());
                } catch (IOException x) {
                    throw new UncheckedIOException(x);
                }
            }
        });
    }

    // net.minecraft.data.server.tag.TagProvider.ProvidedTagBuilder
    public static class class_5124<T> {
        private final List<JsonElement> values = new ArrayList<>();
        private boolean replace;

        public class_2474.class_5124<T> method_46835(class_5321<T> p0) { values.add(new JsonPrimitive(p0.method_29177().toString())); return this; } // add

        public JsonObject toJson() {
            JsonObject o = new JsonObject();
            if (replace) o.addProperty("replace", true);
            JsonArray a = new JsonArray();
            values.forEach(a::add);
            o.add("values", a);
            return o;
        }
    }
}
