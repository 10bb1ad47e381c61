package com.yourname.updraft.client.camera;

import com.yourname.updraft.client.config.ClientConfig;
import com.yourname.updraft.entity.HotAirBalloon;
import com.yourname.updraft.flight.FlightHolder;
import com.yourname.updraft.flight.FlightMode;
import com.yourname.updraft.flight.FlightSession;
import com.yourname.updraft.physics.DeployPhase;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_746;
import net.minecraft.class_7833;

/**
 * All the "this is flying" feedback that is about the camera or the screen: dynamic roll while
 * banking, speed-linked FOV, the third-person camera distance, the opening jolt when the canopy
 * catches, and a faint camera shake at very high speed.
 *
 * Everything here eases toward a target (so it never snaps). Roll, shake and the opening jolt are
 * switched off by "reduced motion".
 */
@Environment(EnvType.CLIENT)
public final class FlightCamera {

    private FlightCamera() {}

    private static float prevRoll, roll;
    private static float prevFov = 1, fov = 1;
    private static float prevDistance = 1, distance = 1;
    private static float prevShake, shake;
    private static float prevJolt, jolt;
    private static float joltVelocity;
    private static double lastAeroG;
    private static int age;

    /**
     * Previous values are kept each tick so the render-time methods can interpolate between the
     * last two ticks.
     */
    public static void tick(class_310 mc) {
        prevRoll = roll;
        prevFov = fov;
        prevDistance = distance;
        prevShake = shake;
        prevJolt = jolt;
        age++;

        class_746 player = mc.field_1724;
        ClientConfig cfg = ClientConfig.get();
        FlightSession session = player == null ? null : FlightHolder.of(player);
        // With no player or no active flight mode, every target stays neutral and the values ease
        // back to it.
        boolean flying = session != null && session.mode.active();

        float targetRoll = 0;
        float targetFov = 1;
        float targetDistance = 1;
        float targetShake = 0;

        if (flying) {
            double airspeed = session.state.airspeed;

            // Roll with the bank. Wing suits and gliders roll more; the canopy and paraglider less.
            float bankFactor = switch (session.mode) {
                case WINGSUIT, GLIDER -> 0.50f;
                case CANOPY, PARAGLIDER -> 0.35f;
                default -> 0f;
            };
            if (cfg.cameraRoll && !cfg.reducedMotion) {
                // bank is in radians: 0.5 rad is about 28.6°, and with the wing-suit factor 0.5
                // and strength 0.5 the target roll is about 7.2°.
                targetRoll = (float) Math.toDegrees(session.state.bank) * bankFactor * (float) cfg.cameraRollStrength;
            }

            // FOV widens with speed: more sense of velocity. Scaled by the FOV-effect setting.
            float speed01 = (float) class_3532.method_15350((airspeed - 12.0) / 50.0, 0.0, 1.0);
            // speed01 is 0 at 12 and full at 62; at 37 it is 0.5, so with fovEffect 1 the target
            // is 1 + 0.18 × 0.5 = 1.09.
            targetFov = 1f + (float) (cfg.fovEffect * 0.18 * speed01);

            // The third-person camera distance depends on the flight mode.
            targetDistance = switch (session.mode) {
                case WINGSUIT -> 1.30f;
                case GLIDER -> 1.90f;
                case PARAGLIDER -> 2.80f;
                case CANOPY, SNAGGED -> 2.10f;
                default -> 1.15f;
            };

            // Shake at high airspeed.
            if (cfg.speedShake && !cfg.reducedMotion) {
                // Starts at an airspeed of 35 and is full at 70; 52.5 gives 0.5.
                targetShake = (float) class_3532.method_15350((airspeed - 35.0) / 35.0, 0.0, 1.0);
            }

            // Canopy opening: a sharp camera rebound when the suspension loads.
            if (session.mode == FlightMode.CANOPY
                    && (session.state.phase == DeployPhase.INFLATING || session.state.phase == DeployPhase.OPEN)) {
                double g = session.state.aeroG;
                // Kicks only while the load is above 1.6 and still rising, at 1.6 per unit of
                // rise, capped at 2.5. Reduced motion stops new kicks, but a running spring still
                // settles.
                if (g > 1.6 && g > lastAeroG && !cfg.reducedMotion) {
                    // A quick nod on the camera. New values add to the existing spring so the nod
                    // happens even if it is triggered while one is running.
                    joltVelocity += (float) Math.min(2.5, (g - lastAeroG) * 1.6);
                }
                // Stored every tick so the next kick measures only the new rise.
                lastAeroG = g;
            } else {
                // Reset so the first loaded sample in the canopy measures its rise from 0; g 2.0
                // then gives min(2.5, 3.2) = 2.5.
                lastAeroG = 0;
            }
        } else {
            lastAeroG = 0;
            // Riding the balloon pulls the camera further back.
            if (player != null && player.method_5854() instanceof HotAirBalloon) {
                targetDistance = 3.40f;
            }
        }

        roll = class_3532.method_16439(0.18f, roll, targetRoll);
        fov = class_3532.method_16439(0.15f, fov, targetFov);
        // Distance eases slower in flight (0.06 per tick) than otherwise (0.15), so mode changes
        // in the air pull the camera back gradually.
        distance = class_3532.method_16439(flying ? 0.06f : 0.15f, distance, targetDistance);
        shake = class_3532.method_16439(0.20f, shake, targetShake);

        // The opening jolt is a little spring: kicked up above, then pulled back to zero.
        joltVelocity += -0.35f * jolt - 0.30f * joltVelocity;
        // Velocity keeps 70% per tick and is pulled back by 0.35 × jolt, so a kick swings back
        // through zero and decays by about 0.84 per tick.
        jolt += joltVelocity;
        // Snapping the tail to exactly zero lets applyViewEffects skip the rotation once the nod
        // is gone.
        if (Math.abs(jolt) < 0.001f && Math.abs(joltVelocity) < 0.001f) {
            jolt = 0;
            joltVelocity = 0;
        }
    }

