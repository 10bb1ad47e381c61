// Stand-in for the game class net.minecraft.component.ComponentType (intermediary class_9331): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;

/**
 * A kind of data component (a typed value an item stack can carry). Its codec (may be null: then
 * it isn't saved) writes it to disk; its packet codec sends it to the other side.
 */
public interface class_9331<T> {
    Codec<T> getCodec();

    class_9139<? super class_9129, T> getPacketCodec();

    static <T> class_9331.class_9332<T> method_57873() { return new class_9332<>(); } // builder

    public static class class_9332<T> {
        private Codec<T> codec;
        private class_9139<? super class_9129, T> packetCodec;

        public class_9331.class_9332<T> method_57881(Codec<T> codec) { this.codec = codec; return this; } // codec
        public class_9331.class_9332<T> method_57882(class_9139<? super class_9129, T> packetCodec) { this.packetCodec = packetCodec; return this; } // packetCodec

        public class_9331<T> method_57880() { // build
            Codec<T> c = codec;
            class_9139<? super class_9129, T> pc = packetCodec != null ? packetCodec
                    : c != null ? class_9135.codec(c) : null;
            if (pc == null) throw new IllegalStateException("Missing packet codec and codec for a component type");
            return new class_9331<>() {
                @Override public Codec<T> getCodec() { return c; }
                @Override public class_9139<? super class_9129, T> getPacketCodec() { return pc; }

                @Override public String toString() {
                    class_2960 id = class_7923.field_49658.method_10221(this);
                    return id != null ? id.toString() : "ComponentType@" + Integer.toHexString(hashCode());
                }
            };
        }
    }
}
