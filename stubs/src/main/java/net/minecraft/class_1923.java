// Stand-in for the game class net.minecraft.util.math.ChunkPos (intermediary class_1923): not the real Minecraft class.
package net.minecraft;

/** A chunk's x, z (16-block columns). */
public class class_1923 {
    public static long method_8331(int x, int z) { return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32; } // toLong
}
