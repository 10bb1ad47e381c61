package com.yourname.updraft.physics;

/**
 * The in-flight model. Integrates a {@link FlightState} from a
 * {@link FlightInput} against a {@link WingSpec}; the world enters only as
 * three wind numbers.
 *
 * <h3>Per-tick recipe</h3>
 * <ol>
 *   <li>{@link #tick(FlightState, FlightInput, WingSpec, WingSpec, double,
 *       double, double)} sanitizes state, then runs {@code SUBSTEPS} integration
 *       steps of {@code TICK_SECONDS / SUBSTEPS} each.</li>
 *   <li>Each substep: controls and deployment timers → coefficients (body,
 *       belly, inflating or wing polar, flare boost, trouble states, stall) →
 *       lift + drag + gravity accelerations, glide-path hold, opening surge,
 *       thrust and pitch damping → velocity step clamped to
 *       {@code MAX_SPEED} → heading slews toward the airflow, except the body
 *       follows look-yaw.</li>
 * </ol>
 */
public final class FlightModel {
    public static final double G = 9.81;
    public static final double TICK_SECONDS = 0.05;
    public static final int SUBSTEPS = 4;
    public static final double MAX_SPEED = 120.0;
    public static final double MAX_WIND = 60.0;
    /** Floor of the wingsuit pull-out lift cap (see {@link #bridgeLift}). */
    private static final double BRIDGE_MAX_LIFT_G = 2.2;
    /** Path angle below which a fast wingsuit counts as flown out of its exit. */
    private static final double FLOWN_OUT_ANGLE = Math.toRadians(30.0);
    private static final double BRIDGE_LIFT_BOOST = 2.5;
    /** Paraglider wing-over: reversing out of a steep turn builds extra bank
     *  potential and a quicker bank response, which then decays. */
    private static final double WINGOVER_EXTRA_BANK = 0.9, WINGOVER_PUMP = 0.4;
    private static final double WINGOVER_DECAY_TAU = 4.0;
    private static final double WINGOVER_TIMING = 0.75;
    private static final double HEADING_ALIGN_SPEED = 1.0;

    // ── headings, controls ──────────────────────────────────────────────
    private static final double HEADING_ALIGN_TAU = 0.12;
    private static final double BODY_TURN_TAU = 0.25;
    private static final double BODY_MAX_TURN_RATE = 3.0;

    // ── deployment ──────────────────────────────────────────────────────
    private static final double PILOT_CHUTE_DRAG = 0.0002;
    /** Flare-boost bleed time constant. */
    private static final double FLARE_DECAY_TAU = 1.1;
    private static final double PARACHUTE_DRAG = 4.0;
    private static final double FORMATION_TAU = 0.15;
    private static final double SURGE_TIME = 1.5;
    /** Cap on the brake-release lag while a freshly opened canopy settles. */
    private static final double BRAKE_RELEASE_TAU = 0.25;
    private static final double SURGE_ASSIST_TIME = 2.5;
    private static final double SURGE_TAU = 0.45, SURGE_EXTRA_LIFT_G = 2.0;
    public static final double OPENING_BRAKES = 0.5;

    // ── canopy control feel ─────────────────────────────────────────────
    private static final double DIVE_CONTROL = -0.9, FLARE_CONTROL = 0.5, PATH_HOLD_GAIN = 2.0, PATH_HOLD_DEAD_ZONE = 0.05;

    private static final double LINE_TWIST_BANK = 0.75;
    private static final double COLLAPSE_BANK = 0.6;
    public static final int KICKS_TO_UNTWIST = 4;
    public static final double COLLAPSE_TIME = 3.5;
    private final Vec3m air = new Vec3m(), dir = new Vec3m(), baseLift = new Vec3m(), liftDir = new Vec3m(), accel = new Vec3m();
    private final Vec3m safeVelocity = new Vec3m();
    private double cl, cd;

    /** One server tick: sanitizes the state, then integrates {@code SUBSTEPS}
     *  substeps against the clamped wind. */
    public void tick(FlightState s, FlightInput in, WingSpec wingSpec, WingSpec bodySpec,
                     double windX, double windY, double windZ) {
        // 0.05 s over 4 substeps gives 12.5 ms.
        double dt = TICK_SECONDS / SUBSTEPS;
        // These are per-tick outputs: displacement and peak G accumulate over the substeps.
        s.displacement.set(0, 0, 0);
        s.peakAeroG = 0;
        s.recoveredFromInvalid = false;
        // Non-finite wind becomes 0, and each axis is limited to ±60 m/s.
        double wx = MathUtil.clamp(MathUtil.finiteOr(windX, 0), -MAX_WIND, MAX_WIND);
        double wy = MathUtil.clamp(MathUtil.finiteOr(windY, 0), -MAX_WIND, MAX_WIND);
        double wz = MathUtil.clamp(MathUtil.finiteOr(windZ, 0), -MAX_WIND, MAX_WIND);
        sanitize(s);
        for (int i = 0; i < SUBSTEPS; i++) substep(s, in, wingSpec, bodySpec, wx, wy, wz, dt);
    }

