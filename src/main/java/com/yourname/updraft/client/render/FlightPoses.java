package com.yourname.updraft.client.render;

import com.yourname.updraft.flight.FlightMode;
import com.yourname.updraft.gear.WingDefinition;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_591;
import net.minecraft.class_7833;

/**
 * Flight-specific posing of the player model. {@link #poseModel} lays out the arms, legs and head
 * for the current mode, and {@link #rotateBody} turns the rendered body through {@link #applyCraft}
 * and {@link #applyBody}; {@link #undoBody} reverses {@link #applyBody}.
 */
@Environment(EnvType.CLIENT)
public final class FlightPoses {

    /** Height of the pivot the body pitches about. */
    public static final float PIVOT_Y = 0.9f;

    /** Pivot height of the craft rotation while in a wingsuit. */
    public static final float WINGSUIT_PIVOT_Y = 0.35f;

    /** Hang point the glider, canopy and snagged rotations turn about. */
    public static final float GLIDER_HANG_Y = PIVOT_Y + 1.0f;

    private FlightPoses() {}

    /**
     * Rotates the rendered body for the current flight mode, or leaves it untouched when there is no
     * active flight.
     */
    public static void rotateBody(FlightRenderData d, class_4587 poseStack) {
        // A null snapshot or an inactive mode leaves the pose stack unchanged; applyCraft and
        // applyBody do no null check of their own.
        if (d == null || !d.flying()) return;
        applyCraft(d, poseStack);
        applyBody(d, poseStack);
    }

    /**
     * Turns the whole rig about the pivot for the current mode: bank and pitch in the air, tipping over
     * on the ground, and small idle motions.
     */
    public static void applyCraft(FlightRenderData d, class_4587 ps) {
        // Glider, canopy and snagged modes turn about the hang point; the wingsuit and the rest about
        // their own pivots.
        float pivot = d.mode == FlightMode.GLIDER ? GLIDER_HANG_Y
                : d.mode.underCanopy() || d.mode == FlightMode.SNAGGED ? GLIDER_HANG_Y
                    : d.mode == FlightMode.WINGSUIT ? WINGSUIT_PIVOT_Y : PIVOT_Y;
        // Translate up to the pivot, rotate, then translate back at the end so every rotation
        // below turns about that height; for glider, canopy and snagged modes that is
        // GLIDER_HANG_Y = 0.9 + 1.0 = 1.9.
        ps.method_46416(0, pivot, 0);
        switch (d.mode) {
            case FREEFALL -> {
                // No craft rotation: the freefall attitude comes from bodyPitch and the limb pose.
            }
            case CANOPY, PARAGLIDER -> {
                if (d.ground) {
                    // Resting: tip the rig over as the canopy deflates.
                    ps.method_22907(class_7833.field_40714.rotation(groundTilt(d)));
                    // This break leaves only the switch, so the closing translation still runs; a
                    // return here would leave the stack shifted up by the pivot.
                    break;
                }
                float open = class_3532.method_15363(d.inflation, 0f, 1f);
                // Roll into the turn and pitch with brakes or risers, scaled by how open the canopy is.
                ps.method_22907(class_7833.field_40718.rotation(-d.bank * 0.9f * open));
                // Brakes (positive control) pitch by 0.22 per unit and risers (negative control)
                // by 0.18: with open at 1, control 1 gives 0.22 rad and control -1 gives -0.18
                // rad.
                ps.method_22907(class_7833.field_40714.rotation((d.control > 0 ? d.control * 0.22f : d.control * 0.18f) * open));
                // Round canopies oscillate gently.
                if (d.visual != null && d.visual.style() == WingDefinition.Style.ROUND) {
                    // Different rates and a 1.3 phase offset keep the pitch and roll swings out of
                    // step.
                    ps.method_22907(class_7833.field_40714.rotation(class_3532.method_15374(d.ageInTicks * 0.09f) * 0.06f * open));
                    ps.method_22907(class_7833.field_40718.rotation(class_3532.method_15374(d.ageInTicks * 0.07f + 1.3f) * 0.05f * open));
                }
            }
            case WINGSUIT -> {
                // Bank into the turn and pitch with the flight path and control input.
                ps.method_22907(class_7833.field_40718.rotation(-d.bank));
                ps.method_22907(class_7833.field_40714.rotation(class_3532.method_15363(d.pathPitch * 0.6f + d.control * 0.2f, -0.75f, 0.35f)));
            }
            case GLIDER -> {
                // Bank into the turn and pitch with the flight path and control input.
                ps.method_22907(class_7833.field_40718.rotation(-d.bank));
                ps.method_22907(class_7833.field_40714.rotation(class_3532.method_15363(d.pathPitch + d.control * 0.18f, -0.7f, 0.6f)));
            }
            case SNAGGED -> ps.method_22907(class_7833.field_40718.rotation(class_3532.method_15374(d.ageInTicks * 0.05f) * 0.04f));
            case DRAGGED -> ps.method_22907(class_7833.field_40714.rotation(-1.2f + class_3532.method_15374(d.ageInTicks * 0.13f) * 0.08f));
            default -> { }
        }
        // Must undo the first translation for every mode, including those that add no rotation.
        ps.method_46416(0, -pivot, 0);
    }

