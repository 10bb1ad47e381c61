// Stand-in for the game class net.minecraft.component.ComponentHolder (intermediary class_9322): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/** Something that carries data components (an item stack). */
public interface class_9322 {
    /** The component's value, or null when absent. */
    <T> T method_57824(class_9331<? extends T> type); // get

    default <T> T method_57825(class_9331<? extends T> type, T fallback) { // getOrDefault
        T v = method_57824(type);
        return v != null ? v : fallback;
    }

    default boolean method_57826(class_9331<?> type) { return method_57824(type) != null; } // contains

    /**
     * A plain component map (type → value, in insertion order), usable as a stack's storage. Its
     * CODEC writes {"namespace:id": value} for types that have a codec; its PACKET_CODEC sends every
     * entry (count, then type raw id and value).
     */
    final class Map implements class_9322 {
        private final LinkedHashMap<class_9331<?>, Object> values = new LinkedHashMap<>();

        @SuppressWarnings("unchecked")
        @Override public <T> T method_57824(class_9331<? extends T> type) { return (T) values.get(type); }

        /** Sets the value (null removes it); returns the previous value. */
        @SuppressWarnings("unchecked")
        public <T> T set(class_9331<? super T> type, T value) {
            return (T) (value == null ? values.remove(type) : values.put(type, value));
        }

        @SuppressWarnings("unchecked")
        public <T> T remove(class_9331<? extends T> type) { return (T) values.remove(type); }

        public int size() { return values.size(); }
        public boolean isEmpty() { return values.isEmpty(); }

        public Map copy() {
            Map m = new Map();
            m.values.putAll(values);
            return m;
        }

        public void clear() { values.clear(); }
        public void putAll(Map other) { values.putAll(other.values); }

        @Override public boolean equals(Object o) { return o instanceof Map m && m.values.equals(values); }
        @Override public int hashCode() { return values.hashCode(); }
        @Override public String toString() { return values.toString(); }

        public static final Codec<Map> CODEC = new Codec<>() {
            @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map input) {
                java.util.Map<String, T> out = new LinkedHashMap<>();
                for (java.util.Map.Entry<class_9331<?>, Object> e : input.values.entrySet()) {
                    if (e.getKey().shouldSkipSerialization()) continue;
                    class_2960 id = class_7923.field_49658.method_10221(e.getKey());
                    if (id == null) return DataResult.error(() -> "Unregistered component type " + e.getKey());
                    DataResult<T> r = encodeOne(ops, e.getKey(), e.getValue());
                    if (r.isError()) return DataResult.error(() -> id + ": " + r.error().get().message());
                    out.put(id.toString(), r.result().get());
                }
                return DataResult.success(ops.createMap(out));
            }

            @Override public <T> DataResult<Map> parse(DynamicOps<T> ops, T input) {
                return ops.getMapValues(input).flatMap(m -> {
                    Map out = new Map();
                    List<String> errors = new ArrayList<>();
                    m.forEach((k, v) -> {
                        class_2960 id = class_2960.tryParse(k);
                        class_9331<?> type = id == null ? null : class_7923.field_49658.method_10223(id);
                        if (type == null || type.getCodec() == null) { errors.add("Unknown component type " + k); return; }
                        type.getCodec().parse(ops, v).ifSuccess(val -> out.values.put(type, val)).ifError(er -> errors.add(k + ": " + er.message()));
                    });
                    return errors.isEmpty() ? DataResult.success(out) : DataResult.error(() -> String.join("; ", errors), out);
                });
            }
        };

        @SuppressWarnings("unchecked")
        private static <T, V> DataResult<T> encodeOne(DynamicOps<T> ops, class_9331<V> type, Object value) {
            return type.getCodec().encodeStart(ops, (V) value);
        }

        public static final class_9139<class_9129, Map> PACKET_CODEC = class_9139.method_56437((buf, map) -> {
            class_2540.writeVarInt(buf, map.values.size());
            for (java.util.Map.Entry<class_9331<?>, Object> e : map.values.entrySet()) {
                int raw = class_7923.field_49658.getRawId(e.getKey());
                if (raw < 0) throw new IllegalArgumentException("Unregistered component type " + e.getKey());
                class_2540.writeVarInt(buf, raw);
                encodePacket(buf, e.getKey(), e.getValue());
            }
        }, buf -> {
            Map out = new Map();
            int n = class_2540.readVarInt(buf);
            for (int i = 0; i < n; i++) {
                class_9331<?> type = class_7923.field_49658.get(class_2540.readVarInt(buf));
                if (type == null) throw new IllegalStateException("Unknown component type id");
                out.values.put(type, type.getPacketCodec().decode(buf));
            }
            return out;
        });

        @SuppressWarnings("unchecked")
        private static <V> void encodePacket(class_9129 buf, class_9331<V> type, Object value) {
            type.getPacketCodec().encode(buf, (V) value);
        }
    }
}