    /**
     * Fraction of the current tick, used to interpolate prev and current values.
     */
    private static float partial() {
        return class_310.method_1551().method_60646().method_60637(true);
    }

    /** Roll angle in radians, for the third-person camera rotation. Negative keeps the bank natural. */
    public static float rollRadians() {
        // 0.017453292 is π/180, degrees to radians.
        return -class_3532.method_16439(partial(), prevRoll, roll) * 0.017453292F;
    }

    /** FOV multiplier (1 = unchanged), blended from 1 toward the smoothed value by effectScale. */
    public static float fovModifier(float effectScale) {
        float value = class_3532.method_16439(partial(), prevFov, fov);
        // effectScale 0 returns 1 (no change); 1 returns the full smoothed value.
        return class_3532.method_16439(effectScale, 1f, value);
    }

    /** Smoothed camera-distance factor. 1 means the caller's normal third-person distance. */
    public static float distanceFactor() {
        return class_3532.method_16439(partial(), prevDistance, distance);
    }

    /** Apply the opening jolt and the speed shake to the view. */
    public static void applyViewEffects(class_4587 poseStack, float screenEffectScale) {
        float partial = partial();
        // Each unit of jolt tilts the view 3 degrees.
        float nod = class_3532.method_16439(partial, prevJolt, jolt);
        if (nod != 0f) {
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(nod * 3.0f));
        }
        float shakeAmt = class_3532.method_16439(partial, prevShake, shake) * screenEffectScale;
        // Tiny values are skipped. The sine weights sum to 1, so full shake at scale 1 peaks near
        // 0.35° pitch and 0.25° yaw.
        if (shakeAmt > 0.001f) {
            // Two slightly different sines keep the shake from looking like a single repeating wobble.
            float t = age + partial;
            // Ticks plus the partial tick keep the time base continuous between ticks.
            float pitch = (class_3532.method_15374(t * 1.9f) * 0.6f
                    + class_3532.method_15374(t * 3.7f + 1.3f) * 0.4f) * 0.35f * shakeAmt;
            float yaw = (class_3532.method_15374(t * 2.3f + 0.7f) * 0.6f
                    + class_3532.method_15374(t * 4.1f + 2.1f) * 0.4f) * 0.25f * shakeAmt;
            poseStack.method_22907(class_7833.field_40714.rotationDegrees(pitch));
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(yaw));
        }
    }
}
