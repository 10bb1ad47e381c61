package com.yourname.updraft.client.render;

import com.yourname.updraft.gear.CanopyColors;
import com.yourname.updraft.gear.WingDefinition;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;

/**
 * The hang-glider delta wing: a swept, billowed sail on each side of the keel, a tube frame with control frame and king post,
 * and the bracing wires.
 */
@Environment(EnvType.CLIENT)
public final class GliderGeometry {
    private static final int SPAN_STEPS = 6;
    private static final int CHORD_STEPS = 4;
    private static final int WIRE = 0xFF3C3C3C;

    private GliderGeometry() {}

    /**
     * Positions are relative to the hang point. pilotBack, when not null, adds the strap from the
     * keel to the pilot.
     */
    public static void delta(QuadWriter w, WingDefinition.Visual v, CanopyColors colors, float hangY, float flex, float time,
                             float speed, float[] pilotBack) {
        float s = (float) v.span() * 0.5f;      // half-span
        float c = (float) v.chord();
        float hy = hangY + 0.32f;       // keel height above the hang point
        float noseZ = -0.62f * c;
        float keelTrailZ = 0.42f * c;   // trailing edge at the keel
        float tipZ = 0.18f * c;
        float tipY = hy - 0.18f;
        // Flutter amplitude grows with speed and caps at 20: speed 10 gives 0.015, 20 or more
        // gives 0.03.
        float flutter = Math.min(1f, speed / 20f) * 0.03f;

        float[] nose = QuadWriter.vec(0f, hy + 0.02f, noseZ);
        float[] keel = QuadWriter.vec(0f, hy + 0.05f, keelTrailZ);
        // Flex lowers the left tip and raises the right by flex × 0.25, rolling the whole sail.
        float[] tipL = QuadWriter.vec(-s, tipY - flex * 0.25f, tipZ);
        float[] tipR = QuadWriter.vec(s, tipY + flex * 0.25f, tipZ);

        for (int side = -1; side <= 1; side += 2) {
            float[] tip = side < 0 ? tipL : tipR;
            // grid[span][chord]: nose→tip for the leading edge, keel→tip for the trailing edge, arched across the chord,
            // with speed-driven flutter towards the trailing edge.
            float[][][] grid = new float[SPAN_STEPS + 1][CHORD_STEPS + 1][];
            for (int i = 0; i <= SPAN_STEPS; i++) {
                float u = i / (float) SPAN_STEPS;
                float[] lead = QuadWriter.lerp(u, nose, tip);
                float[] trail = QuadWriter.lerp(u, keel, tip);
                trail[2] += class_3532.method_15374(u * (float) Math.PI) * c * 0.08f;  // trailing edge bows back mid-span
                for (int k = 0; k <= CHORD_STEPS; k++) {
                    float t = k / (float) CHORD_STEPS;
                    float[] p = QuadWriter.lerp(t, lead, trail);
                    // The billow arch peaks at mid-chord and falls to 40% at the tip. Flutter
                    // scales with t², so the leading edge never moves. The +i phase makes the
                    // ripple differ along the span.
                    p[1] += class_3532.method_15374(t * (float) Math.PI) * 0.14f * (1f - u * 0.6f)
                            + t * t * flutter * class_3532.method_15374(time * 3.1f + i);
                    grid[i][k] = p;
                }
            }
            for (int i = 0; i < SPAN_STEPS; i++) {
                // Left cells run 5 down to 0 from keel to tip and right cells 6 to 11, so the
                // pattern counts 0 to 11 across 12 cells from left tip to right tip.
                int cell = side < 0 ? (SPAN_STEPS - 1 - i) : (SPAN_STEPS + i);
                int color = colors.colorOf(cell, 2 * SPAN_STEPS, 0);
                for (int k = 0; k < CHORD_STEPS; k++) {
                    float tv0 = k / (float) CHORD_STEPS, tv1 = (k + 1) / (float) CHORD_STEPS;
                    float sv0 = i / (float) SPAN_STEPS, sv1 = (i + 1) / (float) SPAN_STEPS;
                    float[] a = grid[i][k], b = grid[i + 1][k], cc = grid[i + 1][k + 1], d = grid[i][k + 1];
                    // The left half is a mirror image, so its vertex order is swapped to keep the
                    // same winding as the right half.
                    if (side < 0) {
                        w.quad(b, a, d, cc, CanopyGeometry.TOP, sv1, tv0, sv0, tv0, sv0, tv1, sv1, tv1, QuadWriter.shade(color, 0.96f));
                    } else {
                        w.quad(a, b, cc, d, CanopyGeometry.TOP, sv0, tv0, sv1, tv0, sv1, tv1, sv0, tv1, QuadWriter.shade(color, 0.96f));
                    }
                }
            }
        }

        // Frame: keel, leading edges, cross-spar, control frame and king post.
        float tube = 0.055f;
        w.line(nose, QuadWriter.vec(0f, hy, keelTrailZ + 0.15f), tube, CanopyGeometry.TUBE, 0xFFFFFFFF);     // keel
        w.line(nose, tipL, tube, CanopyGeometry.TUBE, 0xFFFFFFFF);                                      // leading edge L
        w.line(nose, tipR, tube, CanopyGeometry.TUBE, 0xFFFFFFFF);
        float[] cp = QuadWriter.lerp(0.52f, nose, tipL), cpR = QuadWriter.lerp(0.52f, nose, tipR);      // cross-spar ends
        float[] cpMid = QuadWriter.vec(0f, hy - 0.02f, cp[2]);
        w.line(cp, cpMid, tube * 0.9f, CanopyGeometry.TUBE, 0xFFFFFFFF);
        w.line(cpR, cpMid, tube * 0.9f, CanopyGeometry.TUBE, 0xFFFFFFFF);
        float[] apex = QuadWriter.vec(0f, hy - 0.05f, -0.15f);                                          // control frame apex
        float[] barLeft = QuadWriter.vec(-0.62f, hy - 1.42f, -0.78f);                                   // control bar corners
        float[] barRight = QuadWriter.vec(0.62f, hy - 1.42f, -0.78f);
        w.line(apex, barLeft, tube * 0.85f, CanopyGeometry.TUBE, 0xFFFFFFFF);
        w.line(apex, barRight, tube * 0.85f, CanopyGeometry.TUBE, 0xFFFFFFFF);
        w.line(barLeft, barRight, tube * 0.85f, CanopyGeometry.TUBE, 0xFFFFFFFF);
        float[] king = QuadWriter.vec(0f, hy + 0.75f, -0.15f);                                          // king-post top
        w.line(apex, king, tube * 0.7f, CanopyGeometry.TUBE, 0xFFFFFFFF);

        // Wires: from the king-post top, and from the control bar corners.
        float sus = 0.016f;
        w.line(king, nose, sus, CanopyGeometry.LINE, WIRE);
        w.line(king, tipL, sus, CanopyGeometry.LINE, WIRE);
        w.line(king, tipR, sus, CanopyGeometry.LINE, WIRE);
        w.line(king, QuadWriter.vec(0f, hy, keelTrailZ), sus, CanopyGeometry.LINE, WIRE);
        w.line(barLeft, tipL, sus, CanopyGeometry.LINE, WIRE);   // control bar to tips
        w.line(barRight, tipR, sus, CanopyGeometry.LINE, WIRE);
        w.line(barLeft, nose, sus, CanopyGeometry.LINE, WIRE);   // control bar to nose
        w.line(barRight, nose, sus, CanopyGeometry.LINE, WIRE);

        if (pilotBack != null) {
            w.line(QuadWriter.vec(0f, hy - 0.02f, 0.05f), pilotBack, 0.05f, CanopyGeometry.WEBBING, 0xFFFFFFFF);
        }
    }
}
