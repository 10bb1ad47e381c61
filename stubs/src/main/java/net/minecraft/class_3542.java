// Stand-in for the game class net.minecraft.util.StringIdentifiable (intermediary class_3542): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/** Something with a stable string name (used to write enums by name). */
public interface class_3542 {
    String method_15434(); // asString

    /** A codec writing the enum constants by their asString names. */
    static <E extends Enum<E> & class_3542> class_3542.class_7292<E> method_28140(Supplier<E[]> values) { // createCodec
        return new class_7292<>(values.get());
    }

    // net.minecraft.util.StringIdentifiable.EnumCodec
    public static class class_7292<E extends java.lang.Enum<E> & class_3542> implements Codec<E> {
        private final Map<String, E> byName = new LinkedHashMap<>();

        public class_7292(E[] values) {
            for (E e : values) byName.put(e.method_15434(), e);
        }

        @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, E input) {
            return DataResult.success(ops.createString(input.method_15434()));
        }

        @Override public <T> DataResult<E> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input).flatMap(s -> {
                E e = byName.get(s);
                return e != null ? DataResult.success(e) : DataResult.error(() -> "Unknown element name: " + s);
            });
        }

        @Override public String toString() { return "EnumCodec" + byName.keySet(); }
    }
}
