// Stand-in for the game class net.minecraft.network.codec.PacketDecoder (intermediary class_9141): not the real Minecraft class.
package net.minecraft;

/** Reads a value from a buffer. */
@FunctionalInterface
public interface class_9141<I, T> {
    T decode(I buf);
}
