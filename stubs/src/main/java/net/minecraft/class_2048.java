// Stand-in for the game class net.minecraft.predicate.entity.EntityPredicate (intermediary class_2048): not the real Minecraft class.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.JsonOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the game's entity predicate class, but only its codec for loot-context predicates
 * is present. Unlike the game, which decodes each listed entry into a typed loot condition and
 * fails on unknown ones, this stub keeps each entry as untyped JSON and checks nothing.
 */
public class class_2048 {
    /** A list of loot conditions, each kept as it was written. */
    public static final Codec<class_5258> field_47250 = new Codec<>() { // LOOT_CONTEXT_PREDICATE_CODEC
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_5258 input) {
            List<T> out = new ArrayList<>();
            for (JsonElement e : input.conditions()) out.add(fromJson(ops, e));
            return DataResult.success(ops.createList(out.stream()));
        }

        public <T> DataResult<class_5258> parse(DynamicOps<T> ops, T input) {
            return ops.getStream(input).map(s -> new class_5258(s.map(t -> toJson(ops, t)).toList()));
        }
    };

    /** Any format's value as JSON. */
    @SuppressWarnings("unchecked")
    static <T> JsonElement toJson(DynamicOps<T> ops, T value) {
        if (ops instanceof JsonOps) return (JsonElement) value;
        DataResult<Map<String, T>> map = ops.getMapValues(value);
        if (map.isSuccess()) {
            JsonObject o = new JsonObject();
            map.result().get().forEach((k, v) -> o.add(k, toJson(ops, v)));
            return o;
        }
        var list = ops.getStream(value);
        if (list.isSuccess()) {
            JsonArray a = new JsonArray();
            list.result().get().forEach(v -> a.add(toJson(ops, v)));
            return a;
        }
        var s = ops.getStringValue(value);
        if (s.isSuccess()) return new JsonPrimitive(s.result().get());
        var n = ops.getNumberValue(value);
        if (n.isSuccess()) return new JsonPrimitive(n.result().get());
        return JsonNull.INSTANCE;
    }

    /** JSON as any format's value. */
    @SuppressWarnings("unchecked")
    static <T> T fromJson(DynamicOps<T> ops, JsonElement e) {
        if (ops instanceof JsonOps) return (T) e;
        if (e.isJsonObject()) {
            Map<String, T> m = new LinkedHashMap<>();
            e.getAsJsonObject().entrySet().forEach(en -> m.put(en.getKey(), fromJson(ops, en.getValue())));
            return ops.createMap(m);
        }
        if (e.isJsonArray()) {
            List<T> l = new ArrayList<>();
            e.getAsJsonArray().forEach(v -> l.add(fromJson(ops, v)));
            return ops.createList(l.stream());
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) return ops.createBoolean(p.getAsBoolean());
            if (p.isNumber()) return ops.createNumeric(p.getAsNumber());
            return ops.createString(p.getAsString());
        }
        return ops.empty();
    }
}
