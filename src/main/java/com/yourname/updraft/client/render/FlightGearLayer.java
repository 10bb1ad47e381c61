package com.yourname.updraft.client.render;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.flight.FlightMode;
import com.yourname.updraft.gear.WingDefinition;
import com.yourname.updraft.physics.DeployPhase;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3532;
import net.minecraft.class_3883;
import net.minecraft.class_3887;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5599;
import net.minecraft.class_591;
import net.minecraft.class_630;
import net.minecraft.class_742;
import net.minecraft.class_7833;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Everything flight is drawn here, painted over the player model at the
 * pose produced by {@link FlightPoses}: the wing, flown or carried, the
 * worn gear following the body, the motor, and a wing snagged on scenery.
 */
@Environment(EnvType.CLIENT)
public final class FlightGearLayer extends class_3887<class_742, class_591<class_742>> {

    public static final class_2960 CANOPY_TEXTURE = Updraft.id("textures/entity/canopy.png");

    // The layers sample the same rig/wingsuit skins as the model they float over.
    private static final class_2960 RIG_TEXTURE = Updraft.id("textures/entity/rig.png");
    private static final class_2960 SUIT_BASE = Updraft.id("textures/entity/wingsuit_base.png");
    private static final class_2960 SUIT_ACCENT = Updraft.id("textures/entity/wingsuit_accent.png");
    private static final class_2960 SUIT_DETAILS = Updraft.id("textures/entity/wingsuit_details.png");

    private static final float MODEL_SCALE = 0.9375f;
    private static final float MODEL_OFFSET = 1.501f;

    /** Inflated versions of the body models, for geometry that sits on or around it. */
    private final class_591<class_742> rig;
    private final class_591<class_742> harness;
    private final class_591<class_742> suit;

    // Motor colours: guard ring, engine block, propeller blades.
    private static final int CAGE_COLOR = 0xFFB4B8BE;
    private static final int ENGINE_COLOR = 0xFF4A4C50;
    private static final int PROP_COLOR = 0xFF2E2A26;

    public FlightGearLayer(class_3883<class_742, class_591<class_742>> parent,
                           class_5599 models) {
        super(parent);
        this.rig = new class_591<>(models.method_32072(UpdraftModels.RIG), false);
        this.harness = new class_591<>(models.method_32072(UpdraftModels.HARNESS), false);
        this.suit = new class_591<>(models.method_32072(UpdraftModels.WINGSUIT), false);
    }

