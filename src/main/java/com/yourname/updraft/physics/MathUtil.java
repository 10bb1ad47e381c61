package com.yourname.updraft.physics;

public final class MathUtil {
    private MathUtil() {
    }

    public static double clamp(double v, double lo, double hi) {
        return v < lo ? lo : (v > hi ? hi : v);
    }

    public static double finiteOr(double v, double fallback) {
        return isFinite(v) ? v : fallback;
    }

    public static boolean isFinite(double v) {
        return !Double.isNaN(v) && !Double.isInfinite(v);
    }

    /** Linear interpolation from a (t = 0) to b (t = 1); t is not clamped. */
    public static double lerp(double t, double a, double b) {
        return a + t * (b - a);
    }

    /** 0 at or below edge0, 1 at or above edge1, a smooth Hermite step between. */
    public static double smoothstep(double edge0, double edge1, double x) {
        if (x <= edge0) return 0.0;
        if (x >= edge1) return 1.0;
        double t = (x - edge0) / (edge1 - edge0);
        return t * t * (3.0 - 2.0 * t);
    }

    /** Exponential ease of current toward target with time constant tau; never overshoots. */
    public static double approach(double current, double target, double tau, double dt) {
        if (tau <= 0.0) return target;
        return current + (target - current) * (1.0 - Math.exp(-dt / tau));
    }

    /** Wraps an angle into [-pi, pi]. */
    public static double wrapRadians(double a) {
        double w = a % (2.0 * Math.PI);
        if (w > Math.PI) w -= 2.0 * Math.PI;
        else if (w < -Math.PI) w += 2.0 * Math.PI;
        return w;
    }

    /** The heading whose forward vector (-sin h, cos h) points along (x, z). */
    public static double headingFromVector(double x, double z) {
        return Math.atan2(-x, z);
    }

    /** Ticks from then to now; {@code Long.MIN_VALUE} ("never") reads as very long ago. */
    public static long ticksSince(long now, long then) {
        if (then == Long.MIN_VALUE) return Long.MAX_VALUE;
        long d = now - then;
        // An overflowed span means then lies impossibly far in the past.
        if (((now ^ then) & (now ^ d)) < 0) return Long.MAX_VALUE;
        return d;
    }
}