    /** Forces every integrating field to a finite, bounded value. An invalid
     *  velocity is zeroed and flagged; an excessive one is scaled down to
     *  {@code MAX_SPEED}. */
    private static void sanitize(FlightState s) {
        if (!s.velocity.isFinite()) {
            s.velocity.set(0, 0, 0);
            s.recoveredFromInvalid = true;
        }
        double speedSqr = s.velocity.lengthSqr();
        double maxSpeedSqr = MAX_SPEED * MAX_SPEED;
        if (speedSqr > maxSpeedSqr) {
            // Scaling keeps the direction and trims the speed to exactly MAX_SPEED.
            s.velocity.scale(MAX_SPEED / Math.sqrt(speedSqr));
        }
        s.heading = MathUtil.wrapRadians(MathUtil.finiteOr(s.heading, 0));
        s.bank = MathUtil.clamp(MathUtil.finiteOr(s.bank, 0), -1.5, 1.5);
        s.control = MathUtil.clamp(MathUtil.finiteOr(s.control, 0), -1, 1);
        s.dragControl = MathUtil.clamp(MathUtil.finiteOr(s.dragControl, 0), -1, 1);
        s.track = MathUtil.clamp(MathUtil.finiteOr(s.track, 0), 0, 1);
        s.headDown = MathUtil.clamp(MathUtil.finiteOr(s.headDown, 0), 0, 1);
        s.inflation = MathUtil.clamp(MathUtil.finiteOr(s.inflation, 0), 0, 1);
        s.effectiveInflation = MathUtil.clamp(MathUtil.finiteOr(s.effectiveInflation, 0), 0, 1);
        s.formation = MathUtil.clamp(MathUtil.finiteOr(s.formation, 0), 0, 1);
        s.flareBoost = MathUtil.clamp(MathUtil.finiteOr(s.flareBoost, 0), 0, 1);
        s.openingTwist = MathUtil.clamp(MathUtil.finiteOr(s.openingTwist, 0), -Math.PI, Math.PI);
        s.phaseTime = Math.max(0, MathUtil.finiteOr(s.phaseTime, 0));
    }

    /** Starts deployment with an opening twist of the canopy's heading jitter
     *  scaled by {@code unitRandom}, clamped to [-1, 1]. */
    public static void startDeployment(FlightState s, WingSpec canopy, double unitRandom) {
        s.startDeployment();
        s.openingTwist = canopy.openingHeadingJitter()
                * MathUtil.clamp(MathUtil.finiteOr(unitRandom, 0), -1, 1);
    }

