// Stand-in for the game class net.minecraft.util.math.Vec3d (intermediary class_243): not the real Minecraft class.
package net.minecraft;

/** An immutable double x, y, z vector. */
public class class_243 {
    public final double field_1350; // z
    public final double field_1351; // y
    public final double field_1352; // x
    public static final class_243 field_1353 = new class_243(0.0, 0.0, 0.0); // ZERO

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    public class_243 method_1019(class_243 o) { return method_1031(o.field_1352, o.field_1351, o.field_1350); } // add
    public class_243 method_1020(class_243 o) { return method_1031(-o.field_1352, -o.field_1351, -o.field_1350); } // subtract
    public class_243 method_1021(double f) { return multiply(f, f, f); } // multiply
    public class_243 multiply(double x, double y, double z) { return new class_243(field_1352 * x, field_1351 * y, field_1350 * z); }
    public class_243 method_1031(double x, double y, double z) { return new class_243(field_1352 + x, field_1351 + y, field_1350 + z); } // add

    /** Rotated about the y axis by the angle (radians). */
    public class_243 method_1024(float angle) { // rotateY
        float c = class_3532.method_15362(angle), s = class_3532.method_15374(angle);
        return new class_243(field_1352 * c + field_1350 * s, field_1351, field_1350 * c - field_1352 * s);
    }

    public double method_1026(class_243 o) { return field_1352 * o.field_1352 + field_1351 * o.field_1351 + field_1350 * o.field_1350; } // dotProduct

    /** The look vector for a pitch and yaw in degrees (yaw 0 faces +z, pitch 90 faces down). */
    public static class_243 method_1030(float pitch, float yaw) { // fromPolar
        float f = class_3532.method_15362(-yaw * 0.017453292F - (float) Math.PI);
        float g = class_3532.method_15374(-yaw * 0.017453292F - (float) Math.PI);
        float h = -class_3532.method_15362(-pitch * 0.017453292F);
        float i = class_3532.method_15374(-pitch * 0.017453292F);
        return new class_243(g * h, i, f * h);
    }

    public double method_1033() { return Math.sqrt(lengthSquared()); } // length
    public double lengthSquared() { return field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350; }
    public double method_37267() { return Math.sqrt(method_37268()); } // horizontalLength
    public double method_37268() { return field_1352 * field_1352 + field_1350 * field_1350; } // horizontalLengthSquared

    public static class_243 method_24955(class_2382 v) { return new class_243(v.method_10263() + 0.5, v.method_10264(), v.method_10260() + 0.5); } // ofBottomCenter

    @Override public boolean equals(Object o) {
        return o instanceof class_243 v && Double.compare(v.field_1352, field_1352) == 0 && Double.compare(v.field_1351, field_1351) == 0 && Double.compare(v.field_1350, field_1350) == 0;
    }

    @Override public int hashCode() { return java.util.Objects.hash(field_1352, field_1351, field_1350); }
    @Override public String toString() { return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")"; }
}
