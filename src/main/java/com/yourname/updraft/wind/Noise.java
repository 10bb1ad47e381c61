/*
 * Turns a seed and integer lattice coordinates into well-mixed 64-bit hashes, maps them to unit or
 * signed doubles, and blends lattice values with a quintic fade into smooth 1-D to 3-D value
 * noise. Each hash overload folds one more coordinate into the previous overload's result, and
 * fbm3 layers two value3 calls.
 */
package com.yourname.updraft.wind;

/**
 * Tiny, allocation-free, fully deterministic value-noise kit. Every output is a
 * pure function of (seed, coordinates), so server and client always agree.
 */
public final class Noise {
    private Noise() {
    }

    /** Bit-mixing finalizer for strong bit diffusion. */
    public static long mix(long z) {
        // Alternating xor-shifts and odd multipliers spread each input bit across the whole word,
        // so nearby inputs give unrelated outputs.
        z = (z ^ z >>> 30) * -4658895280553007687L;
        z = (z ^ z >>> 27) * -7723592293110705685L;
        return z ^ z >>> 31;
    }

    public static long hash(long seed, long a) {
        // Adding a*K + K, which is (a + 1)*K, means coordinate 0 still changes the value before
        // mixing instead of leaving the seed as it is.
        return mix(seed + a * -7046029254386353131L + -7046029254386353131L);
    }

    public static long hash(long seed, long a, long b) {
        return mix(hash(seed, a) + b * 7146057691288625177L + 7146057691288625177L);
    }

    public static long hash(long seed, long a, long b, long c) {
        return mix(hash(seed, a, b) + c * -3335678366873096957L + -3335678366873096957L);
    }

    public static long hash(long seed, long a, long b, long c, long d) {
        return mix(hash(seed, a, b, c) + d * -6884282663029611473L + -6884282663029611473L);
    }

    public static double unit(long h) {
        // Keeps the top 53 bits and scales them by 2^-53, giving a value in [0, 1); a hash with
        // all bits set gives 1 - 2^-53.
        return (h >>> 11) * 0x1.0p-53d;
    }

    public static double signed(long h) {
        return unit(h) * 2.0 - 1.0;
    }

    private static double fade(double t) {
        // Computes 6t^5 - 15t^4 + 10t^3, so fade(0)=0, fade(0.5)=0.5 and fade(1)=1, with a flat
        // slope at both ends so that neighbouring cells join smoothly.
        return t * t * t * (t * (t * 6.0 - 15.0) + 10.0);
    }

    private static double lerp(double t, double a, double b) {
        return a + (b - a) * t;
    }

    public static double value1(long seed, double x) {
        double fx = Math.floor(x);
        // Flooring before the cast keeps negative inputs right: x = -0.25 gives ix = -1 and a
        // fraction of 0.75, where a plain cast would give 0.
        long ix = (long) fx;
        double t = fade(x - fx);
        return lerp(t, signed(hash(seed, ix)), signed(hash(seed, ix + 1)));
    }

    public static double value2(long seed, double x, double z) {
        double fx = Math.floor(x);
        double fz = Math.floor(z);
        long ix = (long) fx;
        long iz = (long) fz;
        double tx = fade(x - fx);
        double tz = fade(z - fz);
        double a = lerp(tx, signed(hash(seed, ix, iz)), signed(hash(seed, ix + 1, iz)));
        double b = lerp(tx, signed(hash(seed, ix, iz + 1)), signed(hash(seed, ix + 1, iz + 1)));
        return lerp(tz, a, b);
    }

    public static double value3(long seed, double x, double y, double z) {
        double fx = Math.floor(x);
        double fy = Math.floor(y);
        double fz = Math.floor(z);
        long ix = (long) fx;
        long iy = (long) fy;
        long iz = (long) fz;
        double tx = fade(x - fx);
        double ty = fade(y - fy);
        double tz = fade(z - fz);

        double c00 = lerp(tx, signed(hash(seed, ix, iy, iz)), signed(hash(seed, ix + 1, iy, iz)));
        double c10 = lerp(tx, signed(hash(seed, ix, iy + 1, iz)), signed(hash(seed, ix + 1, iy + 1, iz)));
        double c01 = lerp(tx, signed(hash(seed, ix, iy, iz + 1)), signed(hash(seed, ix + 1, iy, iz + 1)));
        double c11 = lerp(tx, signed(hash(seed, ix, iy + 1, iz + 1)), signed(hash(seed, ix + 1, iy + 1, iz + 1)));

        // Trilinear blend: x is blended first, then y, then z.
        return lerp(tz, lerp(ty, c00, c10), lerp(ty, c01, c11));
    }

    /** Two-octave 3-D value noise in [-1,1]. */
    public static double fbm3(long seed, double x, double y, double z) {
        return value3(seed, x, y, z) * 0.7 + value3(seed ^ 0x5DEECE66DL, x * 2.13, y * 2.13, z * 2.13) * 0.3;
    }
}
