package com.yourname.updraft.client.render;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.block.WindSockBlockEntity;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_827;

/** Draws the wind sock: a shaped cone that droops when slack and stiffens when the wind drives it. */
@Environment(EnvType.CLIENT)
public class WindSockRenderer implements class_827<WindSockBlockEntity> {
    private static final class_2960 TEXTURE = Updraft.id("textures/entity/wind_sock.png");
    private static final QuadWriter.Region FULL = new QuadWriter.Region(0f, 0f, 64f, 64f);

    /** Segments down the tube and around it. */
    private static final int RINGS = 9;
    private static final int SIDES = 8;

    /** Tube length, and the radius of the mouth. */
    private static final float LENGTH = 1.15f;
    private static final float MOUTH_RADIUS = 0.17f;
    /** Height of the mouth, near the top of the block. */
    private static final float TOP = 0.97f;
    /** Pole-to-tube offset, in block units. */
    private static final float ARM = 0.16f;

    /** Tint of the metal hoop and arm. */
    private static final int METAL = 0xFFB8BEC4;

    public WindSockRenderer(class_5614.class_5615 context) {}

    @Override
    public void method_3569(WindSockBlockEntity sock, float partialTicks, class_4587 poseStack,
                            class_4597 buffers, int light, int overlay) {
        // A NaN yaw falls back to 0 rather than being interpolated.
        final float yaw = Float.isNaN(sock.yaw) ? 0f : sock.yaw(partialTicks);
        final float fill = class_3532.method_16439(partialTicks, sock.prevFill, sock.fill);
        final float flap = class_3532.method_16439(partialTicks, sock.prevFlap, sock.flap);

        // The shape is built once and shared by the body and the hoop, so the ring tracks the tube's own ring 0.
        Shape shape = shape(new State(yaw, fill, flap));

        QuadWriter.draw(poseStack, buffers, QuadWriter.renderType(TEXTURE),
                (pose, buf) -> drawSock(new QuadWriter(pose, buf, light), shape));
        // The hoop samples the tube trim from the canopy texture.
        QuadWriter.draw(poseStack, buffers, QuadWriter.renderType(FlightGearLayer.CANOPY_TEXTURE),
                (pose, buf) -> drawHoop(new QuadWriter(pose, buf, light), shape));
    }

    /** The interpolated wind direction, fill and flap phase a frame is shaped from. */
    @Environment(EnvType.CLIENT)
    private record State(float yaw, float fill, float flap) {}

    /** Ring centres, radii and cross axes down the tube, the lateral axis and the mouth position. */
    @Environment(EnvType.CLIENT)
    private record Shape(
            float[][] centres,
            float[] radii,
            float[][] across,
            float lx, float lz,
            float[] mouth) {}

    /**
     * Lays out the rings from the mouth to the tip: the tube droops when slack and lifts toward horizontal as it
     * fills, waves sideways with the flap, and tapers toward the tip.
     */
    private static Shape shape(State state) {
        // The wind direction is (-sin yaw, cos yaw), so yaw 0 points along +Z. The lateral axis
        // (lx,lz) is that direction turned a quarter turn in the horizontal plane.
        float windX = -class_3532.method_15374(state.yaw);
        float windZ = class_3532.method_15362(state.yaw);
        float lx = -windZ;
        float lz = windX;
        float fill = class_3532.method_15363(state.fill, 0f, 1f);

        // The angle below horizontal runs from 1.3 rad when slack to 0.06 when full; fill 0.5
        // gives 0.68.
        float droop = class_3532.method_16439(fill, 1.3f, 0.06f);

        // The mouth sits out from the pole's centre along the wind direction.
        float[] mouth = QuadWriter.vec(0.5f + windX * ARM, TOP, 0.5f + windZ * ARM);

        // RINGS+1 rings bound RINGS bands.
        float[][] centres = new float[RINGS + 1][];
        float[] radii = new float[RINGS + 1];
        // The walk uses a copy of the mouth, and each centre is copied before stepping, so
        // centres[0] equals mouth and later steps leave stored centres unchanged.
        float[] point = mouth.clone();
        float step = LENGTH / RINGS;
        for (int i = 0; i <= RINGS; i++) {
            float t = i / (float) RINGS;
            centres[i] = point.clone();
            float radiusTaper = 1f - 0.45f * t;
            // Fuller toward the mouth. At fill 0.5, t=0 gives 0.91 and the tip gives 0.64, so the
            // tip radius is 0.17*0.55*0.64 ≈ 0.060.
            float inflate = 0.55f + 0.45f * class_3532.method_15363(fill * 1.6f - t * 0.6f, 0f, 1f);
            radii[i] = MOUTH_RADIUS * radiusTaper * inflate;

            // Slack tubes bend further downward toward the tip; a full tube stays at the droop
            // angle.
            float angle = droop + (1f - fill) * t * 0.35f;
            float side = flapAmount(state, fill, t);
            // The sideways flap is added on top of the downwind step, so a band can be longer than
            // LENGTH/RINGS.
            point[0] += (windX * class_3532.method_15362(angle) + lx * side) * step;
            point[1] -= class_3532.method_15374(angle) * step;
            point[2] += (windZ * class_3532.method_15362(angle) + lz * side) * step;
        }

        // A second axis for each ring, square to the tube's direction and to the lateral axis, so each ring
        // spans the lateral axis and this one.
        float[][] across = new float[RINGS + 1][];
        for (int i = 0; i <= RINGS; i++) {
            // The end rings use one-sided differences because the index is clamped.
            float[] prev = centres[Math.max(0, i - 1)];
            float[] next = centres[Math.min(RINGS, i + 1)];
            float tx = next[0] - prev[0];
            float ty = next[1] - prev[1];
            float tz = next[2] - prev[2];
            // tangent x lateral
            float ax = ty * lz;
            float ay = tz * lx - tx * lz;
            float az = -ty * lx;
            float ln = class_3532.method_15355(ax * ax + ay * ay + az * az);
            // A tangent parallel to the lateral axis gives no cross product, so the axis falls
            // back to straight up.
            across[i] = ln < 1e-5f ? QuadWriter.vec(0f, 1f, 0f) : QuadWriter.vec(ax / ln, ay / ln, az / ln);
        }

        return new Shape(centres, radii, across, lx, lz, mouth);
    }