    @Override
    public void method_4199(class_4587 poseStack, class_4597 buffers, int light, class_742 player,
                            float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
                            float netHeadYaw, float headPitch) {
        FlightRenderData d = FlightRenderExtractor.current();
        // Nothing is drawn without render data for this frame, or when method_5767 holds for the
        // player.
        if (d == null || player.method_5767()) return;
        class_591<class_742> body = method_17165();

        // Worn gear follows the body; the wing has its own treatment below.
        if (d.suitColors != null) {
            worn(suit, SUIT_BASE, poseStack, buffers, light, player, limbSwing, limbSwingAmount,
                    ageInTicks, netHeadYaw, headPitch, partialTicks, opaque(d.suitColors.primary()));
            worn(suit, SUIT_ACCENT, poseStack, buffers, light, player, limbSwing, limbSwingAmount,
                    ageInTicks, netHeadYaw, headPitch, partialTicks, opaque(d.suitColors.secondary()));
            // Trim and seams keep their texture colours, untinted.
            worn(suit, SUIT_DETAILS, poseStack, buffers, light, player, limbSwing, limbSwingAmount,
                    ageInTicks, netHeadYaw, headPitch, partialTicks, 0xFFFFFFFF);
            // Wings of fabric, drawn only once they are out: packed away there
            // is nothing to show.
            if (d.wingsSpread > 0.02f) {
                // submitMembranes reads d.suitColors, which is non-null only inside this branch.
                // The 0.02 cutoff skips near-zero spreads.
                submitMembranes(poseStack, buffers, light, body, d);
            }
        }
        if (d.rigColors != null) {
            worn(rig, RIG_TEXTURE, poseStack, buffers, light, player, limbSwing, limbSwingAmount,
                    ageInTicks, netHeadYaw, headPitch, partialTicks, opaque(d.rigColors.primary()));
            worn(harness, RIG_TEXTURE, poseStack, buffers, light, player, limbSwing, limbSwingAmount,
                    ageInTicks, netHeadYaw, headPitch, partialTicks, 0xFFFFFFFF);
        }
        if (d.motor) submitMotor(poseStack, buffers, light, body, d);

        // Worn gear and the motor are drawn in the body's pose before this point. Only the wing
        // needs the craft-space transform that follows.
        if (!hasWingToDraw(d)) return;

        poseStack.method_22903();
        // Craft space origin = the body origin.
        poseStack.method_46416(0.0f, MODEL_OFFSET, 0.0f);
        // 16/15 is the reciprocal of MODEL_SCALE (0.9375 = 15/16). Together with the offset above
        // and the flip below, it reverses the last three steps of bodyToCraft in the opposite
        // order.
        poseStack.method_22905(16.0f / 15.0f, 16.0f / 15.0f, 16.0f / 15.0f); // undo the model scale
        // This is its own inverse, matching the (-1, -1, 1) scale in bodyToCraft. Flipping X and Y
        // together keeps the winding, because the determinant stays positive.
        poseStack.method_22905(-1.0f, -1.0f, 1.0f); // craft space (+Y up) into model space

        // Undo the exact d-transform applied to the body so the wing follows it.
        FlightPoses.undoBody(d, poseStack);
        submitWing(poseStack, buffers, light, d, body, false);
        poseStack.method_22909();
    }

    /** Draw one layer of worn gear with the body's current pose. */
    private void worn(class_591<class_742> model, class_2960 texture, class_4587 poseStack,
                      class_4597 buffers, int light, class_742 player, float limbSwing,
                      float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch,
                      float partialTicks, int color) {
        method_23196(method_17165(), model, texture, poseStack, buffers, light, player, limbSwing,
                limbSwingAmount, ageInTicks, netHeadYaw, headPitch, partialTicks, color);
    }

    /** Whether the player has any wing to draw, flown or carried. */
    public static boolean hasWingToDraw(FlightRenderData d) {
        // A snagged wing is drawn even with no visual, because snagged() never reads d.visual.
        return d.flying()
                ? d.visual != null || d.mode == FlightMode.SNAGGED
                : d.carriedGlider != null;
    }