    /** How far the rig has tipped over on the ground, 0 (inflated) to 1.45 rad (deflated). */
    public static float groundTilt(FlightRenderData d) {
        return (1f - class_3532.method_15363(d.inflation, 0f, 1f)) * 1.45f;
    }

    /** The body's pitch about {@link #PIVOT_Y} for the current mode, in radians. */
    public static float bodyPitch(FlightRenderData d) {
        // applyBody and undoBody both call this, and the snapshot's fields are final, so both
        // calls get the same pitch. For CANOPY, (inflation - 0.3) / 0.7 is 0 at inflation 0.3 and
        // 1 at inflation 1.0.
        return switch (d.mode) {
            // Horizontal while the canopy opens, swinging upright as it inflates.
            case CANOPY -> (float) -Math.PI / 2f
                    * (1f - class_3532.method_15363((d.inflation - 0.3f) / 0.7f, 0f, 1f));
            case PARAGLIDER -> d.ground ? 0f : 0.12f;
            case WINGSUIT -> (float) -Math.PI / 2f;
            case GLIDER -> (float) -Math.PI / 2f;
            // Positive, unlike the other modes, so the body pitches the other way.
            case DRAGGED -> 1.5500001f;
            // Belly to earth, tipping further as the dive goes head-down; tracking lifts the head a little.
            case FREEFALL -> (float) -Math.PI / 2f - d.headDown * (float) Math.PI / 2f * 0.95f + d.track * 0.12f;
            default -> 0f;
        };
    }

    /**
     * Pitches the body for the current mode, or lays it down with the rig on the ground.
     * Must stay symmetric with {@link #undoBody}.
     */
    public static void applyBody(FlightRenderData d, class_4587 ps) {
        // Both this method and undoBody return here before the mode offsets, so the offsets are
        // neither added nor removed while grounded.
        if (d.ground) {
            // Counter the rig's ground tilt so the body stays as it is.
            ps.method_46416(0, GLIDER_HANG_Y, 0);
            // Same hang point and angle as the canopy and paraglider ground tilt in applyCraft,
            // with the opposite sign, so the two cancel.
            ps.method_22907(class_7833.field_40714.rotation(-groundTilt(d)));
            ps.method_46416(0, -GLIDER_HANG_Y, 0);
            return;
        }
        float pitch = bodyPitch(d);
        // These offsets come before the pitch, so they move the body in the unrotated frame.
        // undoBody removes them after undoing the pitch, in reverse order.
        if (d.mode == FlightMode.GLIDER) ps.method_46416(0, 0.75f, 0.25f);
        // 0.35 - 0.9 = -0.55, moving the body down to the wingsuit pivot.
        if (d.mode == FlightMode.WINGSUIT) ps.method_46416(0, WINGSUIT_PIVOT_Y - PIVOT_Y, 0);
        // Zero pitch skips the pivot translations; undoBody makes the same test, so the steps stay
        // paired.
        if (pitch != 0f) {
            ps.method_46416(0, PIVOT_Y, 0);
            ps.method_22907(class_7833.field_40714.rotation(pitch));
            ps.method_46416(0, -PIVOT_Y, 0);
        }
    }

    /**
     * Reverts the body transform. Must invert whatever {@link #applyBody} did -- keep the two symmetric.
     */
    public static void undoBody(FlightRenderData d, class_4587 ps) {
        if (d.ground) {
            ps.method_46416(0, GLIDER_HANG_Y, 0);
            ps.method_22907(class_7833.field_40714.rotation(groundTilt(d)));
            ps.method_46416(0, -GLIDER_HANG_Y, 0);
            return;
        }
        // The reverse of applyBody: the pitch first, then the wingsuit and glider offsets, each
        // negated.
        float pitch = bodyPitch(d);
        if (pitch != 0f) {
            ps.method_46416(0, PIVOT_Y, 0);
            ps.method_22907(class_7833.field_40714.rotation(-pitch));
            ps.method_46416(0, -PIVOT_Y, 0);
        }
        if (d.mode == FlightMode.WINGSUIT) ps.method_46416(0, -(WINGSUIT_PIVOT_Y - PIVOT_Y), 0);
        if (d.mode == FlightMode.GLIDER) ps.method_46416(0, -0.75f, -0.25f);
    }