    private void substep(FlightState s, FlightInput in, WingSpec wing, WingSpec body,
                         double wx, double wy, double wz, double dt) {
        // This snapshot is taken before controls run, so recover can restore values from the start
        // of the substep.
        safeVelocity.set(s.velocity);
        double safeHeading = s.heading;
        updateControls(s, in, wing, dt);
        updateDeploymentTimers(s, wing, dt);
        air.set(s.velocity.x - wx, s.velocity.y - wy, s.velocity.z - wz);
        double airspeed = air.length();

        // Gravity is always applied; aerodynamic terms add to it only above 0.05 m/s airspeed.
        accel.set(0, -G, 0);
        // Below this the flight axis is undefined and coefficients are degenerate;
        // pure ballistic fall is the honest answer.
        if (airspeed > 0.05) {
            dir.set(air).scale(1 / airspeed);
            double mass = Math.max(0.25, in.loadFactor) * wing.massFactor();
            // q is dynamic pressure divided by mass, so q·cl and q·cd are accelerations in m/s².
            // That is why lift is compared directly with cap·G. The 0.25 floor on load factor
            // keeps the division bounded.
            double q = in.airDensity / mass * airspeed * airspeed;
            computeCoefficients(s, wing, body, q, airspeed, in);
            computeLiftDirection(dir, s.heading, baseLift);
            if (s.bank != 0) {
                rotateAbout(baseLift, dir, s.bank, liftDir);
            } else {
                liftDir.set(baseLift);
            }
            double lift = q * cl;
            // Wingsuit pull-out assist.
            if (wing.kind() == WingKind.WINGSUIT) lift = bridgeLift(s, in, wing, q, airspeed, lift);
            if (wing.maxLiftG() > 0 && s.phase == DeployPhase.OPEN) {
                // The lift cap starts SURGE_EXTRA_LIFT_G above maxLiftG and
                // settles down to it as the opened canopy settles.
                double cap = wing.maxLiftG() + (1 - settled(s, wing)) * SURGE_EXTRA_LIFT_G;
                lift = Math.min(lift, cap * G);
            }
            double drag = q * cd;
            accel.addScaled(liftDir, lift);
            accel.addScaled(dir, -drag);
            // This measures lift and drag only, before the path hold, surge and damping terms.
            s.aeroG = Math.sqrt(lift * lift + drag * drag) / G;
            if (s.aeroG > s.peakAeroG) s.peakAeroG = s.aeroG;

            // ── glide path hold ───────────────────────────────────────────
            // Look-steered wings hold the polar's glide angle for the current
            // brake setting: past a small dead zone the path-angle error is
            // fed back along the lift axis.
            if (wing.kind().usesLookSteering() && airspeed > 0.05) {
                // Path angle is positive when descending, matching the sign of glidePitch below.
                double pathAngle = Math.asin(MathUtil.clamp(-dir.y, -1, 1));
                // A wingsuit is flown out for good once its path goes shallow at speed.
                if (wing.kind() == WingKind.WINGSUIT && !s.flownOut && pathAngle < FLOWN_OUT_ANGLE
                        && airspeed > 0.8 * wing.trim().totalSpeed()) {
                    s.flownOut = true;
                }
                double authority = assistWeight(s, wing, MathUtil.finiteOr(in.control, 0), true)
                        // Fades out toward stall speed.
                        * MathUtil.smoothstep(wing.stallSpeed(), 1.15 * wing.stallSpeed() + 0.1, airspeed);
                if (authority > 0) {
                    var polar = wing.polar();
                    // This is the glide angle from the drag/lift ratio. Worked: L/D 3 gives
                    // atan(1/3) ≈ 0.32 rad ≈ 18°.
                    double glidePitch = Math.atan2(polar.dragAt(s.dragControl), polar.liftAt(s.control));
                    double error = pathAngle - glidePitch;
                    // Worked: an error of 0.08 rad becomes 0.03, and an error of -0.03 becomes 0.
                    double corrected = Math.signum(error) * Math.max(0, Math.abs(error) - PATH_HOLD_DEAD_ZONE);
                    // Positive error means diving steeper than the glide, so lift is added. The
                    // ±0.5 rad clamp with gain 2 limits the correction to authority × 1 G.
                    double glideLift = authority * PATH_HOLD_GAIN * G * MathUtil.clamp(corrected, -0.5, 0.5);
                    accel.addScaled(baseLift, glideLift);
                }
            }

            if (wing.kind().isCanopyLike() && s.phase == DeployPhase.OPEN
                    && airspeed > 0.05) {
                // The surge fades from full to zero over the first 2.5 s of OPEN. Dividing by
                // SURGE_TAU makes it a rate: at full surge, the correction is about 2.2 × speed
                // per second.
                double surge = 1 - MathUtil.smoothstep(0, SURGE_ASSIST_TIME, s.phaseTime);
                if (surge > 0) {
                    surge(s, wing, airspeed, surge / SURGE_TAU);
                }
            }
        } else {
            s.aeroG = 0;
        }

        // Thrust is horizontal along the heading, whatever the pitch.
        if (in.throttle > 0 && wing.thrustAccel() > 0) {
            double t = wing.thrustAccel() * MathUtil.clamp(in.throttle, 0, 1);
            accel.add(-Math.sin(s.heading) * t, 0, Math.cos(s.heading) * t);
        }

        // ── pitch damping ────────────────────────────────────────────────
        // Removes the fraction sigma / (1 + sigma) of the acceleration along
        // the unbanked lift axis, ramping in as a canopy settles. Look-steered
        // wings lose it in near-vertical flight.
        boolean flying = airspeed > 0.05 && wing.kind() != WingKind.BODY && !s.phase.isDeploying();
        if (flying && wing.pitchDamping() > 0) {
            double sigma = wing.pitchDamping() * settled(s, wing);
            // Damping fades out between |dir.y| 0.7 and 0.9, roughly 44° to 64° from horizontal.
            if (wing.kind().usesLookSteering()) sigma *= 1 - MathUtil.smoothstep(0.7, 0.9, Math.abs(dir.y));
            double axial = accel.dot(baseLift);
            // Worked: pitchDamping 1 at settled 0.5 gives sigma 0.5, which removes one third of
            // the axial acceleration. sigma 1 removes half.
            accel.addScaled(baseLift, -axial * sigma / (1 + sigma));
        }

        s.velocity.addScaled(accel, dt);
        double speedSqr = s.velocity.lengthSqr();
        double maxSpeedSqr = MAX_SPEED * MAX_SPEED;
        // The re-clamp runs every substep, so velocity never leaves a substep above MAX_SPEED.
        if (speedSqr > maxSpeedSqr) s.velocity.scale(MAX_SPEED / Math.sqrt(speedSqr));
        // Only velocity, heading, bank and control are checked here.
        if (!s.velocity.isFinite() || !MathUtil.isFinite(s.heading)
                || !MathUtil.isFinite(s.bank) || !MathUtil.isFinite(s.control)) {
            recover(s, safeHeading);
        }
        updateHeading(s, in, wing, wx, wz, dt);
        // Stall uses airspeed from the start of the substep, not the updated velocity.
        updateStall(s, wing, airspeed, dt);
        s.airspeed = airspeed;
        s.displacement.addScaled(s.velocity, dt);
    }

    /** Restores the velocity and heading from the start of the substep
     *  (zeros where those aren't finite) and flags the recovery. */
    private void recover(FlightState s, double safeHeading) {
        if (safeVelocity.isFinite()) s.velocity.set(safeVelocity);
        else s.velocity.set(0, 0, 0);
        s.heading = MathUtil.finiteOr(safeHeading, 0);
        s.bank = MathUtil.finiteOr(s.bank, 0);
        s.control = MathUtil.finiteOr(s.control, 0);
        s.recoveredFromInvalid = true;
    }

    // ── control blending ────────────────────────────────────────────────

