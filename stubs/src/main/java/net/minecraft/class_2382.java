// Stand-in for the game class net.minecraft.util.math.Vec3i (intermediary class_2382): not the real Minecraft class.
package net.minecraft;

/** An integer x, y, z triple. */
public class class_2382 implements java.lang.Comparable<class_2382> {
    public static final class_2382 ZERO = new class_2382(0, 0, 0);

    protected int x, y, z;

    public class_2382(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10260() { return z; } // getZ
    public int method_10263() { return x; } // getX
    public int method_10264() { return y; } // getY

    @Override public boolean equals(Object o) {
        return o instanceof class_2382 v && v.x == x && v.y == y && v.z == z;
    }

    @Override public int hashCode() { return (y + z * 31) * 31 + x; }

    @Override public int compareTo(class_2382 o) {
        if (y != o.y) return Integer.compare(y, o.y);
        if (z != o.z) return Integer.compare(z, o.z);
        return Integer.compare(x, o.x);
    }

    @Override public String toString() { return "[" + x + ", " + y + ", " + z + "]"; }
}
