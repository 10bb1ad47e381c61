// Stand-in for the game class net.minecraft.util.shape.VoxelShape (intermediary class_265): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/** A block shape: a list of axis-aligned boxes in block-local (or, after offset, world) coordinates. */
public class class_265 {
    /** One box of a shape. */
    public record Cuboid(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        public double min(int axis) { return axis == 0 ? minX : axis == 1 ? minY : minZ; }
        public double max(int axis) { return axis == 0 ? maxX : axis == 1 ? maxY : maxZ; }
        public Cuboid offset(double x, double y, double z) { return new Cuboid(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z); }
        public boolean intersects(double x1, double y1, double z1, double x2, double y2, double z2) {
            return minX < x2 && maxX > x1 && minY < y2 && maxY > y1 && minZ < z2 && maxZ > z1;
        }
    }

    private static final double EPS = 1.0E-7;
    private final List<Cuboid> parts;

    class_265(List<Cuboid> parts) { this.parts = Collections.unmodifiableList(new ArrayList<>(parts)); }

    public boolean method_1110() { return parts.isEmpty(); } // isEmpty

    public List<Cuboid> getCuboids() { return parts; }

    public List<class_238> method_1090() { // getBoundingBoxes
        List<class_238> out = new ArrayList<>(parts.size());
        for (Cuboid c : parts) out.add(new class_238(c.minX, c.minY, c.minZ, c.maxX, c.maxY, c.maxZ));
        return out;
    }

    /** Lowest coordinate of the shape along axis 0=x, 1=y, 2=z; +infinity when empty. */
    public double getMin(int axis) {
        double v = Double.POSITIVE_INFINITY;
        for (Cuboid c : parts) v = Math.min(v, c.min(axis));
        return v;
    }

    /** Highest coordinate of the shape along axis 0=x, 1=y, 2=z; -infinity when empty. */
    public double getMax(int axis) {
        double v = Double.NEGATIVE_INFINITY;
        for (Cuboid c : parts) v = Math.max(v, c.max(axis));
        return v;
    }

    /** True when the shape fills the unit cube 0..1 exactly. */
    public boolean isFullCube() {
        if (parts.isEmpty()) return false;
        for (int a = 0; a < 3; a++) if (getMin(a) < -EPS || getMax(a) > 1 + EPS) return false;
        return volume() >= 1.0 - EPS;
    }

    private double volume() {
        // Exact volume of the union, cell by cell over the boxes' own coordinates.
        TreeSet<Double> xs = new TreeSet<>(), ys = new TreeSet<>(), zs = new TreeSet<>();
        for (Cuboid c : parts) {
            xs.add(c.minX); xs.add(c.maxX); ys.add(c.minY); ys.add(c.maxY); zs.add(c.minZ); zs.add(c.maxZ);
        }
        Double[] ax = xs.toArray(new Double[0]), ay = ys.toArray(new Double[0]), az = zs.toArray(new Double[0]);
        double total = 0;
        for (int i = 0; i + 1 < ax.length; i++)
            for (int j = 0; j + 1 < ay.length; j++)
                for (int k = 0; k + 1 < az.length; k++) {
                    double cx = (ax[i] + ax[i + 1]) / 2, cy = (ay[j] + ay[j + 1]) / 2, cz = (az[k] + az[k + 1]) / 2;
                    for (Cuboid c : parts) {
                        if (cx > c.minX && cx < c.maxX && cy > c.minY && cy < c.maxY && cz > c.minZ && cz < c.maxZ) {
                            total += (ax[i + 1] - ax[i]) * (ay[j + 1] - ay[j]) * (az[k + 1] - az[k]);
                            break;
                        }
                    }
                }
        return total;
    }

