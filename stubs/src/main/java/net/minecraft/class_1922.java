// Stand-in for the game class net.minecraft.world.BlockView (intermediary class_1922): not the real Minecraft class.
package net.minecraft;

/** Something blocks can be read from. */
public interface class_1922 {
    class_2680 method_8320(class_2338 pos); // getBlockState

    class_3610 method_8316(class_2338 pos); // getFluidState

    /** The block entity at pos, or null. */
    default class_2586 getBlockEntity(class_2338 pos) { return null; }

    /**
     * Traces the context's segment block by block (in the order the segment enters them) and returns the
     * first block or fluid shape it enters, or a miss at the segment's end.
     */
    default class_3965 method_17742(class_3959 context) { // raycast
        class_243 start = context.getStart(), end = context.getEnd();
        double sx = start.field_1352, sy = start.field_1351, sz = start.field_1350;
        double dx = end.field_1352 - sx, dy = end.field_1351 - sy, dz = end.field_1350 - sz;
        class_2338 endPos = class_2338.method_49637(end.field_1352, end.field_1351, end.field_1350);
        if (dx == 0 && dy == 0 && dz == 0) return class_3965.createMissed(end, class_2350.field_11036, endPos);
        int x = (int) Math.floor(sx), y = (int) Math.floor(sy), z = (int) Math.floor(sz);
        int stepX = dx > 0 ? 1 : dx < 0 ? -1 : 0, stepY = dy > 0 ? 1 : dy < 0 ? -1 : 0, stepZ = dz > 0 ? 1 : dz < 0 ? -1 : 0;
        double tDeltaX = stepX == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dx);
        double tDeltaY = stepY == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dy);
        double tDeltaZ = stepZ == 0 ? Double.POSITIVE_INFINITY : 1.0 / Math.abs(dz);
        double tMaxX = stepX > 0 ? (x + 1 - sx) / dx : stepX < 0 ? (sx - x) / -dx : Double.POSITIVE_INFINITY;
        double tMaxY = stepY > 0 ? (y + 1 - sy) / dy : stepY < 0 ? (sy - y) / -dy : Double.POSITIVE_INFINITY;
        double tMaxZ = stepZ > 0 ? (z + 1 - sz) / dz : stepZ < 0 ? (sz - z) / -dz : Double.POSITIVE_INFINITY;
        class_2338.class_2339 pos = new class_2338.class_2339();
        while (true) {
            pos.method_10103(x, y, z);
            class_3965 hit = hitInBlock(context, pos.method_10062());
            if (hit != null) return hit;
            double next = Math.min(tMaxX, Math.min(tMaxY, tMaxZ));
            if (next > 1.0) break;
            if (tMaxX == next) { x += stepX; tMaxX += tDeltaX; }
            else if (tMaxY == next) { y += stepY; tMaxY += tDeltaY; }
            else { z += stepZ; tMaxZ += tDeltaZ; }
        }
        int axis = Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) >= Math.abs(dz) ? 0 : Math.abs(dy) >= Math.abs(dz) ? 1 : 2;
        double comp = axis == 0 ? dx : axis == 1 ? dy : dz;
        return class_3965.createMissed(end, class_259.facing(axis, comp > 0 ? -1 : 1), endPos);
    }

    private class_3965 hitInBlock(class_3959 context, class_2338 pos) {
        class_2680 state = method_8320(pos);
        class_3610 fluid = method_8316(pos);
        class_3965 blockHit = context.getBlockShape(state, this, pos).raycast(context.getStart(), context.getEnd(), pos);
        class_3965 fluidHit = context.getFluidShape(fluid, this, pos).raycast(context.getStart(), context.getEnd(), pos);
        if (blockHit == null) return fluidHit;
        if (fluidHit == null) return blockHit;
        class_243 s = context.getStart();
        return distanceSq(blockHit.method_17784(), s) <= distanceSq(fluidHit.method_17784(), s) ? blockHit : fluidHit;
    }

    private static double distanceSq(class_243 a, class_243 b) {
        double x = a.field_1352 - b.field_1352, y = a.field_1351 - b.field_1351, z = a.field_1350 - b.field_1350;
        return x * x + y * y + z * z;
    }

    /**
     * Height (relative to pos) of the floor one would stand on in this block space: the top of its own
     * collision shape, else the top of the block below when that reaches into this space; -infinity if none.
     */
    default double method_30347(class_2338 pos) { // getDismountHeight
        class_265 shape = method_8320(pos).method_26220(this, pos);
        if (!shape.method_1110()) return shape.getMax(1);
        class_2338 below = pos.method_10074();
        class_265 belowShape = method_8320(below).method_26220(this, below);
        double top = belowShape.method_1110() ? Double.NEGATIVE_INFINITY : belowShape.getMax(1);
        return top >= 1.0 ? top - 1.0 : Double.NEGATIVE_INFINITY;
    }
}