    /**
     * Sets the arm, leg and head angles for the current flight mode. When not flying, only a carried
     * glider changes the pose.
     */
    public static void poseModel(class_591<?> model, FlightRenderData d, float headPitch, float netHeadYaw) {
        // When not flying, the model keeps the angles it already has unless a glider is carried.
        if (!d.flying()) {
            // Carrying a glider: arms raised overhead.
            if (d.carriedGlider != null) {
                float carry = -2.95f;
                model.field_3401.field_3654 = carry;
                model.field_27433.field_3654 = carry;
                model.field_3401.field_3674 = 0.32f;
                model.field_27433.field_3674 = -0.32f;
                model.field_3401.field_3675 = 0;
                model.field_27433.field_3675 = 0;
            }
            return;
        }
        float t = d.ageInTicks;
        switch (d.mode) {
            case CANOPY -> canopy(model, d);
            case PARAGLIDER -> {
                if (d.ground) {
                    // On the ground: arms held slightly forward and out.
                    model.field_3401.field_3654 = 0.45f;  model.field_27433.field_3654 = 0.45f;
                    model.field_3401.field_3674 = 0.35f;  model.field_27433.field_3674 = -0.35f;
                    // This return leaves the legs and head as they were.
                    return;
                }
                toggles(model, d);
                setLeg(model, -1.45f, 0.12f);
            }
            case WINGSUIT -> {
                // wingsSpread ramps from 0 (tucked) to 1 (full span); the arms spread out with it.
                float s = d.wingsSpread;
                // The flutter is scaled by speed / 40, capped at 1: speed 20 gives half the
                // amplitude, and from speed 40 up it is full.
                float flutter = class_3532.method_15374(t * 2.1f) * 0.015f * Math.min(1f, d.speed / 40f);
                // s = 0 gives pitch 0.22 and spread 0.30; s = 1 gives pitch 0.14 and spread 1.35,
                // before flutter.
                setArm(model, 0.22f - s * 0.08f, 0.30f + s * 1.05f + flutter);
                setLeg(model, 0.08f, 0.06f + s * 0.30f);
                lookForward(model, headPitch, netHeadYaw);
            }
            case GLIDER -> {
                // Arms raised to the control bar, shifted sideways with steering.
                float shift = d.steer * 0.18f;
                model.field_3401.field_3654 = -2.55f;  model.field_27433.field_3654 = -2.55f;
                // shift is added to both arms with the same sign, so both lean toward one side;
                // steer 1 gives 0.68 and -0.32.
                model.field_3401.field_3674 = 0.5f + shift; model.field_27433.field_3674 = -0.5f + shift;
                model.field_3401.field_3675 = 0;       model.field_27433.field_3675 = 0;
                setLeg(model, 0f, 0.03f);
                lookForward(model, headPitch, netHeadYaw);
            }
            // Snagged: arms overhead, legs swinging.
            case SNAGGED -> {
                setArm(model, -2.9f, 0.2f);
                float swing = class_3532.method_15374(t * 0.08f) * 0.12f;
                // The legs take the swing with opposite signs, so they move against each other.
                model.field_3392.field_3654 = 0.1f + swing;  model.field_3397.field_3654 = 0.1f - swing;
                model.field_3392.field_3674 = 0.05f; model.field_3397.field_3674 = -0.05f;
            }
            case FREEFALL -> freefall(model, d, t);
            default -> { }
        }
    }

    /**
     * Freefall limbs: blends from the belly-to-earth pose (by track) toward the head-down pose as
     * {@code headDown} rises, with a slight arm flutter.
     */
    private static void freefall(class_591<?> m, FlightRenderData d, float t) {
        float tr = d.track;
        float hd = d.headDown;

        // canopy() repeats the inner values; change both together so the deploy blend starts from
        // this pose.
        float armPitch  = class_3532.method_16439(hd, class_3532.method_16439(tr, -0.55f, 0.22f), -0.08f);
        float armSpread = class_3532.method_16439(hd, class_3532.method_16439(tr, 1.25f, 0.30f),  0.42f);
        float legPitch  = class_3532.method_16439(hd, class_3532.method_16439(tr, 0.60f, 0.04f), 0.0f);
        float legSpread = class_3532.method_16439(hd, class_3532.method_16439(tr, 0.32f, 0.06f), 0.12f);
        float flutter = class_3532.method_15374(t * 1.9f) * 0.025f;
        setArm(m, armPitch + flutter, armSpread);
        setLeg(m, legPitch, legSpread);

        // canopy() also uses -1.05 as its starting head pitch.
        m.field_3398.field_3654 = class_3532.method_16439(hd, -1.05f, 0.25f);
        m.field_3398.field_3675 = 0f;
    }

