// Stand-in for the game class net.minecraft.data.server.recipe.RecipeProvider (intermediary class_2446): not the real Minecraft class.
package net.minecraft;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

/**
 * Recipes: generate() hands each to an exporter that writes data/<ns>/recipe/<path>.json (the recipe's
 * serializer codec, with its "type") and data/<ns>/advancement/<unlock path>.json.
 */
public abstract class class_2446 implements class_2405 {
    /** The parent of every recipe unlock advancement. */
    public static final class_2960 RECIPES_ROOT = class_2960.method_60656("recipes/root");
    protected final Path root;
    protected final CompletableFuture<class_7225.class_7874> registries;

    protected class_2446(Path root, CompletableFuture<class_7225.class_7874> registries) {
        this.root = root;
        this.registries = registries;
    }

    public abstract void method_10419(class_8790 p0); // generate

    public static class_175<class_2066.class_2068> method_10420(class_6862<class_1792> p0) { return class_2066.class_2068.ofTag(p0); } // conditionsFromTag
    @SuppressWarnings("unchecked")
    public static class_175<class_2066.class_2068> method_10426(class_1935 p0) { return class_2066.class_2068.method_8959(p0); } // conditionsFromItem
    public static String method_32807(class_1935 p0) { return "has_" + class_5797.getItemId(p0).method_12832(); } // hasItem

    @Override public CompletableFuture<?> run(class_2405.Writer writer) {
        // The lookup is never used here: encode runs with plain JsonOps and each file is written
        // at once inside thenAccept, whereas the game encodes recipes with registry-aware ops
        // built from this lookup and returns a future joining every file's write.
        return registries.thenAccept(lookup -> {
            Set<class_2960> ids = new LinkedHashSet<>();
            method_10419(new class_8790() {
                @Override public class_161.class_162 method_53818() {
                    return class_161.class_162.method_707().parent(RECIPES_ROOT);
                }

                @Override public void method_53819(class_2960 id, class_1860<?> recipe, class_8779 advancement) {
                    if (!ids.add(id)) throw new IllegalStateException("Duplicate recipe " + id);
                    try {
                        writer.write(path(id, "recipe"), encode(id, recipe));
                        if (advancement != null) writer.write(path(advancement.id(), "advancement"), advancement.value().toJson());
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
            });
        });
    }

    private Path path(class_2960 id, String dir) {
        return root.resolve("data").resolve(id.method_12836()).resolve(dir).resolve(id.method_12832() + ".json");
    }

    /** {"type": serializer id, ...the serializer codec's fields}. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static JsonElement encode(class_2960 id, class_1860<?> recipe) {
        class_1865 serializer = recipe.method_8119();
        class_2960 type = class_7923.field_41189.method_10221(serializer);
        if (type == null) throw new IllegalStateException("Recipe serializer of " + id + " is not registered");
        Map<String, JsonElement> prefix = new LinkedHashMap<>();
        prefix.put("type", JsonOps.INSTANCE.createString(type.toString()));
        MapCodec<class_1860<?>> codec = (MapCodec<class_1860<?>>) serializer.method_53736();
        Map<String, JsonElement> fields = codec.encode(recipe, JsonOps.INSTANCE, prefix)
                .getOrThrow(m -> new IllegalStateException("Couldn't encode recipe " + id + ": " + m));
        return JsonOps.INSTANCE.createMap(fields);
    }
}