    /**
     * The wing: carried as a glider when not flying, otherwise drawn by its
     * style from anchor points on the pilot's body.
     */
    public static void submitWing(class_4587 poseStack, class_4597 buffers, int light,
                                  FlightRenderData d, class_591<?> body, boolean firstPerson) {
        // Every anchor point is taken from the posed body and expressed in
        // craft space.
        Matrix4f toCraft = bodyToCraft(d);
        // The risers sit 3 px either side of the torso's centre line, with negative x on the
        // right. The hands are 10.5 px down each arm.
        float[] rightRiser = point(toCraft, body.field_3391, -3, 0, 0.5f);
        float[] leftRiser = point(toCraft, body.field_3391, 3, 0, 0.5f);
        float[] rightHand = point(toCraft, body.field_3401, -1, 10.5f, 0);
        float[] leftHand = point(toCraft, body.field_27433, 1, 10.5f, 0);
        // The container on the back.
        float[] container = point(toCraft, body.field_3391, 0, 1, 6.2f);
        // Where a delta wing meets the back.
        float[] back = point(toCraft, body.field_3391, 0, 3, 2.5f);

        CanopyGeometry.Pilot pilot = new CanopyGeometry.Pilot(
                leftRiser, rightRiser, leftHand, rightHand, container, firstPerson);
        class_1921 fabric = QuadWriter.renderType(CANOPY_TEXTURE);

        // The carried wing is drawn at 1.72 against 1.9 in flight, with zero steer and speed and
        // no back anchor.
        if (!d.flying()) {
            // The carried wing is drawn at a fixed size rather than physically sized.
            poseStack.method_22903();
            poseStack.method_22907(class_7833.field_40714.rotation(0.12f));
            QuadWriter.draw(poseStack, buffers, fabric, (pose, buffer) ->
                    GliderGeometry.delta(new QuadWriter(pose, buffer, light), d.carriedGlider, d.carriedGliderColors,
                            1.72f, 0, d.ageInTicks, 0, null));
            poseStack.method_22909();
            return;
        }

        if (d.mode == FlightMode.SNAGGED) {
            QuadWriter.draw(poseStack, buffers, fabric, (pose, buffer) ->
                    snagged(new QuadWriter(pose, buffer, light), d, pilot));
            return;
        }

        // d.visual is non-null here only because hasWingToDraw holds for a flying, non-snagged
        // player. Callers of this public method must check that first.
        WingDefinition.Style style = d.visual.style();
        QuadWriter.draw(poseStack, buffers, fabric, (pose, buffer) -> {
            QuadWriter w = new QuadWriter(pose, buffer, light);
            // There is no default branch, so a Style constant not listed here draws no wing.
            switch (style) {
                case DELTA -> GliderGeometry.delta(
                        w, d.visual, d.wingColors, 1.9f, d.steer, d.ageInTicks, d.speed, back);
                case ROUND -> {
                    // Before the canopy inflates, the bag phases draw the deployment instead of
                    // the canopy.
                    if (inBag(d.phase)) CanopyGeometry.deployment(w, d, pilot);
                    else CanopyGeometry.round(w, d, pilot);
                }
                case RAM_AIR -> {
                    if (inBag(d.phase)) CanopyGeometry.deployment(w, d, pilot);
                    else CanopyGeometry.ramAir(w, d, pilot, false);
                }
                // A paraglider has no bag phase here, so it is always drawn inflated, whatever
                // d.phase holds.
                case PARAGLIDER -> CanopyGeometry.ramAir(w, d, pilot, true);
            }
        });
    }

    /** The phases before the canopy inflates, all drawn as the deployment. */
    private static boolean inBag(DeployPhase phase) {
        return phase == DeployPhase.PILOT_CHUTE || phase == DeployPhase.BAG
                || phase == DeployPhase.LINE_STRETCH;
    }

    /** A paraglider caught on the scenery: it no longer flies, it waits. */
    private static void snagged(QuadWriter w, FlightRenderData d, CanopyGeometry.Pilot pilot) {
        int color = d.wingColors != null ? d.wingColors.primary() : 0xE0E0E0;
        // The bundle caught above the risers, with lines down to them.
        float[] bundle = QuadWriter.vec(0.15f, pilot.leftRiser()[1] + 3.2f, 0.1f);
        for (int i = 0; i < 6; i++) {
            // Six lines at steps of 1.05 rad cover 0 to 5.25 rad, nearly a full turn, on a radius
            // of 0.5 just under the bundle.
            float a = i * 1.05f;
            float[] top = QuadWriter.vec(
                    bundle[0] + class_3532.method_15374(a) * 0.5f, bundle[1] - 0.15f,
                    bundle[2] + class_3532.method_15362(a) * 0.5f);
            // Even lines run to the left riser and odd lines to the right, three each.
            w.line(i % 2 == 0 ? pilot.leftRiser() : pilot.rightRiser(), top, 0.022f,
                    CanopyGeometry.LINE, 0xFF55524C);
        }
        // Fabric bundled against the object, in two shaded lumps.
        CanopyGeometry.box(w, bundle, 0.75f, 0.35f, 0.6f, CanopyGeometry.TOP, QuadWriter.shade(color, 0.9f));
        CanopyGeometry.box(w, QuadWriter.vec(bundle[0] - 0.6f, bundle[1] + 0.2f, bundle[2] + 0.3f),
                0.45f, 0.3f, 0.5f, CanopyGeometry.TOP, QuadWriter.shade(color, 0.8f));
    }