    /**
     * Canopy pose: while the canopy opens, blends from the freefall tracking pose to the toggle hold;
     * once fully open, holds the toggles with a gentle leg sway.
     */
    private static void canopy(class_591<?> m, FlightRenderData d) {
        float open = class_3532.method_15363((d.inflation - 0.2f) / 0.8f, 0f, 1f);   // 0 at deploy start, 1 = fully open
        if (open < 1f) {
            // Freefall tracking pose as the starting point (matching freefall() at headDown 0).
            float tr = d.track;
            setArm(m, class_3532.method_16439(tr, -0.55f, 0.22f), class_3532.method_16439(tr, 1.25f, 0.3f));
            setLeg(m, class_3532.method_16439(tr, 0.60f, 0.04f), class_3532.method_16439(tr, 0.32f, 0.06f));
            // Read back the pre-toggle pose before toggles() overwrites the arm angles.
            float pxR = m.field_3401.field_3654,  pzR = m.field_3401.field_3674;
            float pxL = m.field_27433.field_3654, pzL = m.field_27433.field_3674;
            // Only the right leg is read back; setLeg mirrors it onto the left.
            float legX = m.field_3392.field_3654, legZ = m.field_3392.field_3674;
            toggles(m, d);
            m.field_3401.field_3654 = class_3532.method_16439(open, pxR, m.field_3401.field_3654);
            m.field_3401.field_3674 = class_3532.method_16439(open, pzR, m.field_3401.field_3674);
            m.field_27433.field_3654 = class_3532.method_16439(open, pxL, m.field_27433.field_3654);
            m.field_27433.field_3674 = class_3532.method_16439(open, pzL, m.field_27433.field_3674);
            setLeg(m, class_3532.method_16439(open, legX, -0.18f), class_3532.method_16439(open, legZ, 0.08f));
            m.field_3398.field_3654 = class_3532.method_16439(open, -1.05f, m.field_3398.field_3654);
            return;
        }
        toggles(m, d);
        if (!m.field_3400) {
            float sway = class_3532.method_15374(d.ageInTicks * 0.11f) * 0.04f;
            setLeg(m, -0.18f + sway, 0.07f);
        }
    }

    /**
     * Arms on the brake toggles: raised when off the brakes, lowered toward a flare as each side's
     * brake is pulled, and pulled toward the risers when control goes negative.
     */
    private static void toggles(class_591<?> m, FlightRenderData d) {
        float up = -2.75f, flare = -0.45f;
        m.field_3401.field_3654 = class_3532.method_16439(d.brakeRight(), up, flare);
        m.field_27433.field_3654 = class_3532.method_16439(d.brakeLeft(), up, flare);
        m.field_3401.field_3674 = class_3532.method_16439(d.brakeRight(), 0.22f, 0.35f);
        // The left arm's spread is negated to mirror the right.
        m.field_27433.field_3674 = -class_3532.method_16439(d.brakeLeft(), 0.22f, 0.35f);
        m.field_3401.field_3675 = 0;
        m.field_27433.field_3675 = 0;
        // Applied after the brake pose, so the riser pull blends from the pitch the brake and
        // steering terms just set.
        if (d.risers() > 0) {
            float r = d.risers();
            m.field_3401.field_3654 = class_3532.method_16439(r, m.field_3401.field_3654, -2.2f);
            m.field_27433.field_3654 = class_3532.method_16439(r, m.field_27433.field_3654, -2.2f);
        }
    }

    /** Head raised to look ahead along the flight line, following the player's look within limits. */
    private static void lookForward(class_591<?> m, float headPitch, float netHeadYaw) {
        // π / 180, turning the degree inputs into radians.
        float deg = 0.017453292f;
        m.field_3398.field_3654 = class_3532.method_15363(-1.25f + headPitch * deg * 0.35f, -1.9f, -0.6f);
        m.field_3398.field_3675 = class_3532.method_15363(netHeadYaw * deg, -0.7f, 0.7f);
    }

    /** Sets both arms to a mirrored pose: pitch (X) and spread (Z) about the shoulder. */
    private static void setArm(class_591<?> m, float pitch, float spread) {
        m.field_3401.field_3654 = pitch;  m.field_27433.field_3654 = pitch;
        m.field_3401.field_3674 = spread; m.field_27433.field_3674 = -spread;
        // Yaw is zeroed so nothing from an earlier pose carries over.
        m.field_3401.field_3675 = 0;      m.field_27433.field_3675 = 0;
    }

    /** Sets both legs to a mirrored pose: pitch (X) and splay (Z) about the hip. */
    private static void setLeg(class_591<?> m, float pitch, float splay) {
        m.field_3392.field_3654 = pitch;  m.field_3397.field_3654 = pitch;
        m.field_3392.field_3674 = splay;  m.field_3397.field_3674 = -splay;
        m.field_3392.field_3675 = 0;      m.field_3397.field_3675 = 0;
    }
}
