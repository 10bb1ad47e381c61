// Stand-in for the game class net.minecraft.util.math.ChunkPos (intermediary class_1923): not the real Minecraft class.
package net.minecraft;

/** A chunk's x, z (16-block columns). */
public class class_1923 {
    public final int x, z;

    public class_1923(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public class_1923(class_2338 pos) { this(pos.method_10263() >> 4, pos.method_10260() >> 4); }

    public static long method_8331(int x, int z) { return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32; } // toLong
    public long toLong() { return method_8331(x, z); }

    @Override public boolean equals(Object o) { return o instanceof class_1923 c && c.x == x && c.z == z; }
    @Override public int hashCode() { return Long.hashCode(toLong()); }
    @Override public String toString() { return "[" + x + ", " + z + "]"; }
}