    /**
     * The wingsuit's fabric wings: each arm's membrane runs from the shoulder
     * along the arm and back to the body or leg, and a tail membrane joins
     * the legs.
     */
    private static void submitMembranes(class_4587 poseStack, class_4597 buffers, int light,
                                        class_591<?> body, FlightRenderData d) {
        // Identity is used because the membranes are drawn under the layer's own body pose, not in
        // craft space like the wing.
        Matrix4f model = new Matrix4f(); // identity: plain model space
        float s = d.suitWing;
        float spread = d.wingsSpread;
        // Either side: the arm, and the leg or the torso side where the
        // membrane meets the body.
        float[] rShoulder = point(model, body.field_3391, -3.8f, 0.8f, 0.6f);
        float[] rElbow = point(model, body.field_3401, -1, 4.5f, 0.8f);
        float[] rWrist = point(model, body.field_3401, -1, 9.5f, 0.8f);
        // Above 0.6 the trailing edge is anchored on the leg; at or below it, on the torso side.
        // At s = 0.6 the leg anchor sits at y 5.0 and the torso anchor at y 9.8, so the edge jumps
        // there.
        float[] rHip = s > 0.6f
                ? point(model, body.field_3392, -1.5f, 2f + 5f * s, 0.6f)
                : point(model, body.field_3391, -3.8f, 8f + 3f * s, 0.6f);
        float[] lShoulder = point(model, body.field_3391, 3.8f, 0.8f, 0.6f);
        float[] lElbow = point(model, body.field_27433, 1, 4.5f, 0.8f);
        float[] lWrist = point(model, body.field_27433, 1, 9.5f, 0.8f);
        float[] lHip = s > 0.6f
                ? point(model, body.field_3397, 1.5f, 2f + 5f * s, 0.6f)
                : point(model, body.field_3391, 3.8f, 8f + 3f * s, 0.6f);
        // The joined leg: not two membranes, one tail between the feet.
        float[] crotch = point(model, body.field_3391, 0, 11, 0.6f);
        float[] rKnee = point(model, body.field_3392, 0, 6, 0.6f);
        float[] lKnee = point(model, body.field_3397, 0, 6, 0.6f);
        float[] rAnkle = point(model, body.field_3392, 0, 11, 0.6f);
        float[] lAnkle = point(model, body.field_3397, 0, 11, 0.6f);

        int color = QuadWriter.shade(d.suitColors.primary(), 0.92f);
        int under = QuadWriter.shade(d.suitColors.secondary(), 0.8f);
        // Billowing with the opening, and a flutter that grows with speed.
        float billow = 0.05f * spread * (0.6f + 0.4f * s);
        // Amplitude is 0.01 scaled by speed/40, capped at 1. Speed 20 gives half, and speed 40 and
        // above gives the full amount.
        float flutter = class_3532.method_15374(d.ageInTicks * 2.3f) * 0.01f * Math.min(1f, d.speed / 40f);

        QuadWriter.draw(poseStack, buffers, QuadWriter.renderType(CANOPY_TEXTURE), (pose, buffer) -> {
            QuadWriter w = new QuadWriter(pose, buffer, light);
            // Right wing, then left, fluttering in opposite directions.
            armWing(w, rShoulder, rElbow, rWrist, rHip, s, billow + flutter, color, under);
            armWing(w, lShoulder, lElbow, lWrist, lHip, s, billow - flutter, color, under);
            // Between the legs: a tail membrane whose cut depends on the span.
            float cut = 0.65f - 0.45f * s;
            // Above 0.6 the tail takes the knee–ankle factor 1, otherwise 0.55.
            float[] rTail = QuadWriter.lerp(s > 0.6f ? 1f : 0.55f, rKnee, rAnkle);
            float[] lTail = QuadWriter.lerp(s > 0.6f ? 1f : 0.55f, lKnee, lAnkle);
            float[] mid = QuadWriter.lerp(cut, QuadWriter.lerp(0.5f, rTail, lTail), crotch);
            mid[2] += billow;
            w.quad(crotch, rKnee, rTail, mid, CanopyGeometry.TOP, color);
            w.quad(crotch, mid, lTail, lKnee, CanopyGeometry.TOP, color);
        });
    }

