package com.yourname.updraft.client.render;

import java.util.function.BiConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Minimal immediate-mode quad emitter for procedural geometry. Each quad is written front and back so it shows
 * from both sides, its normal derived from its diagonals (flipped upward if it would point down) unless one is
 * given, and every coordinate is pushed through the current pose.
 */
@Environment(EnvType.CLIENT)
public final class QuadWriter {

    /** The texture size every frame in the updraft atlas is laid out in. */
    public static final float ATLAS = 64.0f;
    /** The vertex consumer the geometry is written to. */
    private final class_4588 buffer;
    /**
     * Taken from the pose entry handed in; every vertex position is transformed by this matrix.
     */
    private final Matrix4f pose;
    private final Matrix3f normalMatrix;
    private final int light;

    /** The render layer every updraft-atlas piece is drawn with. */
    public static class_1921 renderType(class_2960 texture) {
        return class_1921.method_23576(texture);
    }

    /** Hands the current pose and the buffer for {@code type} to {@code geometry}. */
    public static void draw(class_4587 poseStack, class_4597 buffers, class_1921 type,
            BiConsumer<class_4587.class_4665, class_4588> geometry) {
        geometry.accept(poseStack.method_23760(), buffers.getBuffer(type));
    }

    /** Reused per-vertex so emitting a mesh allocates nothing. */
    private final Vector3f scratch = new Vector3f();
    /**
     * Holds the already transformed normal; each quad call sets it before emit, and all eight
     * vertices of that quad read it.
     */
    private final Vector3f normal = new Vector3f();
    /** Scratch storage for the two diagonals used to derive a face normal. */
    private final float[] diagonalA = new float[3];
    private final float[] diagonalB = new float[3];

    public QuadWriter(class_4587.class_4665 pose, class_4588 buffer, int light) {
        this.pose = pose.method_23761();
        this.normalMatrix = pose.method_23762();
        this.buffer = buffer;
        this.light = light;
    }

    /**
     * The patch of the atlas a drawn quad's texture is read from: texel {@code (u0, v0)} is its top-left,
     * {@code (u1, v1)} its bottom-right, in {@code [0,64]} texel units (so a whole frame is {@code (0,0,64,64)}).
     * A UV of {@code (0..1)} across the quad maps onto exactly this patch.
     */
    @Environment(EnvType.CLIENT)
    public record Region(float u0, float v0, float u1, float v1) {
        /**
         * The fraction t is mapped across the patch and then divided by the atlas size. For
         * example, Region(32,0,64,64).u(0.5) is (32 + 32*0.5)/64 = 0.75.
         */
        public float u(float t) { return (u0 + (u1 - u0) * t) / ATLAS; }
        public float v(float t) { return (v0 + (v1 - v0) * t) / ATLAS; }
    }

    /** Emits one planar quad {@code p0,p1,p2,p3} (in order) sampling {@code region} and tinted {@code argb}. */
    public void quad(float[] p0, float[] p1, float[] p2, float[] p3, Region region, int argb) {
        // The corners p0..p3 take UVs (0,0), (1,0), (1,1) and (0,1), so the corners must go round
        // the quad's edge in order.
        quad(p0, p1, p2, p3, region, 0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f, argb);
    }

    /**
     * Emits one quad with explicit per-corner texture coordinates across {@code region}; its normal comes from
     * the cross product of the diagonals.
     */
    public void quad(float[] p0, float[] p1, float[] p2, float[] p3, Region region, float s0, float t0, float s1, float t1,
              float s2, float t2, float s3, float t3, int argb) {
        // The diagonals are p0→p2 and p1→p3. For p0=(0,0,0), p1=(1,0,0), p2=(1,0,1) and
        // p3=(0,0,1), they are (1,0,1) and (-1,0,1), their cross product is (0,-2,0), and after
        // normalising and flipping the normal is (0,1,0).
        diagonalA[0] = p2[0] - p0[0]; diagonalA[1] = p2[1] - p0[1]; diagonalA[2] = p2[2] - p0[2];
        diagonalB[0] = p3[0] - p1[0]; diagonalB[1] = p3[1] - p1[1]; diagonalB[2] = p3[2] - p1[2];
        float nx = diagonalA[1] * diagonalB[2] - diagonalA[2] * diagonalB[1];
        float ny = diagonalA[2] * diagonalB[0] - diagonalA[0] * diagonalB[2];
        float nz = diagonalA[0] * diagonalB[1] - diagonalA[1] * diagonalB[0];
        float len = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
        // When the diagonals collapse to parallel or zero, the normal is straight up, which avoids
        // dividing by a near-zero length.
        if (len < 1e-7f) {
            nx = 0f; ny = 1f; nz = 0f;
        } else {
            nx /= len; ny /= len; nz /= len;
        }
        // Keep the normal pointing up so the quad is lit the same whichever way it was wound.
        if (ny < 0f) {
            nx = -nx; ny = -ny; nz = -nz;
        }
        // The normal goes through the normal matrix, not the pose. It must be set before emit,
        // because vertex reads this field.
        normalMatrix.transform(normal.set(nx, ny, nz));
        emit(p0, p1, p2, p3, region, s0, t0, s1, t1, s2, t2, s3, t3, argb);
    }

