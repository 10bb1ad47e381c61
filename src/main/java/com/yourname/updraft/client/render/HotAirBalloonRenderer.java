package com.yourname.updraft.client.render;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.entity.HotAirBalloon;
import com.yourname.updraft.gear.BalloonDefinition;
import com.yourname.updraft.gear.CanopyColors;
import com.yourname.updraft.gear.CanopyPattern;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

/**
 * Draws the hot air balloon: wicker basket with rim, burner frame and burner, and the envelope built
 * from lobed gores (two columns per gore) with a crown cap on top.
 */
@Environment(EnvType.CLIENT)
public class HotAirBalloonRenderer extends class_897<HotAirBalloon> {

    public static final class_2960 TEXTURE = Updraft.id("textures/entity/balloon.png");

    private static final QuadWriter.Region WICKER = new QuadWriter.Region(0f, 0f, 32f, 32f);
    private static final QuadWriter.Region RIM_PAD = new QuadWriter.Region(32f, 0f, 64f, 8f);
    private static final QuadWriter.Region COIL = new QuadWriter.Region(32f, 8f, 48f, 24f);
    private static final QuadWriter.Region FRAME = new QuadWriter.Region(48f, 8f, 64f, 24f);
    private static final QuadWriter.Region FLOOR_PLANKS = new QuadWriter.Region(32f, 24f, 48f, 40f);
    private static final QuadWriter.Region ROPE = new QuadWriter.Region(48f, 24f, 52f, 28f);
    private static final QuadWriter.Region CROWN = new QuadWriter.Region(0f, 32f, 32f, 64f);

    /**
     * Envelope silhouette in normalised height/radius, from the mouth up to just below the crown.
     */
    private static final float[] PROFILE_H =
        {0.00f, 0.07f, 0.16f, 0.28f, 0.42f, 0.57f, 0.70f, 0.81f, 0.90f, 0.96f};

    /**
     * Must have the same length as PROFILE_H. The largest value, 1.00, makes the widest ring equal
     * to the envelope radius.
     */
    private static final float[] PROFILE_R =
        {0.17f, 0.27f, 0.46f, 0.69f, 0.88f, 0.99f, 1.00f, 0.93f, 0.74f, 0.46f};

    /** Columns per gore (the envelope has gores*2 columns so alternate lobes can inflate). */
    private static final int COLUMNS_PER_GORE = 2;

    /** Height of the burner frame ring (entity-local y). */
    private static final float FRAME_Y = 2.8300002f;

    /**
     * Half-width of the frame ring. drawEnvelope's rigging lines end at these corners too.
     */
    private static final float FRAME_HALF = 0.34f;

    public HotAirBalloonRenderer(class_5617.class_5618 context) {
        super(context);
        field_4673 = 0.9f;
    }

    /** Per-frame values gathered from the entity before drawing. */
    @Environment(EnvType.CLIENT)
    static final class State {
        float ageInTicks;
        int lightCoords;
        float yRot;
        float inflation;
        int primary;
        int secondary;
        CanopyPattern pattern = CanopyPattern.SOLID;
        boolean burner;
        float hurtTime;
        int hurtDir;
        float damage;
        float radius;
        float height;
        int gores;
    }

    private static State extract(HotAirBalloon balloon, float partialTicks, int light) {
        State s = new State();
        s.ageInTicks = balloon.field_6012 + partialTicks;
        s.lightCoords = light;
        s.yRot = balloon.method_5705(partialTicks);
        s.inflation = balloon.inflation(partialTicks);
        CanopyColors colors = balloon.colors();
        s.primary = colors.primary();
        s.secondary = colors.secondary();
        s.pattern = colors.pattern();
        s.burner = balloon.burnerOn();
        // partialTicks is subtracted so both countdowns move smoothly between ticks.
        s.hurtTime = balloon.getHurtTime() - partialTicks;
        s.hurtDir = balloon.getHurtDir();
        s.damage = balloon.getDamage() - partialTicks;
        BalloonDefinition def = balloon.definition();
        s.radius = (float) def.envelopeRadius();
        s.height = (float) def.envelopeHeight();
        s.gores = def.gores();
        return s;
    }

