// Stand-in for the game class net.minecraft.util.math.random.Random (intermediary class_5819): not the real Minecraft class.
package net.minecraft;

/** A seeded random source (a 48-bit linear congruential generator). */
public interface class_5819 {
    static class_5819 method_43047() { return new Lcg(System.nanoTime() ^ Lcg.seedUniquifier()); } // create
    static class_5819 create(long seed) { return new Lcg(seed); }

    void setSeed(long seed);
    int method_43048(int bound); // nextInt
    long nextLong();
    boolean method_43056(); // nextBoolean
    float method_43057(); // nextFloat
    double method_43058(); // nextDouble
    double nextGaussian();

    /**
     * The seed is a plain field with no guard against use from two threads, unlike the game's
     * checked random source, which detects concurrent use and throws.
     */
    final class Lcg implements class_5819 {
        private static final long MULT = 0x5DEECE66DL, ADD = 0xBL, MASK = (1L << 48) - 1;
        private static long uniquifier = 8682522807148012L;
        private long seed;
        private double nextGaussian;
        private boolean haveNextGaussian;

        public Lcg(long seed) { setSeed(seed); }

        static synchronized long seedUniquifier() { return uniquifier *= 1181783497276652981L; }

        @Override public void setSeed(long s) {
            seed = (s ^ MULT) & MASK;
            haveNextGaussian = false;
        }

        private int next(int bits) {
            seed = seed * MULT + ADD & MASK;
            return (int) (seed >>> 48 - bits);
        }

        @Override public int method_43048(int bound) {
            if (bound <= 0) throw new IllegalArgumentException("Bound must be positive");
            if ((bound & -bound) == bound) return (int) ((long) bound * next(31) >> 31);
            int bits, val;
            do {
                bits = next(31);
                val = bits % bound;
            } while (bits - val + (bound - 1) < 0);
            return val;
        }

        @Override public long nextLong() { return ((long) next(32) << 32) + next(32); }
        @Override public boolean method_43056() { return next(1) != 0; }
        @Override public float method_43057() { return next(24) * 5.9604645E-8F; }
        @Override public double method_43058() { return (((long) next(26) << 27) + next(27)) * 0x1.0p-53; }

        @Override public double nextGaussian() {
            if (haveNextGaussian) {
                haveNextGaussian = false;
                return nextGaussian;
            }
            double v1, v2, s;
            do {
                v1 = 2 * method_43058() - 1;
                v2 = 2 * method_43058() - 1;
                s = v1 * v1 + v2 * v2;
            } while (s >= 1 || s == 0);
            double m = Math.sqrt(-2 * Math.log(s) / s);
            nextGaussian = v2 * m;
            haveNextGaussian = true;
            return v1 * m;
        }
    }
}