    /**
     * Emits one quad shaded with the given {@code (nx,ny,nz)} normal instead of one derived from its corners, so
     * neighbouring quads of a curved surface can share a smooth normal.
     */
    public void quad(float[] p0, float[] p1, float[] p2, float[] p3, Region region, float s0, float t0, float s1, float t1,
              float s2, float t2, float s3, float t3, int argb, float nx, float ny, float nz) {
        // The given vector is normalised before it is transformed, so (nx,ny,nz) must not be
        // zero-length.
        normalMatrix.transform(normal.set(nx, ny, nz).normalize());
        emit(p0, p1, p2, p3, region, s0, t0, s1, t1, s2, t2, s3, t3, argb);
    }

    private void emit(float[] p0, float[] p1, float[] p2, float[] p3, Region region,
                      float s0, float t0, float s1, float t1, float s2, float t2, float s3, float t3, int argb) {
        // Eight vertices per call; the back face reuses the front face's normal and UVs.
        vertex(p0, region.u(s0), region.v(t0), argb);
        vertex(p1, region.u(s1), region.v(t1), argb);
        vertex(p2, region.u(s2), region.v(t2), argb);
        vertex(p3, region.u(s3), region.v(t3), argb);
        // The same corners in reverse order, so the quad also shows from the back.
        vertex(p3, region.u(s3), region.v(t3), argb);
        vertex(p2, region.u(s2), region.v(t2), argb);
        vertex(p1, region.u(s1), region.v(t1), argb);
        vertex(p0, region.u(s0), region.v(t0), argb);
    }

    private void vertex(float[] p, float u, float v, int argb) {
        // The scratch vector is overwritten for every vertex and is read only by the next call.
        pose.transformPosition(p[0], p[1], p[2], scratch);
        buffer.method_23919(scratch.x, scratch.y, scratch.z, argb, u, v,
                class_4608.field_21444, light, normal.x, normal.y, normal.z);
    }

    /**
     * Emits a line from {@code a} to {@code b} as two crossed ribbons {@code width} blocks wide, so it reads as
     * a thin bar from any side.
     */
    public void line(float[] a, float[] b, float width, Region region, int argb) {
        float dx = b[0] - a[0];
        float dy = b[1] - a[1];
        float dz = b[2] - a[2];
        float len = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        // A zero-length line draws nothing, which keeps the division below away from zero.
        if (len < 1e-5f) {
            return;
        }
        dx /= len; dy /= len; dz /= len;
        // A stable offset at right angles to the line: take world-up, and fall back to world-X when the line is
        // near-vertical so the cross product never degenerates.
        float ux = Math.abs(dy) < 0.9f ? 0f : 1f;
        float uy = Math.abs(dy) < 0.9f ? 1f : 0f;
        // pz serves as the up vector's zero z component until it is reassigned below, so it must
        // be assigned after px and py.
        float pz = 0f;
        float px = dy * pz - dz * uy;
        float py = dz * ux - dx * pz;
        pz = dx * uy - dy * ux;
        // plen never nears zero. With |dy| < 0.9 it is sqrt(1 - dy²) > 0.43, and otherwise it is
        // sqrt(dy² + dz²) ≥ 0.9.
        float plen = (float) Math.sqrt(px * px + py * py + pz * pz);
        px /= plen; py /= plen; pz /= plen;
        // cross(dir, perp) gives the second ribbon's width axis.
        float wx = dy * pz - dz * py;
        float wy = dz * px - dx * pz;
        float wz = dx * py - dy * px;
        // Each ribbon spans -h..+h, so its full width is width.
        float h = width * 0.5f;
        ribbon(a, b, px * h, py * h, pz * h, region, argb);
        ribbon(a, b, wx * h, wy * h, wz * h, region, argb);
    }

    /**
     * Reused by ribbon; quad reads them right away and keeps no reference to them.
     */
    private final float[] corner0 = new float[3];
    private final float[] corner1 = new float[3];
    private final float[] corner2 = new float[3];
    private final float[] corner3 = new float[3];

    /**
     * The corners go a-, a+, b+, b-, round the ribbon's edge, as quad's diagonal normal and
     * default UVs need.
     */
    private void ribbon(float[] a, float[] b, float ox, float oy, float oz, Region region, int argb) {
        set(corner0, a[0] - ox, a[1] - oy, a[2] - oz);
        set(corner1, a[0] + ox, a[1] + oy, a[2] + oz);
        set(corner2, b[0] + ox, b[1] + oy, b[2] + oz);
        set(corner3, b[0] - ox, b[1] - oy, b[2] - oz);
        quad(corner0, corner1, corner2, corner3, region, argb);
    }

    public static float[] set(float[] dst, float x, float y, float z) {
        dst[0] = x; dst[1] = y; dst[2] = z;
        return dst;
    }

    public static float[] vec(float x, float y, float z) {
        return new float[] {x, y, z};
    }

    /**
     * The result is a new array. t=0 gives a and t=1 gives b; t is not clamped.
     */
    public static float[] lerp(float t, float[] a, float[] b) {
        return new float[] {a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t, a[2] + (b[2] - a[2]) * t};
    }

    /** Multiplies a tint's RGB by {@code factor}, clamped to 255, and returns it fully opaque. */
    public static int shade(int argb, float factor) {
        // Alpha is dropped and only values above 255 are clamped. For 0x80FF8040 with factor 1.5,
        // this gives 0xFFFFC060 (383→255, 192, 96).
        int r = Math.min(255, Math.round(((argb >> 16) & 0xff) * factor));
        int g = Math.min(255, Math.round(((argb >> 8) & 0xff) * factor));
        int b = Math.min(255, Math.round((argb & 0xff) * factor));
        return 0xff000000 | (r << 16) | (g << 8) | b;
    }
}
