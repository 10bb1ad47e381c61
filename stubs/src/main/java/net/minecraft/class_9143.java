// Stand-in for the game class net.minecraft.network.codec.ValueFirstEncoder (intermediary class_9143): not the real Minecraft class.
package net.minecraft;

/** Writes a value to a buffer (value first). */
@FunctionalInterface
public interface class_9143<O, T> {
    void encode(T value, O buf);
}
