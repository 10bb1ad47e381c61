// Stand-in for the game class net.minecraft.nbt.NbtElement (intermediary class_2520): not the real Minecraft class.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** A value of the game's tagged binary format: numbers, strings, lists and compounds. */
public interface class_2520 {
    /**
     * This stub has only these types. The game also has the end type 0 and the byte, int and long
     * array types 7, 11 and 12, which readPayload here rejects as unknown.
     */
    byte BYTE_TYPE = 1, SHORT_TYPE = 2, INT_TYPE = 3, LONG_TYPE = 4, FLOAT_TYPE = 5, DOUBLE_TYPE = 6,
            STRING_TYPE = 8, LIST_TYPE = 9, COMPOUND_TYPE = 10;

    byte getType();

    /** A number of one of the numeric types. */
    final class Num implements class_2520 {
        private final byte type;
        private final Number value;

        public Num(byte type, Number value) {
            this.type = type;
            this.value = value;
        }

        public static Num ofByte(byte v) { return new Num(BYTE_TYPE, v); }
        public static Num ofShort(short v) { return new Num(SHORT_TYPE, v); }
        public static Num ofInt(int v) { return new Num(INT_TYPE, v); }
        public static Num ofLong(long v) { return new Num(LONG_TYPE, v); }
        public static Num ofFloat(float v) { return new Num(FLOAT_TYPE, v); }
        public static Num ofDouble(double v) { return new Num(DOUBLE_TYPE, v); }

        public Number value() { return value; }
        @Override public byte getType() { return type; }
        @Override public boolean equals(Object o) { return o instanceof Num n && n.type == type && n.value.equals(value); }
        @Override public int hashCode() { return Objects.hash(type, value); }

        @Override public String toString() {
            switch (type) {
                case BYTE_TYPE: return value + "b";
                case SHORT_TYPE: return value + "s";
                case LONG_TYPE: return value + "L";
                case FLOAT_TYPE: return value + "f";
                case DOUBLE_TYPE: return value + "d";
                default: return String.valueOf(value);
            }
        }
    }

    record Str(String value) implements class_2520 {
        @Override public byte getType() { return STRING_TYPE; }
        @Override public String toString() { return '"' + value.replace("\"", "\\\"") + '"'; }
    }

    /** A list of elements of one type. */
    final class ListTag implements class_2520 {
        private final List<class_2520> items = new ArrayList<>();

        public List<class_2520> items() { return items; }

        public ListTag add(class_2520 e) {
            if (!items.isEmpty() && items.get(0).getType() != e.getType())
                throw new IllegalArgumentException("Trying to add tag of type " + e.getType() + " to list of " + items.get(0).getType());
            items.add(e);
            return this;
        }

        public byte elementType() { return items.isEmpty() ? 0 : items.get(0).getType(); }
        @Override public byte getType() { return LIST_TYPE; }

        @Override public boolean equals(Object o) { return o instanceof ListTag l && l.items.equals(items); }
        @Override public int hashCode() { return items.hashCode(); }
        @Override public String toString() { return items.toString(); }
    }

    // ---- binary form (type byte, then the payload; compounds as named entries ending with 0) ----

    static void write(ByteBuf buf, class_2520 e) {
        if (e == null) { buf.writeByte(0); return; }
        buf.writeByte(e.getType());
        writePayload(buf, e);
    }

    static class_2520 read(ByteBuf buf) {
        byte type = buf.readByte();
        return type == 0 ? null : readPayload(buf, type, 0);
    }

    private static void writeUtf(ByteBuf buf, String s) {
        // The stub writes standard UTF-8 after a two-byte length. The game writes NBT strings
        // through DataOutput.writeUTF, which uses modified UTF-8, so the null char and characters
        // outside the basic plane encode differently.
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        buf.writeShort(b.length);
        buf.writeBytes(b);
    }

    private static String readUtf(ByteBuf buf) {
        int len = buf.readUnsignedShort();
        String s = buf.toString(buf.readerIndex(), len, StandardCharsets.UTF_8);
        buf.skipBytes(len);
        return s;
    }

    private static void writePayload(ByteBuf buf, class_2520 e) {
        if (e instanceof Num n) {
            switch (n.getType()) {
                case BYTE_TYPE: buf.writeByte(n.value().byteValue()); break;
                case SHORT_TYPE: buf.writeShort(n.value().shortValue()); break;
                case INT_TYPE: buf.writeInt(n.value().intValue()); break;
                case LONG_TYPE: buf.writeLong(n.value().longValue()); break;
                case FLOAT_TYPE: buf.writeFloat(n.value().floatValue()); break;
                default: buf.writeDouble(n.value().doubleValue());
            }
        } else if (e instanceof Str s) {
            writeUtf(buf, s.value());
        } else if (e instanceof ListTag l) {
            buf.writeByte(l.elementType());
            buf.writeInt(l.items().size());
            for (class_2520 item : l.items()) writePayload(buf, item);
        } else if (e instanceof class_2487 c) {
            for (String key : c.getKeys()) {
                class_2520 v = c.method_10580(key);
                buf.writeByte(v.getType());
                writeUtf(buf, key);
                writePayload(buf, v);
            }
            buf.writeByte(0);
        } else {
            throw new IllegalArgumentException("Unknown element " + e);
        }
    }

    private static class_2520 readPayload(ByteBuf buf, byte type, int depth) {
        // Only nesting depth is limited here. The game's reader also counts the bytes it reads
        // against a size quota and fails once that quota is used up.
        if (depth > 512) throw new IllegalStateException("Tried to read NBT tag with too high complexity, depth > 512");
        switch (type) {
            case BYTE_TYPE: return Num.ofByte(buf.readByte());
            case SHORT_TYPE: return Num.ofShort(buf.readShort());
            case INT_TYPE: return Num.ofInt(buf.readInt());
            case LONG_TYPE: return Num.ofLong(buf.readLong());
            case FLOAT_TYPE: return Num.ofFloat(buf.readFloat());
            case DOUBLE_TYPE: return Num.ofDouble(buf.readDouble());
            case STRING_TYPE: return new Str(readUtf(buf));
            case LIST_TYPE: {
                byte elem = buf.readByte();
                int n = buf.readInt();
                ListTag l = new ListTag();
                for (int i = 0; i < n; i++) l.add(readPayload(buf, elem, depth + 1));
                return l;
            }
            case COMPOUND_TYPE: {
                class_2487 c = new class_2487();
                byte t;
                while ((t = buf.readByte()) != 0) {
                    String key = readUtf(buf);
                    c.method_10566(key, readPayload(buf, t, depth + 1));
                }
                return c;
            }
            default: throw new IllegalStateException("Unknown NBT type " + type);
        }
    }
}