    /**
     * The paramotor on the back: a guard ring with spokes to the hub, a
     * two-bladed propeller that spins faster under throttle, and the engine
     * block.
     */
    private static void submitMotor(class_4587 poseStack, class_4597 buffers, int light,
                                    class_591<?> body, FlightRenderData d) {
        Matrix4f model = new Matrix4f(); // identity: plain model space
        class_630 part = body.field_3391;
        int segments = 14;
        float radius = 14f, cy = 5f, cz = 13f;
        // One extra point at angle 2π repeats the first, so the segment loop below closes the
        // ring.
        float[][] ring = new float[segments + 1][];
        for (int i = 0; i <= segments; i++) {
            float a = 6.2831855f * i / segments;
            ring[i] = point(model, part, class_3532.method_15362(a) * radius,
                    cy + class_3532.method_15374(a) * radius, cz);
        }
        float[] hub = point(model, part, 0, cy, cz - 1);

        // Fast under throttle, idling otherwise.
        float spin = d.ageInTicks * (d.throttle ? 2.6f : 0.5f);
        float[][] blades = new float[2][];
        for (int b = 0; b < 2; b++) {
            // Adding π puts the second blade opposite the first.
            float a = spin + b * (float) Math.PI;
            float ca = class_3532.method_15362(a), sa = class_3532.method_15374(a);
            // Broad near the hub, narrower at the tip.
            blades[b] = new float[]{
                    ca * 2f - sa * 1.5f, sa * 2f + ca * 1.5f,
                    ca * 12.5f - sa * 0.8f, sa * 12.5f + ca * 0.8f,
                    ca * 12.5f + sa * 0.8f, sa * 12.5f - ca * 0.8f,
                    ca * 2f + sa * 1.5f, sa * 2f - ca * 1.5f
            };
        }
        float[][] bladePoints = new float[8][];
        for (int b = 0; b < 2; b++) {
            for (int k = 0; k < 4; k++) {
                // The blades sit 0.5 px behind the hub (cz - 1.5 against cz - 1) and around the
                // same centre height cy as the ring.
                bladePoints[b * 4 + k] = point(model, part, blades[b][k * 2], cy + blades[b][k * 2 + 1], cz - 1.5f);
            }
        }

        float[][] engine = cube(model, part, 0, cy + 1f, 8.5f, 3f, 3.5f, 2.5f);

        QuadWriter.draw(poseStack, buffers, QuadWriter.renderType(CANOPY_TEXTURE), (pose, buffer) -> {
            QuadWriter w = new QuadWriter(pose, buffer, light);
            // The guard ring with its spokes to the hub.
            for (int i = 0; i < segments; i++) {
                w.line(ring[i], ring[i + 1], 0.05f, CanopyGeometry.TUBE, CAGE_COLOR);
            }
            // segments / 4 is 3 in integer division, so spokes leave from i = 0, 3, 6, 9 and 12,
            // five in all.
            for (int i = 0; i < segments; i += segments / 4) {
                w.line(ring[i], hub, 0.025f, CanopyGeometry.TUBE, CAGE_COLOR);
            }
            // The two blades, then the engine block.
            for (int b = 0; b < 2; b++) {
                w.quad(bladePoints[b * 4], bladePoints[b * 4 + 1], bladePoints[b * 4 + 2], bladePoints[b * 4 + 3],
                        CanopyGeometry.TUBE, PROP_COLOR);
            }
            faces(w, engine, ENGINE_COLOR);
        });
    }