    private static void updateControls(FlightState s, FlightInput in, WingSpec wing, double dt) {
        double controlTarget = MathUtil.clamp(MathUtil.finiteOr(in.control, 0), -1, 1);
        double steer = MathUtil.clamp(MathUtil.finiteOr(in.steer, 0), -1, 1);
        if (wing.kind() == WingKind.BODY) {
            double trackTarget = in.forward ? 1 : 0;
            double lookPitch = MathUtil.finiteOr(in.lookPitch, 0);
            double headTarget = in.forward
                    ? MathUtil.smoothstep(Math.toRadians(35.0), Math.toRadians(65.0), lookPitch) : 0;
            s.track = MathUtil.approach(s.track, trackTarget, 0.5, dt);
            s.headDown = MathUtil.approach(s.headDown, headTarget, 0.7, dt);
            s.bank = MathUtil.approach(s.bank, 0, 0.3, dt);
            s.control = 0;
            s.dragControl = 0;
            return;
        }
        if (s.phase.isDeploying()) {
            // Brakes ease to the opening setting and the wings level
            // while the canopy deploys.
            s.control = MathUtil.approach(s.control, OPENING_BRAKES, 0.3, dt);
            // Drag follows the brakes with no lag during deployment.
            s.dragControl = s.control;
            s.bank = MathUtil.approach(s.bank, 0, 0.3, dt);
            return;
        }
        // Wingsuit bridge assist: pulls the control target toward neutral in a steep, fast dive.
        if (wing.kind() == WingKind.WINGSUIT) {
            double bridge = bridge(s.velocity.x, s.velocity.y, s.velocity.z, wing);
            bridge *= assistWeight(s, wing, controlTarget, false);
            // lerp(t, a, b) gives a at t = 0 and b at t = 1, so a bridge factor of 1 drives the
            // target to 1 whatever the input. Worked: bridge 0.5 with input -1 gives a target of
            // 0.
            controlTarget = MathUtil.lerp(bridge, controlTarget, 1);
        }
        double priorBrake = s.control;
        s.control = MathUtil.approach(s.control, controlTarget, wing.controlTau(), dt);
        double brakeDelta = s.control - priorBrake;
        // Pulling the brakes charges a flare boost, which then bleeds off.
        if (brakeDelta > 0 && wing.flarePower() > 0) {
            // Worked: a brake increase of 0.5 with flarePower 1.2 adds 0.6 of boost.
            s.flareBoost = Math.min(1, s.flareBoost + brakeDelta * wing.flarePower());
        }
        s.flareBoost = MathUtil.approach(s.flareBoost, 0, FLARE_DECAY_TAU, dt);
        // Drag follows the brakes with a lag; releasing brakes while a
        // freshly opened canopy settles uses at most BRAKE_RELEASE_TAU.
        boolean freshlyOpened = s.phase == DeployPhase.OPEN
                && s.phaseTime < SURGE_ASSIST_TIME;
        // The shortened lag applies only to releasing brakes (control below dragControl) in the
        // first 2.5 s of OPEN. Pulling brakes keeps dragLag.
        double dragLagTau = freshlyOpened && s.control < s.dragControl
                ? Math.min(wing.dragLag(), BRAKE_RELEASE_TAU)
                : wing.dragLag();
        s.dragControl = MathUtil.approach(s.dragControl, s.control, dragLagTau, dt);

        double maxBank = wing.maxBank();
        double bankTau = wing.bankTau();
        if (wing.kind() == WingKind.PARAGLIDER
                && s.trouble == CanopyTrouble.NONE && !in.bigEars) {
            // Wing-over swing widens the bank limit and quickens the bank response.
            double swing = updateWingover(s, steer, maxBank, dt);
            // At swing 1 the bank limit becomes 1.9 × maxBank and bankTau 0.6 × bankTau.
            maxBank *= 1 + WINGOVER_EXTRA_BANK * swing;
            bankTau *= 1 - swing * WINGOVER_PUMP;
        } else {
            s.swing = 0;
        }

        double bankTarget = steer * maxBank;
        if (wing.kind().usesLookSteering() && wing.yawToBank() > 0) {
            // Turn toward where the pilot looks.
            double look = MathUtil.finiteOr(in.lookYaw, s.heading);
            double error = MathUtil.wrapRadians(look - s.heading);
            // The look error is wrapped to [-π, π], so the turn goes the short way. The clamp
            // below bounds the sum.
            bankTarget = wing.yawToBank() * error + steer * maxBank;
        }
        // Canopy trouble forces a bank toward troubleSide; only a collapse
        // leaves some steering.
        switch (s.trouble) {
            case LINE_TWIST -> bankTarget = s.troubleSide * maxBank * LINE_TWIST_BANK;
            case PARTIAL -> bankTarget = s.troubleSide * maxBank;
            // Only a collapse keeps steering, at half weight.
            case COLLAPSE -> bankTarget =
                    s.troubleSide * maxBank * COLLAPSE_BANK + steer * maxBank * 0.5;
            default -> { }
        }
        // Big ears halve the bank target.
        if (in.bigEars) bankTarget *= 0.5;
        bankTarget = MathUtil.clamp(bankTarget, -maxBank, maxBank);
        s.bank = MathUtil.approach(s.bank, bankTarget, bankTau, dt);

        // Trouble clocks and recovery run after the bank update.
        if (s.trouble != CanopyTrouble.NONE) {
            s.troubleTime += dt;
            updateTroubleRecovery(s, steer, dt);
            if (s.trouble == CanopyTrouble.LINE_TWIST || s.trouble == CanopyTrouble.PARTIAL) {
                // Brakes are pulled back toward zero while twisted or partly collapsed.
                s.control = MathUtil.approach(s.control, 0, 0.3, dt);
                s.dragControl = s.control;
                // No flare boost on a twisted or partly collapsed canopy.
                s.flareBoost = 0;
            }
        }
    }