    /**
     * Does the shape's face on the block side {@code axis = 1} (positive) or {@code axis = 0} cover the rectangle [u1,u2]x[v1,v2]
     * of the other two axes (in x,y,z order)? Used for "does the top of this block carry a wind sock".
     */
    public boolean faceCovers(int axis, boolean positive, double u1, double v1, double u2, double v2) {
        int ua = axis == 0 ? 1 : 0, va = axis == 2 ? 1 : 2;
        List<Cuboid> touching = new ArrayList<>();
        for (Cuboid c : parts) {
            if (positive ? Math.abs(c.max(axis) - 1) < EPS : Math.abs(c.min(axis)) < EPS) touching.add(c);
        }
        if (touching.isEmpty()) return false;
        TreeSet<Double> us = new TreeSet<>(), vs = new TreeSet<>();
        us.add(u1); us.add(u2); vs.add(v1); vs.add(v2);
        for (Cuboid c : touching) {
            if (c.min(ua) > u1 && c.min(ua) < u2) us.add(c.min(ua));
            if (c.max(ua) > u1 && c.max(ua) < u2) us.add(c.max(ua));
            if (c.min(va) > v1 && c.min(va) < v2) vs.add(c.min(va));
            if (c.max(va) > v1 && c.max(va) < v2) vs.add(c.max(va));
        }
        Double[] au = us.toArray(new Double[0]), av = vs.toArray(new Double[0]);
        for (int i = 0; i + 1 < au.length; i++) {
            for (int j = 0; j + 1 < av.length; j++) {
                double cu = (au[i] + au[i + 1]) / 2, cv = (av[j] + av[j + 1]) / 2;
                boolean covered = false;
                for (Cuboid c : touching) {
                    if (cu > c.min(ua) && cu < c.max(ua) && cv > c.min(va) && cv < c.max(va)) { covered = true; break; }
                }
                if (!covered) return false;
            }
        }
        return true;
    }

    /**
     * The first point where the segment start→end enters one of the boxes (shape offset to {@code pos}),
     * or null. The hit side is the face that was crossed; a start inside a box hits at the start.
     */
    public class_3965 raycast(class_243 start, class_243 end, class_2338 pos) {
        if (parts.isEmpty()) return null;
        double ox = pos.method_10263(), oy = pos.method_10264(), oz = pos.method_10260();
        double sx = start.field_1352, sy = start.field_1351, sz = start.field_1350;
        double dx = end.field_1352 - sx, dy = end.field_1351 - sy, dz = end.field_1350 - sz;
        double best = Double.POSITIVE_INFINITY;
        int bestAxis = -1;
        boolean inside = false;
        for (Cuboid c : parts) {
            double[] lo = {c.minX + ox, c.minY + oy, c.minZ + oz}, hi = {c.maxX + ox, c.maxY + oy, c.maxZ + oz};
            double[] s = {sx, sy, sz}, d = {dx, dy, dz};
            double tEnter = Double.NEGATIVE_INFINITY, tExit = Double.POSITIVE_INFINITY;
            int enterAxis = -1;
            boolean miss = false;
            for (int a = 0; a < 3; a++) {
                if (Math.abs(d[a]) < 1.0E-12) {
                    if (s[a] < lo[a] || s[a] > hi[a]) { miss = true; break; }
                } else {
                    double t1 = (lo[a] - s[a]) / d[a], t2 = (hi[a] - s[a]) / d[a];
                    double tn = Math.min(t1, t2), tf = Math.max(t1, t2);
                    if (tn > tEnter) { tEnter = tn; enterAxis = a; }
                    tExit = Math.min(tExit, tf);
                }
            }
            if (miss || tEnter > tExit || tExit < 0 || tEnter > 1) continue;
            if (tEnter < 0) {
                if (0 < best) { best = 0; bestAxis = enterAxis; inside = true; }
            } else if (tEnter < best) {
                best = tEnter; bestAxis = enterAxis; inside = false;
            }
        }
        if (best == Double.POSITIVE_INFINITY) return null;
        class_243 at = new class_243(sx + dx * best, sy + dy * best, sz + dz * best);
        class_2350 side;
        if (bestAxis < 0) side = class_2350.field_11036;
        else {
            double comp = bestAxis == 0 ? dx : bestAxis == 1 ? dy : dz;
            // The face crossed points against the motion: moving down hits the UP face.
            side = class_259.facing(bestAxis, comp > 0 ? -1 : 1);
        }
        return new class_3965(at, side, pos, inside);
    }

    @Override
    public String toString() { return "VoxelShape" + parts; }
}
