// Stand-in for the game class net.minecraft.util.math.BlockPos (intermediary class_2338): not the real Minecraft class.
package net.minecraft;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** An immutable block position. */
public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) { super(x, y, z); }

    public class_2338 method_10062() { return this; } // toImmutable

    public class_2338 method_10069(int dx, int dy, int dz) { // add
        return dx == 0 && dy == 0 && dz == 0 ? this : new class_2338(method_10263() + dx, method_10264() + dy, method_10260() + dz);
    }

    public class_2338 method_10084() { return method_10086(1); } // up
    public class_2338 method_10086(int n) { return method_10079(class_2350.field_11036, n); } // up
    public class_2338 method_10074() { return method_10087(1); } // down
    public class_2338 method_10087(int n) { return method_10079(class_2350.field_11033, n); } // down
    public class_2338 method_10093(class_2350 dir) { return method_10079(dir, 1); } // offset

    public class_2338 method_10079(class_2350 dir, int n) { // offset
        return n == 0 ? this : new class_2338(method_10263() + dir.method_10148() * n, method_10264() + dir.getOffsetY() * n, method_10260() + dir.method_10165() * n);
    }

    public long asLong() { return asLong(method_10263(), method_10264(), method_10260()); }

    public static long asLong(int x, int y, int z) {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }

    public static class_2338 fromLong(long packed) {
        return new class_2338((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }

    public static class_2338 method_49637(double x, double y, double z) { // ofFloored
        return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
    }

    /**
     * Every position in the box spanned by the two corners (x fastest, then y, then z). The same
     * mutable position is handed out each step; call toImmutable to keep one.
     */
    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) { // iterate
        int minX = Math.min(a.method_10263(), b.method_10263()), maxX = Math.max(a.method_10263(), b.method_10263());
        int minY = Math.min(a.method_10264(), b.method_10264()), maxY = Math.max(a.method_10264(), b.method_10264());
        int minZ = Math.min(a.method_10260(), b.method_10260()), maxZ = Math.max(a.method_10260(), b.method_10260());
        return () -> new Iterator<>() {
            private final class_2338.class_2339 pos = new class_2338.class_2339();
            private int x = minX, y = minY, z = minZ;
            private boolean done = false;

            @Override public boolean hasNext() { return !done; }

            @Override public class_2338 next() {
                if (done) throw new NoSuchElementException();
                pos.method_10103(x, y, z);
                if (++x > maxX) {
                    x = minX;
                    if (++y > maxY) {
                        y = minY;
                        if (++z > maxZ) done = true;
                    }
                }
                return pos;
            }
        };
    }

    // net.minecraft.util.math.BlockPos.Mutable
    public static class class_2339 extends class_2338 {
        public class_2339() { super(0, 0, 0); }

        public class_2338.class_2339 method_10103(int x, int y, int z) { // set
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public class_2338.class_2339 method_25504(class_2382 base, int dx, int dy, int dz) { // set
            return method_10103(base.method_10263() + dx, base.method_10264() + dy, base.method_10260() + dz);
        }

        @Override public class_2338 method_10062() { return new class_2338(x, y, z); } // toImmutable
        @Override public class_2338 method_10069(int dx, int dy, int dz) { return super.method_10069(dx, dy, dz).method_10062(); }
        @Override public class_2338 method_10079(class_2350 dir, int n) { return new class_2338(x + dir.method_10148() * n, y + dir.getOffsetY() * n, z + dir.method_10165() * n); }
    }
}