    /** Opening surge: turns the velocity toward the steady glide for the
     *  current brake setting and sheds any speed above that glide's speed. */
    private void surge(FlightState s, WingSpec canopy, double speed, double blend) {
        PolarPoint target = steadyPoint(canopy, MathUtil.clamp(s.control, -1, 1));
        // Heading 0 faces +z; heading π/2 faces -x.
        double fx = -Math.sin(s.heading);
        double fz = Math.cos(s.heading);
        double tx = fx * target.speed(), ty = -target.sink(), tz = fz * target.speed();
        double targetSpeed = Math.sqrt(tx * tx + ty * ty + tz * tz);
        // A steady point with zero speed and sink has no direction to steer toward.
        if (targetSpeed < 1e-6) return;
        tx /= targetSpeed;
        ty /= targetSpeed;
        tz /= targetSpeed;
        // Correction perpendicular to the current flight direction only.
        double alignment = tx * dir.x + ty * dir.y + tz * dir.z;
        // This is only the component of the target direction perpendicular to the flight path, so
        // this term turns the velocity without changing its speed.
        double px = tx - alignment * dir.x;
        double py = ty - alignment * dir.y;
        double pz = tz - alignment * dir.z;
        accel.add(px * speed * blend, py * speed * blend, pz * speed * blend);
        // Excess speed is shed along the flight direction.
        if (speed > targetSpeed) accel.addScaled(dir, -(speed - targetSpeed) * blend);
    }

    /** Steady-flight polar point for a control value, interpolated
     *  fast → trim → min-sink → slow over control -1 → 0 → 0.5 → 1. */
    private static PolarPoint steadyPoint(WingSpec canopy, double control) {
        // Worked: control -0.5 lies halfway between fast and trim; 0.25 lies halfway between trim
        // and min-sink.
        if (control <= 0) return blend(canopy.fast(), canopy.trim(), control + 1);
        if (control <= 0.5) return blend(canopy.trim(), canopy.minSink(), control / 0.5);
        return blend(canopy.minSink(), canopy.slow(), (control - 0.5) / 0.5);
    }

    private static PolarPoint blend(PolarPoint a, PolarPoint b, double t) {
        return new PolarPoint(MathUtil.lerp(t, a.speed(), b.speed()), MathUtil.lerp(t, a.sink(), b.sink()));
    }

    /** Authority weight for the flight-path assists: full for a wingsuit that
     *  has not flown out yet, otherwise fading in over the dive end of the
     *  pitch input. With {@code strongRamp} it also fades out toward flare. */
    private static double assistWeight(FlightState s, WingSpec wing, double control, boolean strongRamp) {
        boolean fullWeight = wing.kind() == WingKind.WINGSUIT && !s.flownOut;
        // A wingsuit that has not flown out always gets full weight. Otherwise weight is 0 at full
        // dive (-1) and 1 from -0.75 upward.
        double weight = fullWeight ? 1.0 : MathUtil.smoothstep(-1.0, -0.75, control);
        if (strongRamp) {
            // This gives 1 up to control 0.35 and 0 from 0.65.
            weight *= 1.0 - MathUtil.smoothstep(0.35, 0.65, control);
        }
        return weight;
    }

    /** Wingsuit lift boost in a steep, fast dive, capped at the larger of the
     *  polar's own lift for the input and {@code BRIDGE_MAX_LIFT_G}. */
    private double bridgeLift(FlightState s, FlightInput in, WingSpec wing, double q, double speed, double lift) {
        double control = MathUtil.finiteOr(in.control, 0);
        // Here the bridge factor uses air-relative velocity (dir·speed). The control-target bridge
        // in updateControls uses ground velocity.
        double bridge = bridge(dir.x * speed, dir.y * speed, dir.z * speed, wing) * assistWeight(s, wing, control, false);
        if (bridge <= 0) return lift;
        double own = q * wing.polar().liftAt(MathUtil.clamp(control, -1, 1));
        // A full bridge multiplies lift by up to 3.5. The result never exceeds the larger of the
        // polar's own lift for the input and 2.2 G.
        return Math.min(lift * (1 + BRIDGE_LIFT_BOOST * bridge), Math.max(own, BRIDGE_MAX_LIFT_G * G));
    }

    /** Bridge factor in [0, 1]: engages as the dive steepens and the speed
     *  rises relative to trim speed. */
    private static double bridge(double vx, double vy, double vz, WingSpec wing) {
        double total = Math.sqrt(vx * vx + vy * vy + vz * vz);
        // Below 1 m/s the direction is too poorly defined to divide by total.
        if (total < 1.0) return 0;
        double trim = wing.trim().totalSpeed();
        // -vy/total is the sine of the dive angle. It engages between about 25° (0.42) and 40.5°
        // (0.65), and between 45 % and 80 % of trim speed.
        return MathUtil.smoothstep(0.42, 0.65, -vy / total)
                * MathUtil.smoothstep(0.45 * trim, 0.8 * trim, total);
    }

