// Stand-in for the game class net.minecraft.client.render.model.BakedModel (intermediary class_1087): not the real Minecraft class.
package net.minecraft;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.LoggerFactory;

public interface class_1087 {
    /** The model's faces, drawn as flat squares bottom first, each with a sprite and its tint index (-1 untinted). */
    List<Layer> layers();

    record Layer(class_2960 texture, int tintIndex) {}

    /** A flat model: one square face per layer. */
    record Flat(List<Layer> layers) implements class_1087 {}

    class_2960 MISSING_TEXTURE = class_2960.method_60656("missingno");
    class_1087 MISSING = new Flat(List.of(new Layer(MISSING_TEXTURE, -1)));

    /**
     * The model assets/&lt;ns&gt;/models/&lt;path&gt;.json with its parents' textures. A generated item model's layerN is
     * tinted by tint index N; any other model shows its particle texture (else its first), untinted. The game's own
     * (minecraft) models aren't here: a parent there is not read, and a minecraft model stands as the generated item
     * model of its own sprite.
     */
    static class_1087 load(class_2960 id) {
        if (id.method_12836().equals(class_2960.DEFAULT_NAMESPACE)) return new Flat(List.of(new Layer(id, 0)));
        Map<String, String> textures = new LinkedHashMap<>();
        for (class_2960 at = id; at != null && !at.method_12836().equals(class_2960.DEFAULT_NAMESPACE); ) {
            JsonObject json = class_310.assetJson("assets/" + at.method_12836() + "/models/" + at.method_12832() + ".json");
            if (json == null) {
                LoggerFactory.getLogger("ModelLoader").warn("Unable to load model: '{}' referenced from: {}", at, id);
                return MISSING;
            }
            if (json.has("textures")) json.getAsJsonObject("textures").entrySet().forEach(e -> textures.putIfAbsent(e.getKey(), e.getValue().getAsString()));
            at = json.has("parent") ? class_2960.parse(json.get("parent").getAsString()) : null;
        }
        List<Layer> layers = new ArrayList<>();
        for (int i = 0; textures.containsKey("layer" + i); i++) layers.add(new Layer(texture(textures, "layer" + i), i));
        if (layers.isEmpty() && !textures.isEmpty())
            layers.add(new Layer(texture(textures, textures.containsKey("particle") ? "particle" : textures.keySet().iterator().next()), -1));
        return layers.isEmpty() ? MISSING : new Flat(layers);
    }

    /** The model a block state is drawn with: the variant of assets/&lt;ns&gt;/blockstates/&lt;block&gt;.json its properties match. */
    static class_1087 ofState(class_2680 state) {
        class_2960 block = class_7923.field_41175.method_10221(state.getBlock());
        if (block.method_12836().equals(class_2960.DEFAULT_NAMESPACE)) return new Flat(List.of(new Layer(block.withPrefixedPath("block/"), -1)));
        JsonObject json = class_310.assetJson("assets/" + block.method_12836() + "/blockstates/" + block.method_12832() + ".json");
        if (json != null && json.has("variants")) {
            for (var v : json.getAsJsonObject("variants").entrySet()) {
                if (!matches(state, v.getKey())) continue;
                var variant = v.getValue().isJsonArray() ? v.getValue().getAsJsonArray().get(0) : v.getValue();
                return load(class_2960.parse(variant.getAsJsonObject().get("model").getAsString()));
            }
        }
        LoggerFactory.getLogger("ModelLoader").warn("Missing blockstate definition or variant for {}", state);
        return MISSING;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static boolean matches(class_2680 state, String variant) {
        for (String kv : variant.split(",")) {
            if (kv.isEmpty()) continue;
            String[] p = kv.split("=", 2);
            boolean found = false;
            for (var e : state.getEntries().entrySet())
                found |= e.getKey().getName().equals(p[0]) && p.length == 2 && ((class_2769) e.getKey()).name((Comparable) e.getValue()).equals(p[1]);
            if (!found) return false;
        }
        return true;
    }

    private static class_2960 texture(Map<String, String> textures, String key) {
        String t = textures.get(key);
        for (int i = 0; t != null && t.startsWith("#") && i < 8; i++) t = textures.get(t.substring(1));
        return t == null || t.startsWith("#") ? MISSING_TEXTURE : class_2960.parse(t);
    }
}