    /** One arm's wing: a fan from the shoulder along the arm, the membrane running back to the hip. */
    private static void armWing(QuadWriter w, float[] shoulder, float[] elbow, float[] wrist,
                                float[] hip, float size, float billow, int color, int under) {
        float[] trail = QuadWriter.lerp(0.5f, wrist, hip);
        float[] centre = QuadWriter.lerp(0.5f, shoulder, trail);
        // The factor runs from 0.32 at size 0 to 0.14 at size 1.
        float[] inward = QuadWriter.lerp(0.32f - 0.18f * size, trail, shoulder);
        inward[2] += billow;
        centre[2] += billow * 1.4f;
        // Repeating centre makes this quad a triangle.
        w.quad(shoulder, elbow, centre, centre, CanopyGeometry.TOP, color);
        w.quad(elbow, wrist, inward, centre, CanopyGeometry.TOP, color);
        // The membrane against the body: paler, it is under the arm.
        w.quad(centre, inward, hip, shoulder, CanopyGeometry.TOP, under);
    }

    /** The matrix taking body model space into craft space. */
    private static Matrix4f bodyToCraft(FlightRenderData d) {
        class_4587 ps = new class_4587();
        FlightPoses.applyBody(d, ps);
        ps.method_22905(-1, -1, 1);                                  // player to its model space
        ps.method_22905(MODEL_SCALE, MODEL_SCALE, MODEL_SCALE);      // model scale
        ps.method_46416(0, -MODEL_OFFSET, 0);                        // model origin -> craft origin
        // The copy keeps the result independent of the temporary stack it was read from.
        return new Matrix4f(ps.method_23760().method_23761());
    }

    /** Corners of a box, in model pixels, mapped into craft space by the body. */
    private static float[][] cube(Matrix4f toCraft, class_630 part,
                                  float cx, float cy, float cz, float hx, float hy, float hz) {
        float[][] c = new float[8][];
        for (int i = 0; i < 8; i++) {
            // Bit 1 picks +x, bit 2 picks +y and bit 4 picks +z. For example, i = 5 is (+hx, -hy,
            // +hz).
            c[i] = point(toCraft, part, cx + ((i & 1) == 0 ? -hx : hx),
                    cy + ((i & 2) == 0 ? -hy : hy), cz + ((i & 4) == 0 ? -hz : hz));
        }
        return c;
    }

    /** The six faces of a cube whose corners are indexed by bits x=1, y=2, z=4. */
    private static void faces(QuadWriter w, float[][] c, int color) {
        // Opposite faces list their corners in opposite order, so each face winds the same way
        // seen from outside.
        final int[][] FACES = {
                {0, 1, 3, 2}, {4, 6, 7, 5},   // z faces
                {0, 2, 6, 4}, {1, 5, 7, 3},   // x faces
                {0, 4, 5, 1}, {2, 3, 7, 6}    // y faces
        };
        for (int[] f : FACES) {
            w.quad(c[f[0]], c[f[1]], c[f[2]], c[f[3]], CanopyGeometry.TUBE, color);
        }
    }

    /** Transform one model-space point down to craft space. */
    private static float[] point(Matrix4f toCraft, class_630 part, float px, float py, float pz) {
        // A fresh stack is used for every point, seeded with toCraft and then the part's own
        // transform. Pixel coordinates are divided by 16, so 8 px gives 0.5.
        class_4587 ps = new class_4587();
        ps.method_23760().method_23761().set(toCraft);
        part.method_22703(ps);
        Vector3f v = ps.method_23760().method_23761().transformPosition(px / 16f, py / 16f, pz / 16f, new Vector3f());
        return QuadWriter.vec(v.x, v.y, v.z);
    }

    private static int opaque(int rgb) {
        // Whatever the top byte held, alpha becomes 0xFF. For example, 0x3366CC becomes
        // 0xFF3366CC.
        return 0xFF000000 | rgb;
    }
}