    /** Wing-over bookkeeping: returns the current swing potential,
     *  building when a hard steer reverses out of a steep turn to the
     *  previous side and draining continuously. */
    private static double updateWingover(FlightState s, double steer, double maxBank, double dt) {
        // Only steering beyond ±0.7 counts as hard.
        int hard = steer > 0.7 ? 1 : steer < -0.7 ? -1 : 0;
        if (hard != 0 && hard != s.swingSide) {
            // This is a steep turn only if the bank is on the previous hard side and beyond 75 %
            // of the currently widened limit. Worked: maxBank 1.0 at swing 0 needs |bank| > 0.75.
            boolean wasSteep = s.swingSide != 0 && Math.signum(s.bank) == s.swingSide
                    && Math.abs(s.bank) > WINGOVER_TIMING * (maxBank * (1 + WINGOVER_EXTRA_BANK * s.swing));
            // Each qualifying reversal adds 0.4, capped at 1.
            if (wasSteep) s.swing = Math.min(1, s.swing + WINGOVER_PUMP);
            s.swingSide = hard;
        }
        s.swing = MathUtil.approach(s.swing, 0, WINGOVER_DECAY_TAU, dt);
        return s.swing;
    }

    /** Trouble recovery. Bank itself is set where steering is (this method
     *  only counts kicks and expiries).
     *  <ul>
     *  <li>LINE_TWIST: counts steering kicks alternating sides;
     *      KICKS_TO_UNTWIST clears it.
     *  <li>COLLAPSE: timed — countering the collapse's turn (steering
     *      opposite troubleSide beyond 0.5) speeds the clock; it clears
     *      at COLLAPSE_TIME.
     *  </ul> */
    private static void updateTroubleRecovery(FlightState s, double steer, double dt) {
        switch (s.trouble) {
            case LINE_TWIST -> {
                int kick = steer > 0.6 ? 1 : steer < -0.6 ? -1 : 0;
                if (kick != 0 && kick != s.lastKickSide) {
                    // The first kick only records the side; each later alternation counts one.
                    // Four kicks therefore take five alternating steers, for example R, L, R, L,
                    // R.
                    if (s.lastKickSide != 0) s.kicks++;
                    s.lastKickSide = kick;
                }
                if (s.kicks >= KICKS_TO_UNTWIST) s.clearTrouble();
            }
            case COLLAPSE -> {
                boolean counter = steer * s.troubleSide < -0.5;
                // updateControls already added dt, so countering runs the clock at 1.8×. Worked: 3.5 s
                // clears in about 1.94 s.
                if (counter) s.troubleTime += dt * 0.8;
                if (s.troubleTime >= COLLAPSE_TIME) s.clearTrouble();
            }
            default -> { }
        }
    }

    private static double settled(FlightState s, WingSpec wing) {
        if (!wing.kind().isCanopyLike()) return 1;
        return MathUtil.smoothstep(0, SURGE_TIME, s.phaseTime);
    }

    // ── deployment ──────────────────────────────────────────────────────

    private static void updateDeploymentTimers(FlightState s, WingSpec wing, double dt) {
        if (!wing.kind().isCanopyLike()) return;
        if (s.phase == DeployPhase.OPEN) {
            // Capping at 60 keeps the timer bounded; settled and surge have saturated long before
            // then.
            s.phaseTime = Math.min(s.phaseTime + dt, 60);
            return;
        }
        if (!s.phase.isDeploying()) return;
        s.phaseTime += dt;
        switch (s.phase) {
            case PILOT_CHUTE -> {
                if (s.phaseTime >= wing.pilotChuteTime()) {
                    s.phase = DeployPhase.BAG;
                    // The reset discards any overshoot past the phase duration.
                    s.phaseTime = 0;
                }
            }
            case BAG -> {
                if (s.phaseTime >= wing.bagTime()) {
                    s.phase = DeployPhase.LINE_STRETCH;
                    s.phaseTime = 0;
                }
            }
            case LINE_STRETCH -> {
                if (s.phaseTime >= wing.lineStretchTime()) {
                    s.phase = DeployPhase.INFLATING;
                    s.phaseTime = 0;
                }
            }
            case INFLATING -> {
                // Quadratic ease-out over the spec's inflation time.
                double progress = MathUtil.clamp(s.phaseTime / wing.inflationTime(), 0, 1);
                // Worked: progress 0.5 gives inflation 0.75.
                s.inflation = 1 - (1 - progress) * (1 - progress);
                // The opening twist is spread over the inflation time, and ends with it.
                double before = MathUtil.clamp((s.phaseTime - dt) / wing.inflationTime(), 0, 1);
                s.heading += s.openingTwist * (progress - before);
                // The canopy forms only once fully inflated, with the load cap
                // no longer holding back effective inflation, and below twice
                // trim speed.
                if (s.inflation >= 1 && s.effectiveInflation >= 0.98
                        && s.airspeed < 2 * wing.trim().totalSpeed()) {
                    // Worked: inflationTime 1.8 gives tau 0.15. The clamp keeps tau between 0.06
                    // and 0.225.
                    double inflationTau = FORMATION_TAU * MathUtil.clamp(
                            wing.inflationTime() / 1.8, 0.4, 1.5);
                    s.formation = MathUtil.approach(s.formation, 1, inflationTau, dt);
                }
                if (s.formation >= 0.97) s.setOpen();
            }
            default -> { }
        }
    }