    /**
     * Draws the tube as {@code SIDES} quads around each band between neighbouring rings, the texture running
     * along the tube in u and around it in v.
     */
    private static void drawSock(QuadWriter quads, Shape shape) {
        float[][] centres = shape.centres();
        float[] radii = shape.radii();
        float lx = shape.lx();
        float lz = shape.lz();
        for (int i = 0; i < RINGS; i++) {
            // u runs 0..1 along the whole tube and v runs 0..1 once around it.
            float u0 = i / (float) RINGS;
            float u1 = (i + 1) / (float) RINGS;
            for (int s = 0; s < SIDES; s++) {
                float a = (float) (2 * Math.PI) * s / SIDES;
                float a1 = (float) (2 * Math.PI) * (s + 1) / SIDES;
                float v0 = s / (float) SIDES;
                float v1 = (s + 1) / (float) SIDES;
                float[][] across = shape.across();
                // The corners go round the band's edge: ring i at a, ring i+1 at a, ring i+1 at
                // a1, then ring i at a1.
                quads.quad(ring(centres[i], radii[i], a, lx, lz, across[i]),
                        ring(centres[i + 1], radii[i + 1], a, lx, lz, across[i + 1]),
                        ring(centres[i + 1], radii[i + 1], a1, lx, lz, across[i + 1]),
                        ring(centres[i], radii[i], a1, lx, lz, across[i]),
                        FULL, u0, v0, u1, v0, u1, v1, u0, v1, 0xFFFFFFFF);
            }
        }
    }

    /** Draws the metal hoop just outside the tube's first ring, and the arm from the pole to the mouth. */
    private static void drawHoop(QuadWriter quads, Shape shape) {
        float[] mouth = shape.mouth();
        float[] radii = shape.radii();
        float lx = shape.lx();
        float lz = shape.lz();
        float trim = 0.025f;
        for (int s = 0; s < SIDES; s++) {
            float a0 = (float) (2 * Math.PI) * s / SIDES;
            float a1 = (float) (2 * Math.PI) * (s + 1) / SIDES;
            float[] normal = shape.across()[0];
            // 0.01 outside ring 0 keeps the hoop from lying exactly on the tube surface.
            float[] p0 = ring(mouth, radii[0] + 0.01f, a0, lx, lz, normal);
            float[] p1 = ring(mouth, radii[0] + 0.01f, a1, lx, lz, normal);
            quads.line(p0, p1, trim, CanopyGeometry.TUBE, METAL);
        }
        // The arm runs from the pole's centre at mouth height to the mouth, ARM long.
        quads.line(QuadWriter.vec(0.5f, TOP, 0.5f), mouth, 0.04f, CanopyGeometry.TUBE, METAL);
    }

    private static float[] ring(float[] centre, float radius, float angle, float lx, float lz, float[] normal) {
        // Angle 0 lies on the lateral axis and a quarter turn lies on the ring's cross axis; the
        // lateral axis adds no height.
        float c = class_3532.method_15362(angle) * radius;
        float s = class_3532.method_15374(angle) * radius;
        return QuadWriter.vec(
                centre[0] + lx * c + normal[0] * s,
                centre[1] + normal[1] * s,
                centre[2] + lz * c + normal[2] * s);
    }

    /** Side-to-side bend along the tube: zero at the pole, growing toward the tip. */
    private static float flapAmount(State state, float fill, float t) {
        float amplitude = 0.05f + 0.12f * fill;
        // A wave travelling along the tube, scaled by t so the mouth stays still. Its amplitude
        // runs 0.05..0.17 with fill.
        return class_3532.method_15374(state.flap() * 0.6f - t * 5f) * amplitude * t;
    }

    @Override
    public int method_33893() {
        return 96;
    }
}
