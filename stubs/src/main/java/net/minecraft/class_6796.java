// Stand-in for the game class net.minecraft.world.gen.feature.PlacedFeature (intermediary class_6796): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * A configured feature with the placement modifiers that turn a chunk's origin into positions.
 * JSON: {"feature": configured feature id, "placement": [{"type": modifier id, ...}]}.
 */
public record class_6796(class_6880<class_2975<?, ?>> feature, List<class_6796.PlacementModifier> placementModifiers) {
    /** What a placement modifier may look at: the world, its generator, and whether this feature may generate at a position's biome. */
    public record Context(class_5281 world, class_2794 generator, Predicate<class_2338> biomeAllows) {
    }

    /** Turns one position into zero or more positions. JSON: {"type": id, ...fields}. */
    public abstract static class PlacementModifier {
        public abstract Stream<class_2338> getPositions(Context context, class_5819 random, class_2338 pos);

        public abstract String typeId();

        protected <T> void writeFields(DynamicOps<T> ops, Map<String, T> out) { }

        /** Known modifier types, by id, each reading its fields. */
        private static final Map<String, java.util.function.BiFunction<DynamicOps<Object>, Map<String, Object>, DataResult<PlacementModifier>>> READERS = Map.of(
                "minecraft:rarity_filter", (ops, m) -> field(ops, m, "chance").map(n -> class_6799.method_39659(n.intValue())),
                "minecraft:in_square", (ops, m) -> DataResult.success(class_5450.method_39639()),
                "minecraft:heightmap", (ops, m) -> m.get("heightmap") == null ? DataResult.error(() -> "No key heightmap")
                        : ops.getStringValue(m.get("heightmap")).flatMap(class_5925::byName).map(class_5925::method_39638),
                "minecraft:biome", (ops, m) -> DataResult.success(class_6792.method_39614()));

        private static DataResult<Number> field(DynamicOps<Object> ops, Map<String, Object> m, String name) {
            return m.get(name) == null ? DataResult.error(() -> "No key " + name) : ops.getNumberValue(m.get(name));
        }

        public static final Codec<PlacementModifier> CODEC = new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, PlacementModifier modifier) {
                Map<String, T> out = new LinkedHashMap<>();
                out.put("type", ops.createString(modifier.typeId()));
                modifier.writeFields(ops, out);
                return DataResult.success(ops.createMap(out));
            }

            @SuppressWarnings("unchecked")
            public <T> DataResult<PlacementModifier> parse(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(m -> {
                    if (m.get("type") == null) return DataResult.error(() -> "No key type in " + m);
                    return ops.getStringValue(m.get("type")).flatMap(type -> {
                        var reader = READERS.get(type.contains(":") ? type : "minecraft:" + type);
                        if (reader == null) return DataResult.error(() -> "Unknown placement modifier " + type);
                        return reader.apply((DynamicOps<Object>) ops, (Map<String, Object>) m);
                    });
                });
            }
        };
    }

    /** The feature entry is written as its registry id; read back, it is an unbound reference until bindFeature. */
    public static final MapCodec<class_6796> MAP_CODEC = new MapCodec<>() {
        public <T> DataResult<Map<String, T>> encode(class_6796 pf, DynamicOps<T> ops, Map<String, T> prefix) {
            var key = pf.feature().getKey();
            if (key.isPresent()) prefix.put("feature", ops.createString(key.get().method_29177().toString()));
            else {
                DataResult<T> inline = class_2975.CODEC.encodeStart(ops, pf.feature().comp_349());
                if (inline.isError()) return DataResult.error(() -> "feature: " + inline.error().get().message());
                prefix.put("feature", inline.result().get());
            }
            DataResult<T> placement = PlacementModifier.CODEC.listOf().encodeStart(ops, pf.placementModifiers());
            if (placement.isError()) return DataResult.error(() -> "placement: " + placement.error().get().message());
            prefix.put("placement", placement.result().get());
            return DataResult.success(prefix);
        }

        public <T> DataResult<class_6796> decode(DynamicOps<T> ops, Map<String, T> input) {
            T featureT = input.get("feature");
            if (featureT == null) return DataResult.error(() -> "No key feature in " + input);
            DataResult<class_6880<class_2975<?, ?>>> entry = ops.getStringValue(featureT).isSuccess()
                    ? ops.getStringValue(featureT).map(s -> new class_6880.class_6883<>(class_5321.method_29179(class_7924.field_41239, class_2975.parseId(s)), null))
                    : class_2975.CODEC.parse(ops, featureT).map(class_6880::of);
            T placementT = input.get("placement");
            DataResult<List<PlacementModifier>> placement = placementT == null ? DataResult.success(List.of())
                    : PlacementModifier.CODEC.listOf().parse(ops, placementT);
            return entry.flatMap(e -> placement.map(p -> new class_6796(e, p)));
        }
    };
    public static final Codec<class_6796> CODEC = MAP_CODEC.codec();

    /** Binds a feature entry read from JSON (an id only) to the configured feature of that id. */
    public void bindFeature(class_2378<class_2975<?, ?>> configuredFeatures) {
        if (feature instanceof class_6880.class_6883<class_2975<?, ?>> ref && !ref.hasKeyAndValue()) {
            class_2975<?, ?> value = configuredFeatures.get(ref.registryKey());
            if (value == null) throw new IllegalStateException("Missing configured feature " + ref.registryKey());
            ref.setValue(value);
        }
    }

    public class_6796 {
        placementModifiers = List.copyOf(placementModifiers);
    }

    /** Runs the modifiers from the origin, then generates the feature at each position; true if any placed something. */
    public boolean generate(Context context, class_5819 random, class_2338 origin) {
        Stream<class_2338> positions = Stream.of(origin);
        for (PlacementModifier m : placementModifiers) positions = positions.flatMap(p -> m.getPositions(context, random, p));
        boolean placed = false;
        List<class_2338> list = new ArrayList<>(positions.toList());
        for (class_2338 p : list) placed |= feature.comp_349().generate(context.world(), context.generator(), random, p);
        return placed;
    }
}