    // ── coefficients ────────────────────────────────────────────────────

    private void computeCoefficients(FlightState s, WingSpec wing, WingSpec body, double q, double v, FlightInput in) {
        switch (wing.kind()) {
            case BODY -> bodyCoefficients(s, wing);
            case CANOPY, PARAGLIDER -> {
                // A canopy already fully inflated with no deployment phase flies as an open wing.
                if (s.phase == DeployPhase.OPEN || (s.phase == DeployPhase.NONE && s.inflation >= 1)) {
                    wingCoefficients(s, wing, v, in);
                    s.effectiveInflation = 1;
                } else if (s.phase == DeployPhase.INFLATING) {
                    inflatingCoefficients(s, wing, body, q);
                } else { // belly flight, plus pilot-chute drag once deployment has started
                    bellyCoefficients(body);
                    // Pilot-chute drag applies only once a deployment phase has started.
                    cd += PILOT_CHUTE_DRAG * (s.phase == DeployPhase.NONE ? 0 : 1);
                    s.effectiveInflation = 0;
                }
            }
            default -> wingCoefficients(s, wing, v, in);
        }
    }

    /** Body flight blends the belly, track and head-down polar nodes. */
    private void bodyCoefficients(FlightState s, WingSpec body) {
        var polar = body.polar();
        double bellyDrag = polar.dragNode(1), headDownDrag = polar.dragNode(0);
        double trackLift = polar.liftNode(3), trackDrag = polar.dragNode(3);
        // Lift comes only from tracking with the head up; head-down removes it.
        cl = trackLift * s.track * (1 - s.headDown);
        // At headDown 1, drag is the head-down node regardless of track.
        cd = MathUtil.lerp(s.headDown, MathUtil.lerp(s.track, bellyDrag, trackDrag), headDownDrag);
    }

    private void bellyCoefficients(WingSpec body) {
        cl = 0;
        cd = body.polar().dragNode(1);
    }

    private void wingCoefficients(FlightState s, WingSpec wing, double v, FlightInput in) {
        var polar = wing.polar();
        // Flare boost raises both lift and drag.
        cl = polar.liftAt(s.control) * (1 + 1.4 * s.flareBoost);
        cd = polar.dragAt(s.dragControl) * (1 + 0.2 * s.flareBoost);
        // Banking adds drag in proportion to the bank fraction.
        if (wing.steerDrag() > 0 && wing.maxBank() > 0) {
            // Worked: steerDrag 0.3 at full bank gives 1.3× drag.
            cd *= 1 + wing.steerDrag() * Math.min(1, Math.abs(s.bank) / wing.maxBank());
        }
        switch (s.trouble) {
            case LINE_TWIST -> { cl *= 0.85; cd *= 1.15; }
            case PARTIAL -> { cl *= 0.6; cd *= 1.6; }
            case COLLAPSE -> { cl *= 0.75; cd *= 1.35; }
            default -> { }
        }
        // Big ears: 10 % less lift, 55 % more drag.
        if (in.bigEars && wing.kind() == WingKind.PARAGLIDER) {
            cl *= 0.9;
            cd *= 1.55;
        }
        applyStall(wing, v);
    }

    /** Below stall speed lift fades toward {@code stallLift()} of its polar
     *  value (reached at 75 % of stall speed) and drag rises accordingly.
     *  A stall speed of zero or less disables this. */
    private void applyStall(WingSpec wing, double v) {
        double vs = wing.stallSpeed();
        if (vs <= 0 || v >= vs) return;
        // This is stallLift at or below 75 % of stall speed, rising smoothly to 1 at stall speed.
        // Worked: stallLift 0.3 scales cl by 0.3 and cd by 1.84.
        double liftFactor = MathUtil.lerp(MathUtil.smoothstep(0.75 * vs, vs, v), wing.stallLift(), 1);
        cl *= liftFactor;
        cd *= 1 + (1 - liftFactor) * 1.2; // up to 2.2x drag when no lift is kept
    }

    /** While inflating, coefficients blend from belly flight toward the
     *  forming canopy. The blend factor {@code f} is the effective inflation;
     *  it is capped by bisection so the aerodynamic load stays within the
     *  spec's {@code maxOpeningG}. */
    private void inflatingCoefficients(FlightState s, WingSpec wing, WingSpec body, double q) {
        double bCl = 0, bCd = body.polar().dragNode(1);
        var wingPolar = wing.polar();
        // Canopy lift scales with the square root of formation.
        double canopyCl = wingPolar.liftAt(s.control) * Math.sqrt(s.formation);
        // Canopy drag starts at 4x the polar value and falls to it as formation² reaches 1.
        double canopyCd = wingPolar.dragAt(s.control) * MathUtil.lerp(s.formation * s.formation, 4.0, 1);
        double loadCap = wing.maxOpeningG() * G;
        double f = s.inflation;
        // The load is lift and drag combined, and the blend factor is capped only when full
        // inflation would exceed maxOpeningG. Twelve halvings pin f to within 1/4096 of the
        // inflation value.
        if (magnitude(bCl, bCd, canopyCl, canopyCd, f) * q > loadCap) {
            double lo = 0, hi = f; // invariant: magnitude(lo) <= cap < magnitude(hi)
            for (int i = 0; i < 12; i++) {
                double mid = 0.5 * (lo + hi);
                if (magnitude(bCl, bCd, canopyCl, canopyCd, mid) * q > loadCap) hi = mid; else lo = mid;
            }
            // Taking lo rather than mid keeps the chosen f on the side that respects the cap.
            f = lo;
        }
        s.effectiveInflation = f;
        cl = MathUtil.lerp(f, bCl, canopyCl);
        cd = MathUtil.lerp(f, bCd, canopyCd);
    }

