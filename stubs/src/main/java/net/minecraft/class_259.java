// Stand-in for the game class net.minecraft.util.shape.VoxelShapes (intermediary class_259): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_259 {
    private static final class_265 EMPTY = new class_265(List.of());
    private static final class_265 FULL_CUBE = new class_265(List.of(new class_265.Cuboid(0, 0, 0, 1, 1, 1)));

    public static class_265 empty() { return EMPTY; }
    public static class_265 fullCube() { return FULL_CUBE; }

    public static class_265 cuboid(double x1, double y1, double z1, double x2, double y2, double z2) {
        if (x1 > x2 || y1 > y2 || z1 > z2) throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
        // Only exact equality counts as empty here; the game also treats near-zero extents as
        // empty.
        if (x1 == x2 || y1 == y2 || z1 == z2) return EMPTY;
        if (x1 == 0 && y1 == 0 && z1 == 0 && x2 == 1 && y2 == 1 && z2 == 1) return FULL_CUBE;
        return new class_265(List.of(new class_265.Cuboid(x1, y1, z1, x2, y2, z2)));
    }

    public static class_265 method_1078(class_238 box) { // cuboid
        return cuboid(box.minX, box.minY, box.minZ, box.maxX, box.field_1325, box.maxZ);
    }

    public static class_265 method_1084(class_265 first, class_265 second) { // union
        if (first.method_1110()) return second;
        if (second.method_1110()) return first;
        // Cuboids are just concatenated here, not merged or simplified as the game's union does.
        List<class_265.Cuboid> parts = new ArrayList<>(first.getCuboids());
        parts.addAll(second.getCuboids());
        return new class_265(parts);
    }

    /** The direction along axis (0=x, 1=y, 2=z) pointing to the given sign. */
    public static class_2350 facing(int axis, int sign) {
        if (axis == 1) return sign > 0 ? class_2350.field_11036 : class_2350.field_11033;
        for (class_2350 d : class_2350.values()) {
            int off = axis == 0 ? d.method_10148() : d.method_10165();
            if (off == sign) return d;
        }
        throw new IllegalStateException("no direction for axis " + axis);
    }
}
