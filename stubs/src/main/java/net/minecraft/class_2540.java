// Stand-in for the game class net.minecraft.network.PacketByteBuf (intermediary class_2540): not the real Minecraft class.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

/** A netty buffer (delegating to a wrapped one) with the game's var-int, string and id helpers. */
public class class_2540 extends io.netty.buffer.ByteBuf {
    public static final int DEFAULT_MAX_STRING_LENGTH = 32767;

    private final ByteBuf parent;

    public class_2540(ByteBuf parent) { this.parent = parent; }

    // ---- var ints ----

    public static int readVarInt(ByteBuf buf) {
        int value = 0, shift = 0;
        byte b;
        do {
            b = buf.readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
            // A sixth byte that still has the high bit set fails here with IllegalStateException;
            // the game has the same five-byte limit but throws a plain RuntimeException.
            if (shift > 35) throw new IllegalStateException("VarInt too big");
        } while ((b & 0x80) != 0);
        return value;
    }

    public static ByteBuf writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return buf;
    }

    public static long readVarLong(ByteBuf buf) {
        long value = 0;
        int shift = 0;
        byte b;
        do {
            b = buf.readByte();
            value |= (long) (b & 0x7F) << shift;
            shift += 7;
            // An eleventh byte that still has the high bit set fails here with
            // IllegalStateException; the game has the same ten-byte limit but throws a plain
            // RuntimeException.
            if (shift > 70) throw new IllegalStateException("VarLong too big");
        } while ((b & 0x80) != 0);
        return value;
    }

    public static ByteBuf writeVarLong(ByteBuf buf, long value) {
        while ((value & ~0x7FL) != 0) {
            buf.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte((int) value);
        return buf;
    }

    /** A string as its UTF-8 byte count (var int) and bytes; at most maxLength chars. */
    public static String readString(ByteBuf buf, int maxLength) {
        int maxBytes = maxLength * 3;
        int len = readVarInt(buf);
        // The three length checks here and the character-count check below throw
        // IllegalStateException in this stub; the game raises netty's DecoderException with the
        // same messages.
        if (len > maxBytes) throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + len + " > " + maxBytes + ")");
        if (len < 0) throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        if (len > buf.readableBytes()) throw new IllegalStateException("Not enough bytes in buffer, expected " + len + ", but got " + buf.readableBytes());
        String s = buf.toString(buf.readerIndex(), len, StandardCharsets.UTF_8);
        buf.readerIndex(buf.readerIndex() + len);
        if (s.length() > maxLength) throw new IllegalStateException("The received string length is longer than maximum allowed (" + s.length() + " > " + maxLength + ")");
        return s;
    }

    public static ByteBuf writeString(ByteBuf buf, CharSequence s, int maxLength) {
        // Both size checks here throw IllegalArgumentException in this stub; the game throws
        // netty's EncoderException for them.
        if (s.length() > maxLength) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
        byte[] bytes = s.toString().getBytes(StandardCharsets.UTF_8);
        if (bytes.length > maxLength * 3) throw new IllegalArgumentException("String too big (was " + bytes.length + " bytes encoded, max " + maxLength * 3 + ")");
        writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
        return buf;
    }

    public class_2540 method_10804(int value) { writeVarInt(this, value); return this; } // writeVarInt
    public int method_10816() { return readVarInt(this); } // readVarInt

    public class_2540 method_10814(String s) { writeString(this, s, DEFAULT_MAX_STRING_LENGTH); return this; } // writeString
    public String method_19772() { return readString(this, DEFAULT_MAX_STRING_LENGTH); } // readString

    public class_2540 method_10812(class_2960 id) { method_10814(id.toString()); return this; } // writeIdentifier
    public class_2960 method_10810() { return class_2960.parse(method_19772()); } // readIdentifier

    public class_2540 method_10817(Enum<?> value) { return method_10804(value.ordinal()); } // writeEnumConstant
    public <T extends Enum<T>> T method_10818(Class<T> type) { return type.getEnumConstants()[method_10816()]; } // readEnumConstant

    public class_2540 method_52941(float v) { parent.writeFloat(v); return this; } // writeFloat
    public class_2540 method_52964(boolean v) { parent.writeBoolean(v); return this; } // writeBoolean
    public class_2540 method_52974(long v) { parent.writeLong(v); return this; } // writeLong
    public class_2540 method_52997(int v) { parent.writeByte(v); return this; } // writeByte

    // ---- ByteBuf, delegated to the wrapped buffer ----
    @Override public io.netty.buffer.ByteBufAllocator alloc() { return parent.alloc(); }
    @Override public int arrayOffset() { return parent.arrayOffset(); }
    @Override public byte[] array() { return parent.array(); }
    @Override public io.netty.buffer.ByteBuf asReadOnly() { return parent.asReadOnly(); }
    @Override public int bytesBefore(byte p0) { return parent.bytesBefore(p0); }
    @Override public int bytesBefore(int p0, byte p1) { return parent.bytesBefore(p0, p1); }
    @Override public int bytesBefore(int p0, int p1, byte p2) { return parent.bytesBefore(p0, p1, p2); }
    @Override public int capacity() { return parent.capacity(); }
    @Override public io.netty.buffer.ByteBuf capacity(int p0) { parent.capacity(p0); return this; }
    @Override public io.netty.buffer.ByteBuf clear() { parent.clear(); return this; }
    @Override public int compareTo(io.netty.buffer.ByteBuf p0) { return parent.compareTo(p0); }
    @Override public io.netty.buffer.ByteBuf copy() { return parent.copy(); }
    @Override public io.netty.buffer.ByteBuf copy(int p0, int p1) { return parent.copy(p0, p1); }
    @Override public io.netty.buffer.ByteBuf discardReadBytes() { parent.discardReadBytes(); return this; }
    @Override public io.netty.buffer.ByteBuf discardSomeReadBytes() { parent.discardSomeReadBytes(); return this; }
    @Override public io.netty.buffer.ByteBuf duplicate() { return parent.duplicate(); }
    @Override public int ensureWritable(int p0, boolean p1) { return parent.ensureWritable(p0, p1); }
    @Override public io.netty.buffer.ByteBuf ensureWritable(int p0) { parent.ensureWritable(p0); return this; }
    @Override public boolean equals(java.lang.Object p0) { return parent.equals(p0); }
    @Override public int forEachByteDesc(int p0, int p1, io.netty.util.ByteProcessor p2) { return parent.forEachByteDesc(p0, p1, p2); }
    @Override public int forEachByteDesc(io.netty.util.ByteProcessor p0) { return parent.forEachByteDesc(p0); }
    @Override public int forEachByte(int p0, int p1, io.netty.util.ByteProcessor p2) { return parent.forEachByte(p0, p1, p2); }
    @Override public int forEachByte(io.netty.util.ByteProcessor p0) { return parent.forEachByte(p0); }
    @Override public boolean getBoolean(int p0) { return parent.getBoolean(p0); }
    @Override public byte getByte(int p0) { return parent.getByte(p0); }
    @Override public io.netty.buffer.ByteBuf getBytes(int p0, byte[] p1, int p2, int p3) { parent.getBytes(p0, p1, p2, p3); return this; }
    @Override public io.netty.buffer.ByteBuf getBytes(int p0, byte[] p1) { parent.getBytes(p0, p1); return this; }
    @Override public io.netty.buffer.ByteBuf getBytes(int p0, io.netty.buffer.ByteBuf p1, int p2, int p3) { parent.getBytes(p0, p1, p2, p3); return this; }
    @Override public io.netty.buffer.ByteBuf getBytes(int p0, io.netty.buffer.ByteBuf p1, int p2) { parent.getBytes(p0, p1, p2); return this; }
    @Override public io.netty.buffer.ByteBuf getBytes(int p0, io.netty.buffer.ByteBuf p1) { parent.getBytes(p0, p1); return this; }
    @Override public io.netty.buffer.ByteBuf getBytes(int p0, java.io.OutputStream p1, int p2) throws java.io.IOException { parent.getBytes(p0, p1, p2); return this; }
    @Override public io.netty.buffer.ByteBuf getBytes(int p0, java.nio.ByteBuffer p1) { parent.getBytes(p0, p1); return this; }
    @Override public int getBytes(int p0, java.nio.channels.FileChannel p1, long p2, int p3) throws java.io.IOException { return parent.getBytes(p0, p1, p2, p3); }
    @Override public int getBytes(int p0, java.nio.channels.GatheringByteChannel p1, int p2) throws java.io.IOException { return parent.getBytes(p0, p1, p2); }
    @Override public java.lang.CharSequence getCharSequence(int p0, int p1, java.nio.charset.Charset p2) { return parent.getCharSequence(p0, p1, p2); }
    @Override public char getChar(int p0) { return parent.getChar(p0); }
    @Override public double getDouble(int p0) { return parent.getDouble(p0); }
    @Override public float getFloat(int p0) { return parent.getFloat(p0); }
    @Override public int getIntLE(int p0) { return parent.getIntLE(p0); }
    @Override public int getInt(int p0) { return parent.getInt(p0); }
    @Override public long getLongLE(int p0) { return parent.getLongLE(p0); }
    @Override public long getLong(int p0) { return parent.getLong(p0); }
    @Override public int getMediumLE(int p0) { return parent.getMediumLE(p0); }
    @Override public int getMedium(int p0) { return parent.getMedium(p0); }
    @Override public short getShortLE(int p0) { return parent.getShortLE(p0); }
    @Override public short getShort(int p0) { return parent.getShort(p0); }
    @Override public short getUnsignedByte(int p0) { return parent.getUnsignedByte(p0); }
    @Override public long getUnsignedIntLE(int p0) { return parent.getUnsignedIntLE(p0); }
    @Override public long getUnsignedInt(int p0) { return parent.getUnsignedInt(p0); }
    @Override public int getUnsignedMediumLE(int p0) { return parent.getUnsignedMediumLE(p0); }
    @Override public int getUnsignedMedium(int p0) { return parent.getUnsignedMedium(p0); }
    @Override public int getUnsignedShortLE(int p0) { return parent.getUnsignedShortLE(p0); }
    @Override public int getUnsignedShort(int p0) { return parent.getUnsignedShort(p0); }
    @Override public boolean hasArray() { return parent.hasArray(); }
    @Override public boolean hasMemoryAddress() { return parent.hasMemoryAddress(); }
    @Override public int hashCode() { return parent.hashCode(); }
    @Override public int indexOf(int p0, int p1, byte p2) { return parent.indexOf(p0, p1, p2); }
    @Override public java.nio.ByteBuffer internalNioBuffer(int p0, int p1) { return parent.internalNioBuffer(p0, p1); }
    @Override public boolean isDirect() { return parent.isDirect(); }
    @Override public boolean isReadOnly() { return parent.isReadOnly(); }
    @Override public boolean isReadable() { return parent.isReadable(); }
    @Override public boolean isReadable(int p0) { return parent.isReadable(p0); }
    @Override public boolean isWritable() { return parent.isWritable(); }
    @Override public boolean isWritable(int p0) { return parent.isWritable(p0); }
    @Override public io.netty.buffer.ByteBuf markReaderIndex() { parent.markReaderIndex(); return this; }
    @Override public io.netty.buffer.ByteBuf markWriterIndex() { parent.markWriterIndex(); return this; }
    @Override public int maxCapacity() { return parent.maxCapacity(); }
    @Override public int maxWritableBytes() { return parent.maxWritableBytes(); }
    @Override public long memoryAddress() { return parent.memoryAddress(); }
    @Override public int nioBufferCount() { return parent.nioBufferCount(); }
    @Override public java.nio.ByteBuffer nioBuffer() { return parent.nioBuffer(); }
    @Override public java.nio.ByteBuffer nioBuffer(int p0, int p1) { return parent.nioBuffer(p0, p1); }
    @Override public java.nio.ByteBuffer[] nioBuffers() { return parent.nioBuffers(); }
    @Override public java.nio.ByteBuffer[] nioBuffers(int p0, int p1) { return parent.nioBuffers(p0, p1); }
    @Override public java.nio.ByteOrder order() { return parent.order(); }
    @Override public io.netty.buffer.ByteBuf order(java.nio.ByteOrder p0) { return parent.order(p0); }
    @Override public boolean readBoolean() { return parent.readBoolean(); }
    @Override public byte readByte() { return parent.readByte(); }
    @Override public io.netty.buffer.ByteBuf readBytes(byte[] p0, int p1, int p2) { parent.readBytes(p0, p1, p2); return this; }
    @Override public io.netty.buffer.ByteBuf readBytes(byte[] p0) { parent.readBytes(p0); return this; }
    @Override public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf p0, int p1, int p2) { parent.readBytes(p0, p1, p2); return this; }
    @Override public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf p0, int p1) { parent.readBytes(p0, p1); return this; }
    @Override public io.netty.buffer.ByteBuf readBytes(io.netty.buffer.ByteBuf p0) { parent.readBytes(p0); return this; }
    @Override public io.netty.buffer.ByteBuf readBytes(java.io.OutputStream p0, int p1) throws java.io.IOException { parent.readBytes(p0, p1); return this; }
    @Override public io.netty.buffer.ByteBuf readBytes(java.nio.ByteBuffer p0) { parent.readBytes(p0); return this; }
    @Override public int readBytes(java.nio.channels.FileChannel p0, long p1, int p2) throws java.io.IOException { return parent.readBytes(p0, p1, p2); }
    @Override public io.netty.buffer.ByteBuf readBytes(int p0) { return parent.readBytes(p0); }
    @Override public int readBytes(java.nio.channels.GatheringByteChannel p0, int p1) throws java.io.IOException { return parent.readBytes(p0, p1); }
    @Override public java.lang.CharSequence readCharSequence(int p0, java.nio.charset.Charset p1) { return parent.readCharSequence(p0, p1); }
    @Override public char readChar() { return parent.readChar(); }
    @Override public double readDouble() { return parent.readDouble(); }
    @Override public float readFloat() { return parent.readFloat(); }
    @Override public int readIntLE() { return parent.readIntLE(); }
    @Override public int readInt() { return parent.readInt(); }
    @Override public long readLongLE() { return parent.readLongLE(); }
    @Override public long readLong() { return parent.readLong(); }
    @Override public int readMediumLE() { return parent.readMediumLE(); }
    @Override public int readMedium() { return parent.readMedium(); }
    @Override public io.netty.buffer.ByteBuf readRetainedSlice(int p0) { return parent.readRetainedSlice(p0); }
    @Override public short readShortLE() { return parent.readShortLE(); }
    @Override public short readShort() { return parent.readShort(); }
    @Override public io.netty.buffer.ByteBuf readSlice(int p0) { return parent.readSlice(p0); }
    @Override public short readUnsignedByte() { return parent.readUnsignedByte(); }
    @Override public long readUnsignedIntLE() { return parent.readUnsignedIntLE(); }
    @Override public long readUnsignedInt() { return parent.readUnsignedInt(); }
    @Override public int readUnsignedMediumLE() { return parent.readUnsignedMediumLE(); }
    @Override public int readUnsignedMedium() { return parent.readUnsignedMedium(); }
    @Override public int readUnsignedShortLE() { return parent.readUnsignedShortLE(); }
    @Override public int readUnsignedShort() { return parent.readUnsignedShort(); }
    @Override public int readableBytes() { return parent.readableBytes(); }
    @Override public int readerIndex() { return parent.readerIndex(); }
    @Override public io.netty.buffer.ByteBuf readerIndex(int p0) { parent.readerIndex(p0); return this; }
    @Override public int refCnt() { return parent.refCnt(); }
    @Override public boolean release() { return parent.release(); }
    @Override public boolean release(int p0) { return parent.release(p0); }
    @Override public io.netty.buffer.ByteBuf resetReaderIndex() { parent.resetReaderIndex(); return this; }
    @Override public io.netty.buffer.ByteBuf resetWriterIndex() { parent.resetWriterIndex(); return this; }
    @Override public io.netty.buffer.ByteBuf retain() { parent.retain(); return this; }
    @Override public io.netty.buffer.ByteBuf retain(int p0) { parent.retain(p0); return this; }
    @Override public io.netty.buffer.ByteBuf retainedDuplicate() { return parent.retainedDuplicate(); }
    @Override public io.netty.buffer.ByteBuf retainedSlice() { return parent.retainedSlice(); }
    @Override public io.netty.buffer.ByteBuf retainedSlice(int p0, int p1) { return parent.retainedSlice(p0, p1); }
    @Override public io.netty.buffer.ByteBuf setBoolean(int p0, boolean p1) { parent.setBoolean(p0, p1); return this; }
    @Override public io.netty.buffer.ByteBuf setByte(int p0, int p1) { parent.setByte(p0, p1); return this; }
    @Override public io.netty.buffer.ByteBuf setBytes(int p0, byte[] p1, int p2, int p3) { parent.setBytes(p0, p1, p2, p3); return this; }
    @Override public io.netty.buffer.ByteBuf setBytes(int p0, byte[] p1) { parent.setBytes(p0, p1); return this; }
    @Override public io.netty.buffer.ByteBuf setBytes(int p0, io.netty.buffer.ByteBuf p1, int p2, int p3) { parent.setBytes(p0, p1, p2, p3); return this; }
    @Override public io.netty.buffer.ByteBuf setBytes(int p0, io.netty.buffer.ByteBuf p1, int p2) { parent.setBytes(p0, p1, p2); return this; }
    @Override public io.netty.buffer.ByteBuf setBytes(int p0, io.netty.buffer.ByteBuf p1) { parent.setBytes(p0, p1); return this; }
    @Override public int setBytes(int p0, java.io.InputStream p1, int p2) throws java.io.IOException { return parent.setBytes(p0, p1, p2); }
    @Override public io.netty.buffer.ByteBuf setBytes(int p0, java.nio.ByteBuffer p1) { parent.setBytes(p0, p1); return this; }
    @Override public int setBytes(int p0, java.nio.channels.FileChannel p1, long p2, int p3) throws java.io.IOException { return parent.setBytes(p0, p1, p2, p3); }
    @Override public int setBytes(int p0, java.nio.channels.ScatteringByteChannel p1, int p2) throws java.io.IOException { return parent.setBytes(p0, p1, p2); }
    @Override public int setCharSequence(int p0, java.lang.CharSequence p1, java.nio.charset.Charset p2) { return parent.setCharSequence(p0, p1, p2); }
    @Override public io.netty.buffer.ByteBuf setChar(int p0, int p1) { parent.setChar(p0, p1); return this; }
    @Override public io.netty.buffer.ByteBuf setDouble(int p0, double p1) { parent.setDouble(p0, p1); return this; }
    @Override public io.netty.buffer.ByteBuf setFloat(int p0, float p1) { parent.setFloat(p0, p1); return this; }
    @Override public io.netty.buffer.ByteBuf setIndex(int p0, int p1) { parent.setIndex(p0, p1); return this; }
    @Override public io.netty.buffer.ByteBuf setIntLE(int p0, int p1) { parent.setIntLE(p0, p1); return this; }
    @Override public io.netty.buffer.ByteBuf setInt(int p0, int p1) { parent.setInt(p0, p1); return this; }
    @Override public io.netty.buffer.ByteBuf setLongLE(int p0, long p1) { parent.setLongLE(p0, p1); return this; }
    @Override public io.netty.buffer.ByteBuf setLong(int p0, long p1) { parent.setLong(p0, p1); return this; }
    @Override public io.netty.buffer.ByteBuf setMediumLE(int p0, int p1) { parent.setMediumLE(p0, p1); return this; }
    @Override public io.netty.buffer.ByteBuf setMedium(int p0, int p1) { parent.setMedium(p0, p1); return this; }
    @Override public io.netty.buffer.ByteBuf setShortLE(int p0, int p1) { parent.setShortLE(p0, p1); return this; }
    @Override public io.netty.buffer.ByteBuf setShort(int p0, int p1) { parent.setShort(p0, p1); return this; }
    @Override public io.netty.buffer.ByteBuf setZero(int p0, int p1) { parent.setZero(p0, p1); return this; }
    @Override public io.netty.buffer.ByteBuf skipBytes(int p0) { parent.skipBytes(p0); return this; }
    @Override public io.netty.buffer.ByteBuf slice() { return parent.slice(); }
    @Override public io.netty.buffer.ByteBuf slice(int p0, int p1) { return parent.slice(p0, p1); }
    @Override public java.lang.String toString() { return parent.toString(); }
    @Override public java.lang.String toString(java.nio.charset.Charset p0) { return parent.toString(p0); }
    @Override public java.lang.String toString(int p0, int p1, java.nio.charset.Charset p2) { return parent.toString(p0, p1, p2); }
    @Override public io.netty.buffer.ByteBuf touch() { parent.touch(); return this; }
    @Override public io.netty.buffer.ByteBuf touch(java.lang.Object p0) { parent.touch(p0); return this; }
    @Override public io.netty.buffer.ByteBuf unwrap() { return parent.unwrap(); }
    @Override public int writableBytes() { return parent.writableBytes(); }
    @Override public io.netty.buffer.ByteBuf writeBoolean(boolean p0) { parent.writeBoolean(p0); return this; }
    @Override public io.netty.buffer.ByteBuf writeByte(int p0) { parent.writeByte(p0); return this; }
    @Override public io.netty.buffer.ByteBuf writeBytes(byte[] p0, int p1, int p2) { parent.writeBytes(p0, p1, p2); return this; }
    @Override public io.netty.buffer.ByteBuf writeBytes(byte[] p0) { parent.writeBytes(p0); return this; }
    @Override public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf p0, int p1, int p2) { parent.writeBytes(p0, p1, p2); return this; }
    @Override public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf p0, int p1) { parent.writeBytes(p0, p1); return this; }
    @Override public io.netty.buffer.ByteBuf writeBytes(io.netty.buffer.ByteBuf p0) { parent.writeBytes(p0); return this; }
    @Override public int writeBytes(java.io.InputStream p0, int p1) throws java.io.IOException { return parent.writeBytes(p0, p1); }
    @Override public io.netty.buffer.ByteBuf writeBytes(java.nio.ByteBuffer p0) { parent.writeBytes(p0); return this; }
    @Override public int writeBytes(java.nio.channels.FileChannel p0, long p1, int p2) throws java.io.IOException { return parent.writeBytes(p0, p1, p2); }
    @Override public int writeBytes(java.nio.channels.ScatteringByteChannel p0, int p1) throws java.io.IOException { return parent.writeBytes(p0, p1); }
    @Override public int writeCharSequence(java.lang.CharSequence p0, java.nio.charset.Charset p1) { return parent.writeCharSequence(p0, p1); }
    @Override public io.netty.buffer.ByteBuf writeChar(int p0) { parent.writeChar(p0); return this; }
    @Override public io.netty.buffer.ByteBuf writeDouble(double p0) { parent.writeDouble(p0); return this; }
    @Override public io.netty.buffer.ByteBuf writeFloat(float p0) { parent.writeFloat(p0); return this; }
    @Override public io.netty.buffer.ByteBuf writeIntLE(int p0) { parent.writeIntLE(p0); return this; }
    @Override public io.netty.buffer.ByteBuf writeInt(int p0) { parent.writeInt(p0); return this; }
    @Override public io.netty.buffer.ByteBuf writeLongLE(long p0) { parent.writeLongLE(p0); return this; }
    @Override public io.netty.buffer.ByteBuf writeLong(long p0) { parent.writeLong(p0); return this; }
    @Override public io.netty.buffer.ByteBuf writeMediumLE(int p0) { parent.writeMediumLE(p0); return this; }
    @Override public io.netty.buffer.ByteBuf writeMedium(int p0) { parent.writeMedium(p0); return this; }
    @Override public io.netty.buffer.ByteBuf writeShortLE(int p0) { parent.writeShortLE(p0); return this; }
    @Override public io.netty.buffer.ByteBuf writeShort(int p0) { parent.writeShort(p0); return this; }
    @Override public io.netty.buffer.ByteBuf writeZero(int p0) { parent.writeZero(p0); return this; }
    @Override public int writerIndex() { return parent.writerIndex(); }
    @Override public io.netty.buffer.ByteBuf writerIndex(int p0) { parent.writerIndex(p0); return this; }
}
