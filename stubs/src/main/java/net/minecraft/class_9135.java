// Stand-in for the game class net.minecraft.network.codec.PacketCodecs (intermediary class_9135): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

/** Basic packet codecs. */
public interface class_9135 {
    class_9139<ByteBuf, Boolean> field_48547 = class_9139.method_56437(ByteBuf::writeBoolean, ByteBuf::readBoolean); // BOOL
    class_9139<ByteBuf, Byte> field_48548 = class_9139.method_56437((buf, v) -> buf.writeByte(v), ByteBuf::readByte); // BYTE
    class_9139<ByteBuf, Integer> field_48550 = class_9139.method_56437(class_2540::writeVarInt, class_2540::readVarInt); // VAR_INT
    class_9139<ByteBuf, Long> field_48551 = class_9139.method_56437(class_2540::writeVarLong, class_2540::readVarLong); // VAR_LONG
    class_9139<ByteBuf, Float> field_48552 = class_9139.method_56437(ByteBuf::writeFloat, ByteBuf::readFloat); // FLOAT
    class_9139<ByteBuf, Double> DOUBLE = class_9139.method_56437(ByteBuf::writeDouble, ByteBuf::readDouble);
    class_9139<ByteBuf, Integer> field_49675 = class_9139.method_56437(ByteBuf::writeInt, ByteBuf::readInt); // INTEGER
    class_9139<ByteBuf, Long> LONG = class_9139.method_56437(ByteBuf::writeLong, ByteBuf::readLong);
    class_9139<ByteBuf, String> STRING = method_56364(32767);

    /** A string of at most maxLength chars. */
    static class_9139<ByteBuf, String> method_56364(int maxLength) { // string
        return class_9139.method_56437((buf, s) -> class_2540.writeString(buf, s, maxLength), buf -> class_2540.readString(buf, maxLength));
    }

    /** A value sent as its index (a var int). */
    static <T> class_9139<ByteBuf, T> method_56375(IntFunction<T> fromIndex, ToIntFunction<T> toIndex) { // indexed
        return class_9139.method_56437((buf, v) -> class_2540.writeVarInt(buf, toIndex.applyAsInt(v)), buf -> fromIndex.apply(class_2540.readVarInt(buf)));
    }

    /** A presence flag, then the value when present. */
    static <B extends ByteBuf, V> class_9139<B, Optional<V>> method_56382(class_9139<B, V> codec) { // optional
        return class_9139.method_56437((buf, v) -> {
            buf.writeBoolean(v.isPresent());
            v.ifPresent(x -> codec.encode(buf, x));
        }, buf -> buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty());
    }

    /** A list: its size (a var int, at most maxLength) and then the elements. */
    static <B extends ByteBuf, V> class_9139.class_9140<B, V, List<V>> method_58000(int maxLength) { // toList
        return element -> class_9139.method_56437((buf, list) -> {
            if (list.size() > maxLength) throw new IllegalArgumentException("List too big (" + list.size() + " > " + maxLength + ")");
            class_2540.writeVarInt(buf, list.size());
            for (V v : list) element.encode(buf, v);
        }, buf -> {
            int n = class_2540.readVarInt(buf);
            if (n > maxLength) throw new IllegalStateException("List too big (" + n + " > " + maxLength + ")");
            List<V> out = new ArrayList<>(n);
            for (int i = 0; i < n; i++) out.add(element.decode(buf));
            return out;
        });
    }

    /** A value encoded with a codec to NBT and sent as NBT. */
    static <T> class_9139<ByteBuf, T> codec(Codec<T> codec) {
        return class_9139.method_56437(
                (buf, v) -> class_2520.write(buf, codec.encodeStart(class_2509.field_11560, v).getOrThrow(m -> new IllegalArgumentException("Failed to encode: " + m + " " + v))),
                buf -> codec.parse(class_2509.field_11560, class_2520.read(buf)).getOrThrow(m -> new IllegalStateException("Failed to decode: " + m)));
    }
}