    @Override
    public class_2960 method_3931(HotAirBalloon balloon) {
        return TEXTURE;
    }

    @Override
    public void method_3936(HotAirBalloon balloon, float yaw, float partialTicks, class_4587 poseStack,
                            class_4597 buffers, int packedLight) {
        State state = extract(balloon, partialTicks, packedLight);

        // Paired with the pop before the super call, so the super call gets the stack without
        // these rotations.
        poseStack.method_22903();

        // Yaw is applied first, so the shake and sway below tilt about the balloon's own axes.
        poseStack.method_22907(class_7833.field_40716.rotationDegrees(-state.yRot));
        if (state.hurtTime > 0f) {
            // The shake fades as hurtTime runs down. Negative damage is clamped to 0 so it can't
            // flip the direction.
            float shake = class_3532.method_15374(state.hurtTime) * state.hurtTime
                * Math.max(0f, state.damage) / 40f * state.hurtDir;
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(shake));
        }
        // Gentle idle sway, the balloon drifts on the wind instead of hanging like a brick.
        float sway = class_3532.method_15374(state.ageInTicks * 0.045f) * 0.8f;
        poseStack.method_22907(class_7833.field_40718.rotationDegrees(sway));

        // Basket, frame and crown share the balloon texture.
        int light = state.lightCoords;
        QuadWriter.draw(poseStack, buffers, QuadWriter.renderType(TEXTURE),
            (pose, buffer) -> {
                QuadWriter w = new QuadWriter(pose, buffer, light);
                drawBasket(w);
                drawFrame(w);
                drawCrown(w, state);
            });
        // Burner glows at full brightness only while firing.
        QuadWriter.draw(poseStack, buffers, QuadWriter.renderType(TEXTURE),
            (pose, buffer) -> drawBurner(
                new QuadWriter(pose, buffer, state.burner ? 0xF000F0 : light), state));
        // The envelope uses a different texture, so it needs its own render type.
        QuadWriter.draw(poseStack, buffers, QuadWriter.renderType(FlightGearLayer.CANOPY_TEXTURE),
            (pose, buffer) -> drawEnvelope(new QuadWriter(pose, buffer, light), state));

        poseStack.method_22909();

