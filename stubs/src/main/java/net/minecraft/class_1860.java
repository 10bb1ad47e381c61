// Stand-in for the game class net.minecraft.recipe.Recipe (intermediary class_1860): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.Map;

/** A recipe over some input. JSON: {"type": serializer id, ...the serializer's fields}. */
public interface class_1860<T extends class_9695> {
    /** Any recipe, dispatched on "type" through Registries.RECIPE_SERIALIZER. */
    Codec<class_1860<?>> CODEC = new Codec<>() {
        @SuppressWarnings("unchecked")
        public <O> DataResult<O> encodeStart(DynamicOps<O> ops, class_1860<?> recipe) {
            class_1865<?> serializer = recipe.method_8119();
            class_2960 id = class_7923.field_41189.method_10221(serializer);
            if (id == null) return DataResult.error(() -> "Unregistered recipe serializer " + serializer);
            Map<String, O> out = new LinkedHashMap<>();
            out.put("type", ops.createString(id.toString()));
            return ((MapCodec<class_1860<?>>) serializer.method_53736()).encode(recipe, ops, out).map(ops::createMap);
        }

        @SuppressWarnings("unchecked")
        public <O> DataResult<class_1860<?>> parse(DynamicOps<O> ops, O input) {
            return ops.getMapValues(input).flatMap(m -> {
                if (m.get("type") == null) return DataResult.error(() -> "No key type in " + m);
                return ops.getStringValue(m.get("type")).flatMap(type -> {
                    class_1865<?> serializer = class_7923.field_41189.method_10223(class_2975.parseId(type));
                    if (serializer == null) return DataResult.error(() -> "Unknown recipe serializer " + type);
                    return ((MapCodec<class_1860<?>>) serializer.method_53736()).decode(ops, m);
                });
            });
        }
    };

    boolean method_8115(T p0, class_1937 p1); // matches
    class_1799 method_8116(T p0, class_7225.class_7874 p1); // craft
    class_1799 method_8110(class_7225.class_7874 p0); // getResult
    class_1865<?> method_8119(); // getSerializer

    default String method_8112() { return ""; } // getGroup
    default class_2371<class_1856> method_8117() { return class_2371.of(); } // getIngredients
}
