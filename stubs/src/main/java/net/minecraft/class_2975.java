// Stand-in for the game class net.minecraft.world.gen.feature.ConfiguredFeature (intermediary class_2975): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/** A feature with its settings. JSON: {"type": feature id, "config": the feature's config}. */
public record class_2975<FC extends class_3037, F extends class_3031<FC>>(F feature, FC config) {
    public static final Codec<class_2975<?, ?>> CODEC = new Codec<>() {
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_2975<?, ?> cf) {
            class_2960 id = class_7923.field_41144.method_10221(cf.feature());
            if (id == null) return DataResult.error(() -> "Unregistered feature " + cf.feature());
            Codec<Object> configCodec = (Codec<Object>) (Codec<?>) cf.feature().getCodec();
            return configCodec.encodeStart(ops, cf.config()).map(config -> {
                Map<String, T> out = new LinkedHashMap<>();
                out.put("type", ops.createString(id.toString()));
                out.put("config", config);
                return ops.createMap(out);
            });
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> DataResult<class_2975<?, ?>> parse(DynamicOps<T> ops, T input) {
            return ops.getMapValues(input).flatMap(m -> {
                if (m.get("type") == null) return DataResult.error(() -> "No key type in " + m);
                return ops.getStringValue(m.get("type")).flatMap(typeName -> {
                    // Here, an id with bad characters throws out of parseId, where the game's
                    // registry codec gives a DataResult error instead.
                    class_3031 feature = (class_3031) class_7923.field_41144.method_10223(parseId(typeName));
                    if (feature == null) return DataResult.error(() -> "Unknown feature " + typeName);
                    // A missing "config" key becomes an empty map in this stub; the game's feature
                    // codec reads config as a required field and fails without it.
                    T configT = m.get("config") != null ? m.get("config") : ops.createMap(new LinkedHashMap<>());
                    DataResult<class_3037> config = feature.getCodec().parse(ops, configT);
                    return config.map(c -> (class_2975<?, ?>) new class_2975(feature, c));
                });
            });
        }
    };

    static class_2960 parseId(String s) {
        int colon = s.indexOf(':');
        return colon < 0 ? class_2960.method_60656(s) : class_2960.method_60655(s.substring(0, colon), s.substring(colon + 1));
    }

    /** Generates the feature at pos; true if anything was placed. */
    public boolean generate(class_5281 world, class_2794 generator, class_5819 random, class_2338 pos) {
        return feature.generateIf(new class_5821<>(Optional.of(this), world, generator, random, pos, config));
    }
}
