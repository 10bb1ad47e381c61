// Stand-in for the game class net.minecraft.network.codec.PacketEncoder (intermediary class_9142): not the real Minecraft class.
package net.minecraft;

/** Writes a value to a buffer (buffer first). */
@FunctionalInterface
public interface class_9142<O, T> {
    void encode(O buf, T value);
}