    private static double magnitude(double bCl, double bCd, double canopyCl, double canopyCd, double f) {
        double lift = MathUtil.lerp(f, bCl, canopyCl);
        double drag = MathUtil.lerp(f, bCd, canopyCd);
        return Math.sqrt(lift * lift + drag * drag);
    }

    // ── heading ─────────────────────────────────────────────────────────

    /** Wing heading eases toward the horizontal airflow direction; body
     *  flight turns toward the look yaw at a capped rate. */
    private void updateHeading(FlightState s, FlightInput in, WingSpec wing, double wx, double wz, double dt) {
        if (wing.kind() == WingKind.BODY) {
            double target = MathUtil.finiteOr(in.lookYaw, s.heading);
            double err = MathUtil.wrapRadians(target - s.heading);
            // The capped rate is 3 rad/s, which is 0.0375 rad per 12.5 ms substep.
            double turnStep = err * (1 - Math.exp(-dt / BODY_TURN_TAU));
            double maxStep = BODY_MAX_TURN_RATE * dt;
            s.heading = MathUtil.wrapRadians(s.heading + MathUtil.clamp(turnStep, -maxStep, maxStep));
            return;
        }
        if (s.phase.isDeploying()) return; // chute owns yaw
        double ax = s.velocity.x - wx;
        double az = s.velocity.z - wz;
        // Heading is slewed only while horizontal airspeed exceeds 1 m/s.
        if (ax * ax + az * az > HEADING_ALIGN_SPEED * HEADING_ALIGN_SPEED) {
            double target = MathUtil.headingFromVector(ax, az);
            double err = MathUtil.wrapRadians(target - s.heading);
            // Each substep closes about 10 % of the error: 1 - e^(-0.0125/0.12).
            s.heading = MathUtil.wrapRadians(s.heading + err * (1 - Math.exp(-dt / HEADING_ALIGN_TAU)));
        }
    }

    /** Tracks stall state and stall time for flying, non-deploying wings. */
    private static void updateStall(FlightState s, WingSpec wing, double speed, double dt) {
        if (wing.kind() == WingKind.BODY || wing.stallSpeed() <= 0 || s.phase.isDeploying()) {
            s.stalled = false;
            s.stallTime = 0;
            return;
        }
        // The stall flag sets at 95 % of stall speed, while the lift loss in applyStall starts at
        // 100 %.
        s.stalled = speed < wing.stallSpeed() * 0.95;
        s.stallTime = s.stalled ? s.stallTime + dt : 0;
    }

    // ── geometry helpers (allocation-free) ──────────────────────────────

    /** Unit lift direction perpendicular to unit {@code d}, built from the
     *  world-up and heading directions projected off {@code d}; falls back to
     *  projected up, then to world up, when degenerate. */
    static void computeLiftDirection(Vec3m d, double heading, Vec3m out) {
        double tx = -Math.sin(heading), tz = Math.cos(heading);
        // The output is perpendicular to unit d, because both the projected-up term (y) and the
        // projected-heading term (s) have zero dot product with d. Worked case: in a vertical
        // dive, d = (0,-1,0), so tdot and y vanish and the lift points along the heading. In level
        // flight, d.y = 0, so it points straight up when tdot > 0.
        double yx = -d.y * d.x, yy = 1 - d.y * d.y, yz = -d.y * d.z;
        double tdot = tx * d.x + tz * d.z;
        double sx = tx - tdot * d.x, sy = -tdot * d.y, sz = tz - tdot * d.z;
        out.set(tdot * yx - d.y * sx, tdot * yy - d.y * sy, tdot * yz - d.y * sz);
        // When tdot and d.y are both near zero, as in level flight sideways to the heading, the
        // combined vector collapses. The code then uses projected up, and world up as the last
        // resort.
        if (out.normalizeInPlace() < 1e-4) {
            out.set(yx, yy, yz); // up projected off d
            if (out.normalizeInPlace() < 1e-4) out.set(0, 1, 0);
        }
    }

    /** Rotates {@code v}, taken as perpendicular to unit {@code axis}, about
     *  that axis by {@code angle}. */
    static void rotateAbout(Vec3m v, Vec3m axis, double angle, Vec3m out) {
        double ca = Math.cos(angle), sa = Math.sin(angle);
        // This computes axis × v. Because v is perpendicular to the axis, Rodrigues' formula has
        // no axial term, and the length of v is kept only under that precondition. baseLift meets
        // it, since it is built perpendicular to dir.
        double cx = axis.y * v.z - axis.z * v.y;
        double cy = axis.z * v.x - axis.x * v.z;
        double cz = axis.x * v.y - axis.y * v.x;
        out.set(v.x * ca + cx * sa, v.y * ca + cy * sa, v.z * ca + cz * sa);
    }
}
