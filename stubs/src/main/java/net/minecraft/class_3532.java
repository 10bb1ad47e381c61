// Stand-in for the game class net.minecraft.util.math.MathHelper (intermediary class_3532): not the real Minecraft class.
package net.minecraft;

/** Small maths helpers. */
public class class_3532 {
    public static final float field_15724 = (float) Math.sqrt(2.0); // SQUARE_ROOT_OF_TWO

    /** Degrees wrapped into [-180, 180). */
    public static double method_15338(double degrees) { // wrapDegrees
        double d = degrees % 360.0;
        if (d >= 180.0) d -= 360.0;
        if (d < -180.0) d += 360.0;
        return d;
    }

    public static float method_15393(float degrees) { // wrapDegrees
        float f = degrees % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    /** Moves from toward to by at most step. */
    public static float method_15348(float from, float to, float step) { // stepTowards
        step = Math.abs(step);
        return from < to ? method_15363(from + step, from, to) : method_15363(from - step, to, from);
    }

    public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); } // clamp
    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); } // clamp

    public static float method_15355(float v) { return (float) Math.sqrt(v); } // sqrt
    public static int method_15357(double v) { return (int) Math.floor(v); } // floor
    public static int method_15375(float v) { return (int) Math.floor(v); } // floor
    public static float method_15362(float radians) { return (float) Math.cos(radians); } // cos
    public static float method_15374(float radians) { return (float) Math.sin(radians); } // sin

    public static double method_16436(double delta, double start, double end) { return start + delta * (end - start); } // lerp
    public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); } // lerp

    /** Lerp between two angles in degrees along the shorter way round. */
    public static float method_17821(float delta, float start, float end) { // lerpAngleDegrees
        return start + delta * method_15393(end - start);
    }
}