        super.method_3936(balloon, yaw, partialTicks, poseStack, buffers, packedLight);
    }

    private static void drawBasket(QuadWriter w) {
        float h = 0.81f;
        float in = 0.75f;
        float top = 1.05f;
        int white = 0xFFFFFFFF;
        int inner = 0xFFC8C0B0;

        // Woven walls and their inner faces.
        for (int side = 0; side < 4; side++) {
            float[][] o = wall(side, h, top);
            float[][] i = wall(side, in, top);
            // Normals follow wall()'s side order: 0 faces -z, 1 faces +x, 2 faces +z, 3 faces -x.
            // Inner faces take the negated normal and a darker tint.
            float nx = side == 0 ? 0 : side == 1 ? 1 : side == 2 ? 0 : -1;
            float nz = side == 0 ? -1 : side == 1 ? 0 : side == 2 ? 1 : 0;
            w.quad(o[0], o[1], o[2], o[3], WICKER, 0f, 1f, 1f, 1f, 1f, 0.3f, 0f, 0.3f, white, nx, 0f, nz);
            w.quad(i[0], i[1], i[2], i[3], WICKER, 0f, 1f, 1f, 1f, 1f, 0.3f, 0f, 0.3f, inner, -nx, 0f, -nz);
        }

        // Underside of the basket, facing down.
        w.quad(
            QuadWriter.vec(-h, 0f, -h), QuadWriter.vec(h, 0f, -h),
            QuadWriter.vec(h, 0f, h), QuadWriter.vec(-h, 0f, h),
            WICKER, 0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f, inner, 0f, -1f, 0f
        );

        // Plank floor inside the basket, facing up.
        float f = 0.12f;
        w.quad(
            QuadWriter.vec(-in, f, -in), QuadWriter.vec(in, f, -in),
            QuadWriter.vec(in, f, in), QuadWriter.vec(-in, f, in),
            FLOOR_PLANKS, 0f, 0f, 1f, 0f, 1f, 1f, 0f, 1f, 0xFFFFFFFF, 0f, 1f, 0f
        );

        // Padded rim wrapping the top of the wall: outer face, inner face and a top band.
        float rimOut = h + 0.05f;
        float rimIn = in - 0.05f;
        float rimTop = top + 0.10f;
        for (int side = 0; side < 4; side++) {
            float[][] o = wall(side, rimOut, rimTop);
            float[][] i = wall(side, rimIn, rimTop);
            float nx = side == 0 ? 0 : side == 1 ? 1 : side == 2 ? 0 : -1;
            float nz = side == 0 ? -1 : side == 1 ? 0 : side == 2 ? 1 : 0;
            // The rim faces start 0.04 below the wall top and rise 0.10 above it, so they overlap
            // the wicker with no gap.
            float base = top - 0.04f;
            w.quad(lower(o[0], base), lower(o[1], base), o[2], o[3],
                RIM_PAD, 0f, 1f, 1f, 1f, 1f, 0f, 0f, 0f, white, nx, 0f, nz);
            w.quad(lower(i[0], base), lower(i[1], base), i[2], i[3],
                RIM_PAD, 0f, 1f, 1f, 1f, 1f, 0f, 0f, 0f, inner, -nx, 0f, -nz);
            // Top band joining the outer and inner top edges.
            w.quad(o[3], o[2], i[2], i[3],
                RIM_PAD, 0f, 0.2f, 1f, 0.2f, 1f, 0.6f, 0f, 0.6f, white, 0f, 1f, 0f);
        }
    }

    /**
     * Wall corners for one side at half-width {@code half}, from the ground up to {@code top}
     * (0 = -z, 1 = +x, 2 = +z, 3 = -x).
     */
    private static float[][] wall(int side, float half, float top) {
        return switch (side) {
            case 0 -> new float[][]{QuadWriter.vec(half, 0f, -half), QuadWriter.vec(-half, 0f, -half),
                QuadWriter.vec(-half, top, -half), QuadWriter.vec(half, top, -half)};
            case 1 -> new float[][]{QuadWriter.vec(half, 0f, half), QuadWriter.vec(half, 0f, -half),
                QuadWriter.vec(half, top, -half), QuadWriter.vec(half, top, half)};
            case 2 -> new float[][]{QuadWriter.vec(-half, 0f, half), QuadWriter.vec(half, 0f, half),
                QuadWriter.vec(half, top, half), QuadWriter.vec(-half, top, half)};
            default -> new float[][]{QuadWriter.vec(-half, 0f, -half), QuadWriter.vec(-half, 0f, half),
                QuadWriter.vec(-half, top, half), QuadWriter.vec(-half, top, -half)};
        };
    }

    private static float[] lower(float[] p, float y) {
        return QuadWriter.vec(p[0], y, p[2]);
    }

    private static void drawFrame(QuadWriter w) {
        int steel = 0xFFFFFFFF;
        // Struts from the basket corners up to the burner frame, plus the frame ring itself.
        float c = 0.71f;
        float[][] corners = {
            QuadWriter.vec(-c, 1.05f, -c), QuadWriter.vec(c, 1.05f, -c),
            QuadWriter.vec(c, 1.05f, c), QuadWriter.vec(-c, 1.05f, c),
        };
        float[][] frame = {
            QuadWriter.vec(-FRAME_HALF, FRAME_Y, -FRAME_HALF), QuadWriter.vec(FRAME_HALF, FRAME_Y, -FRAME_HALF),
            QuadWriter.vec(FRAME_HALF, FRAME_Y, FRAME_HALF), QuadWriter.vec(-FRAME_HALF, FRAME_Y, FRAME_HALF),
        };
        for (int i = 0; i < 4; i++) {
            w.line(corners[i], frame[i], 0.05f, FRAME, steel);
            // (i + 1) % 4 closes the ring back to the first corner.
            w.line(frame[i], frame[(i + 1) % 4], 0.045f, FRAME, steel);
        }
    }

    private static void drawBurner(QuadWriter w, State s) {
        // Just below FRAME_Y (2.83), so the jacket sits within the frame ring.
        float y0 = 2.81f;
        float y1 = 3.05f;
        float r = 0.19f;
        int sides = 8;
        int color = s.burner ? 0xFFFFE0B0 : 0xFFFFFFFF;
        // Burner jacket walls.
        for (int i = 0; i < sides; i++) {
            float a0 = 6.2831855f * i / sides;
            float a1 = 6.2831855f * (i + 1) / sides;
            float x0 = class_3532.method_15362(a0) * r;
            float z0 = class_3532.method_15374(a0) * r;
            float x1 = class_3532.method_15362(a1) * r;
            float z1 = class_3532.method_15374(a1) * r;
            float mid = (a0 + a1) * 0.5f;
            w.quad(QuadWriter.vec(x0, y0, z0), QuadWriter.vec(x1, y0, z1),
                QuadWriter.vec(x1, y1, z1), QuadWriter.vec(x0, y1, z0),
                COIL, 0f, 1f, 1f, 1f, 1f, 0f, 0f, 0f,
                color, class_3532.method_15362(mid), 0f, class_3532.method_15374(mid));
        }
        // Nozzle disc on top, grey when idle and warm-lit while firing.
        int nozzle = s.burner ? 0xFFFF9A30 : 0xFF6A6E78;
        float[] c = QuadWriter.vec(0f, y1, 0f);
        for (int i = 0; i < sides; i++) {
            float a0 = 6.2831855f * i / sides;
            float a1 = 6.2831855f * (i + 1) / sides;
            // Repeating the centre point collapses each quad to a triangle, making a fan.
            w.quad(QuadWriter.vec(class_3532.method_15362(a0) * r, y1, class_3532.method_15374(a0) * r),
                QuadWriter.vec(class_3532.method_15362(a1) * r, y1, class_3532.method_15374(a1) * r),
                c, c, COIL, 0f, 0f, 1f, 0f, 0.5f, 0.5f, 0.5f, 0.5f,
                nozzle, 0f, 1f, 0f);
        }
        // Small block under the burner.
        CanopyGeometry.box(w, QuadWriter.vec(0f, y0 - 0.07f, 0f), 0.08f, 0.07f, 0.08f, FRAME, 0xFFFFFFFF);
    }

    /**
     * The lobed envelope. The middle column of each gore pulls inward while under-inflated and bulges
     * slightly once fully inflated, and the whole shape shrinks a little with low inflation.
     */
    private static void drawEnvelope(QuadWriter w, State s) {
        // There are at least 6 gores, so at least 12 columns, whatever the definition asks for.
        int gores = Math.max(6, s.gores);
        int columns = gores * COLUMNS_PER_GORE;
        int rings = PROFILE_H.length;
        // Inflation is clamped so a cold envelope still keeps some shape.
        float fill = class_3532.method_15363(s.inflation, 0.4f, 1f);
        // For example, fill 0.4 gives 0.868 of the radius and 0.88 of the height, while fill 1
        // gives the full size.
        float radius = s.radius * (0.78f + 0.22f * fill);
        float height = s.height * (0.8f + 0.2f * fill);
        // Height of the envelope mouth. drawCrown repeats 3.9 and must match.
        float baseY = 3.9f;

        // Each ring holds columns + 1 points. The last one repeats angle 2π, which equals angle 0,
        // so the seam quad closes without wrapping an index. Since columns is even, that point is
        // a gore edge, like column 0.
        float[][][] pts = new float[rings][columns + 1][];
        float[][][] normals = new float[rings][columns + 1][];
        for (int r = 0; r < rings; r++) {
            for (int c = 0; c <= columns; c++) {
                float a = 6.2831855f * c / columns;
                boolean middle = (c % 2) == 1;
                // Middle columns scale their radius with inflation; the mouth ring is left as is.
                float scallop = middle
                    ? (fill >= 0.98f ? 1.025f : 1f - (1f - fill) * 0.28f)
                    : 1f;
                float ringR = r == 0 ? PROFILE_R[0] : PROFILE_R[r] * scallop;
                float rr = radius * ringR;
                // Inflation squashes rings more the higher they sit. For example, at fill 0.4 the
                // top ring (h 0.96) gets 1 - 0.6 * 0.15 * 0.96 = 0.914 of the full height. Ring 0
                // is exempt, so the mouth stays put.
                float y = baseY + height * PROFILE_H[r]
                    * (r == 0 ? 1f : 1f - (1f - fill) * 0.15f * PROFILE_H[r]);
                pts[r][c] = QuadWriter.vec(class_3532.method_15362(a) * rr, y,
                    class_3532.method_15374(a) * rr);

                // Outward normal from the profile's slope at this ring.
                int r0 = Math.max(0, r - 1);
                int r1 = Math.min(rings - 1, r + 1);
                float dr = (PROFILE_R[r1] - PROFILE_R[r0]) * radius;
                float dy = (PROFILE_H[r1] - PROFILE_H[r0]) * height;
                float nOut = dy;
                float nUp = -dr;
                normals[r][c] = QuadWriter.vec(class_3532.method_15362(a) * nOut, nUp,
                    class_3532.method_15374(a) * nOut);
            }
        }

        // Skin quads. Each column covers half of the gore texture across, and alternating rows use
        // the lower and upper half of it.
        for (int r = 0; r < rings - 1; r++) {
            for (int c = 0; c < columns; c++) {
                int gore = c / 2;
                int color = envelopeColor(s, gore, gores, r, rings - 1);
                float s0 = (c % 2) / 2f;
                float s1 = s0 + 0.5f;
                float t0 = (r % 2) * 0.5f;
                float t1 = t0 + 0.5f;
                float[] n = normals[r][c];
                // The face normal is the sum of the normals at two diagonal corners.
                float[] n2 = normals[r + 1][c + 1];
                w.quad(pts[r][c], pts[r][c + 1], pts[r + 1][c + 1], pts[r + 1][c],
                    CanopyGeometry.GORE, s0, t0, s1, t0, s1, t1, s0, t1, color,
                    n[0] + n2[0], n[1] + n2[1], n[2] + n2[2]);
            }
        }

        // Lines from each gore's point on the mouth ring down to the nearest frame corner.
        float[][] frame = {
            QuadWriter.vec(FRAME_HALF, FRAME_Y, FRAME_HALF), QuadWriter.vec(-FRAME_HALF, FRAME_Y, FRAME_HALF),
            QuadWriter.vec(-FRAME_HALF, FRAME_Y, -FRAME_HALF), QuadWriter.vec(FRAME_HALF, FRAME_Y, -FRAME_HALF),
        };
        // Only even columns, the gore edges, get a line.
        for (int c = 0; c < columns; c += COLUMNS_PER_GORE) {
            float a = 6.2831855f * c / columns;
            // Here a lies in [0, 2π), so floor(a / (π/2)) picks the quadrant. The frame array
            // above matches that: 0 is +x+z, 1 is -x+z, 2 is -x-z, 3 is +x-z. This order differs
            // from drawFrame's.
            int quadrant = Math.floorMod((int) Math.floor(a / 1.5707964f), 4);
            w.line(pts[0][c], frame[quadrant], 0.03f, CanopyGeometry.LINE, 0xFF4A4038);
        }
    }

    /**
     * Fan cap over the top of the envelope, from the last profile ring up to the apex.
     */
    private static void drawCrown(QuadWriter w, State s) {
        // Same floor and clamp as drawEnvelope, so the fan has exactly one wedge per envelope
        // column.
        int gores = Math.max(6, s.gores);
        int columns = gores * COLUMNS_PER_GORE;
        float fill = class_3532.method_15363(s.inflation, 0.4f, 1f);
        float radius = s.radius * (0.78f + 0.22f * fill);
        float height = s.height * (0.8f + 0.2f * fill);
        int last = PROFILE_H.length - 1;
        // Must repeat the envelope's formula for its last ring, including the 3.9 base, or the cap
        // will float above or cut into the skin.
        float ringY = 3.9f + height * PROFILE_H[last]
            * (1f - (1f - fill) * 0.15f * PROFILE_H[last]);
        // This is the same formula with h = 1, so fill 0.4 puts the apex at 0.91 of the scaled
        // height.
        float topY = 3.9f + height * (1f - (1f - fill) * 0.15f);
        float ringR = radius * PROFILE_R[last];
        float[] top = QuadWriter.vec(0f, topY, 0f);
        // Force full alpha so the cap is drawn opaque.
        int color = 0xFF000000 | (s.pattern == CanopyPattern.TIPS ? s.secondary : s.primary);
        for (int c = 0; c < columns; c++) {
            float a0 = 6.2831855f * c / columns;
            float a1 = 6.2831855f * (c + 1) / columns;
            float[] p0 = QuadWriter.vec(class_3532.method_15362(a0) * ringR, ringY,
                class_3532.method_15374(a0) * ringR);
            float[] p1 = QuadWriter.vec(class_3532.method_15362(a1) * ringR, ringY,
                class_3532.method_15374(a1) * ringR);
            // UVs map the fan onto a disc centred in the crown texture region.
            float u0 = 0.5f + 0.47f * class_3532.method_15362(a0);
            float v0 = 0.5f + 0.47f * class_3532.method_15374(a0);
            float u1 = 0.5f + 0.47f * class_3532.method_15362(a1);
            float v1 = 0.5f + 0.47f * class_3532.method_15374(a1);
            float mid = (a0 + a1) * 0.5f;
            // The normal leans outward by 0.35 per unit up.
            w.quad(p0, p1, top, top, CROWN, u0, v0, u1, v1, 0.5f, 0.5f, 0.5f, 0.5f, color,
                class_3532.method_15362(mid) * 0.35f, 1f, class_3532.method_15374(mid) * 0.35f);
        }
    }

    /**
     * Panel colour from the canopy pattern; the bottom row is shaded darker.
     */
    private static int envelopeColor(State s, int gore, int gores, int row, int rows) {
        boolean secondary = switch (s.pattern) {
            case SOLID -> false;
            case STRIPES -> gore % 2 == 1;
            // With 9 rows this marks only row 4. An even row count would mark the two middle rows.
            case CENTER -> Math.abs(row * 2 - (rows - 1)) <= 1;
            // With 9 rows this marks rows 0, 1, 7 and 8. The crown also takes the secondary colour
            // for TIPS.
            case TIPS -> row <= 1 || row >= rows - 2;
            // This is the second half of the gores; with 6 gores, gores 3 to 5.
            case SPLIT -> gore * 2 >= gores;
            case CHECKER -> (gore + row) % 2 == 1;
        };
        int rgb = secondary ? s.secondary : s.primary;
        // Only the bottom quad row is shaded. Every other row gets full alpha forced on.
        return row == 0 ? QuadWriter.shade(rgb, 0.78f) : (0xFF000000 | rgb);
    }
}
