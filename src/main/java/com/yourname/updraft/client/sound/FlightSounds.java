/*
 * Drives the client's in-flight audio from tick, first for the local player and then for other
 * players within 96. The local player gets one set of wind, roar and flutter loops, a one-shot cue
 * when the canopy starts inflating, a repeating altimeter warning beep, a paramotor engine loop
 * and an audible variometer. Remote players get the same loop set plus an engine loop, built from
 * their attached FlightSync and their movement since the previous tick. Every loop is a
 * FollowSound whose volume and pitch lambdas are re-read each sound tick. The static fields track
 * which instances are live, plus the phase-edge and cooldown state; a missing player or world
 * resets all of it.
 */
package com.yourname.updraft.client.sound;

import com.yourname.updraft.client.config.ClientConfig;
import com.yourname.updraft.client.hud.FlightHud;
import com.yourname.updraft.flight.FlightHolder;
import com.yourname.updraft.flight.FlightMode;
import com.yourname.updraft.flight.FlightSession;
import com.yourname.updraft.flight.FlightSync;
import com.yourname.updraft.flight.ServerFlight;
import com.yourname.updraft.gear.GearLookup;
import com.yourname.updraft.gear.ParamotorItem;
import com.yourname.updraft.physics.DeployPhase;
import com.yourname.updraft.registry.UpdraftSounds;

import java.util.HashMap;
import java.util.Map;
import java.util.function.ToDoubleFunction;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1101;
import net.minecraft.class_1109;
import net.minecraft.class_1113;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_746;

/** Layered in-flight loops for the local player: airflow rush (speed), high-speed roar, and
 *  canopy flutter/stall; the canopy-open cue, the altimeter warning beep, the paramotor drone and
 *  the variometer; and wind, flutter and engine loops on nearby remote players from synced state. */
@Environment(EnvType.CLIENT)
public final class FlightSounds {
    private static final class_5819 RANDOM = class_5819.method_43047();

    /**
     * Keyed by entity id; a remote player's set stays here until all three loops have finished.
     */
    private static final Map<Integer, Loops> REMOTE = new HashMap<>();
    private static final Map<Integer, FollowSound> REMOTE_ENGINES = new HashMap<>();
    /**
     * Rebuilt only while flight is active and every loop in the previous set has finished.
     */
    private static Loops local;
    private static FollowSound engine;
    private static FollowSound varioSink;
    /**
     * Ticks left before another climb beep may play; vario sets it from the climb rate.
     */
    private static int varioCooldown;
    /**
     * Canopy phase from the previous tick, so the open cue fires only on the transition into
     * INFLATING.
     */
    private static DeployPhase lastPhase = DeployPhase.NONE;
    /**
     * Ticks left before the altimeter warning may repeat.
     */
    private static int warningCooldown;

    private FlightSounds() {}

    @Environment(EnvType.CLIENT)
    private record Loops(FollowSound wind, FollowSound roar, FollowSound flutter) {
        /**
         * True only when all three have finished, so one loop retiring early never triggers a
         * rebuild that would double the other two.
         */
        boolean stopped() { return wind.method_4793() && roar.method_4793() && flutter.method_4793(); }
    }

    public static void tick(class_310 client) {
        class_746 player = client.field_1724;
        class_638 level = client.field_1687;
        if (player == null || level == null) {
            // Dropping the references forces fresh sounds in the next world, and resetting
            // lastPhase lets a canopy already inflating on the first tick still get its cue.
            local = null; engine = null; varioSink = null; REMOTE.clear(); REMOTE_ENGINES.clear();
            lastPhase = DeployPhase.NONE;
            return;
        }
        tickLocal(client, player, FlightHolder.of(player));
        tickRemote(client, level, player);
    }

    private static void tickLocal(class_310 client, class_746 player, FlightSession s) {
        ClientConfig config = ClientConfig.get();
        // The lambdas capture this session s and this config, and read them on every sound tick
        // rather than once.
        if (s.mode.active() && (local == null || local.stopped())) {
            local = new Loops(
                    new FollowSound(UpdraftSounds.WIND, player, true,
                            p -> windVolume(s) * config.windVolume,
                            p -> 0.8 + class_3532.method_15350(s.state.airspeed / 60.0, 0, 1) * 0.5),
                    new FollowSound(UpdraftSounds.WIND_ROAR, player, true,
                            p -> roarVolume(s) * config.windVolume,
                            p -> 0.85 + class_3532.method_15350((s.state.airspeed - 30) / 40.0, 0, 1) * 0.3),
                    // Flutter is gated to canopy and glider modes in flutterVolume.
                    new FollowSound(UpdraftSounds.CANOPY_FLUTTER, player, true,
                            p -> flutterVolume(s),
                            p -> 0.9 + class_3532.method_15350(s.state.airspeed / 50.0, 0, 1) * 0.3));
            play(client, local);
        }

        // Phase counts only in CANOPY mode and reads as NONE otherwise, so leaving canopy mode
        // rearms the open cue.
        DeployPhase phase = s.mode == FlightMode.CANOPY ? s.state.phase : DeployPhase.NONE;
        if (phase == DeployPhase.INFLATING && lastPhase != DeployPhase.INFLATING) {
            client.method_1483().method_4873(listenerSound(UpdraftSounds.CANOPY_OPEN, 1f,
                    0.95f + RANDOM.method_43057() * 0.1f));
        }
        lastPhase = phase;

        // Decremented before the check, so while the warning holds, beeps are exactly 9 ticks
        // apart: set to 9, then it reaches 0 again nine ticks later.
        if (warningCooldown > 0) warningCooldown--;
        if (config.pullWarningBeeps && FlightHud.hasAltimeter() && FlightHud.isPullWarning(s) && warningCooldown == 0) {
            client.method_1483().method_4873(listenerSound(UpdraftSounds.ALTIMETER_WARNING, 1f, 1f));
            warningCooldown = 9;
        }

        // Paramotor drone: only in paraglider mode with a motor fitted; silent without fuel.
        if (s.mode == FlightMode.PARAGLIDER && hasMotor(player)
                && (engine == null || engine.method_4793())) {
            // Volume is rechecked each tick: 1.0 with throttle, 0.35 idle, and 0 when out of fuel
            // or out of paraglider mode, which leaves the loop silent.
            engine = new FollowSound(UpdraftSounds.ENGINE, player, true,
                    p -> s.mode == FlightMode.PARAGLIDER && ParamotorItem.fuel(GearLookup.paraglider(p)) > 0 ? (s.input.throttle > 0 ? 1.0 : 0.35) : 0,
                    p -> s.input.throttle > 0 ? 1.3 : 0.8);
            client.method_1483().method_4873(engine);
        }
        vario(client, s, config);
    }

    /** Audible variometer. Beeps rise in pitch and rate with climb so lift can be found by ear;
     *  sink beyond -2 gets a low drone. */
    private static void vario(class_310 client, FlightSession s, ClientConfig config) {
        if (varioCooldown > 0) varioCooldown--;
        // Freefall, snagged and ground handling are excluded even though the mode is active, and
        // the HUD must report a variometer.
        boolean active = FlightHud.hasVariometer() && s.mode.active()
                && s.mode != FlightMode.FREEFALL && s.mode != FlightMode.SNAGGED && !s.groundHandling;
        double climb = s.groundVerticalSpeed;
        // Climb above 0.25 beeps; e.g. climb 2.0 gives pitch 0.9+0.36=1.26 and a 7-tick cooldown.
        // Climb 4.0 reaches the 3-tick floor, and about 6.1 reaches the 2.0 pitch cap.
        if (active && climb > 0.25 && varioCooldown == 0) {
            float pitch = (float) class_3532.method_15350(0.9 + climb * 0.18, 0.9, 2.0);
            client.method_1483().method_4873(listenerSound(UpdraftSounds.VARIO_BEEP, (float) config.varioVolume, pitch));
            varioCooldown = (int) class_3532.method_15350(11 - climb * 2, 3, 11);
        }
        // Started only when sinking faster than 2 with no live instance; e.g. sinking 3.5 gives
        // (3.5-2)/3=0.5 times varioVolume and pitch 1+(-1.5)*0.06=0.91. Volume drops to 0 once
        // sink eases past -2.
        if (active && climb < -2.0 && (varioSink == null || varioSink.method_4793())) {
            varioSink = new FollowSound(UpdraftSounds.VARIO_SINK, class_310.method_1551().field_1724, true,
                    p -> FlightHud.hasVariometer() && s.groundVerticalSpeed < -2.0
                            ? class_3532.method_15350((-s.groundVerticalSpeed - 2.0) / 3.0, 0.25, 1.0) * config.varioVolume
                            : 0,
                    p -> class_3532.method_15350(1.0 + (s.groundVerticalSpeed + 2.0) * 0.06, 0.6, 1.0));
            client.method_1483().method_4873(varioSink);
        }
    }

    private static boolean hasMotor(class_1657 player) {
        // Only a ParamotorItem returned by GearLookup.paraglider counts as a motor.
        return GearLookup.paraglider(player).method_7909() instanceof ParamotorItem;
    }

    private static void tickRemote(class_310 client, class_638 level, class_746 self) {
        for (class_1657 other : level.method_18456()) {
            // Skips the local player and anyone farther than 96, checked against the squared
            // bound.
            if (other == self || other.method_5858(self) > 96 * 96) continue;
            FlightSync sync = other.getAttached(ServerFlight.SYNC);
            // Players without synced state, or not in an active mode, get no new loops here.
            if (sync == null || !sync.mode().active()) continue;
            Loops loops = REMOTE.get(other.method_5628());
            if (loops == null || loops.stopped()) {
                // Remote loops read synced state and observed movement instead of a session, are
                // scaled to at most 0.6, and use world attenuation. E.g. speed 47.5 gives roar
                // (47.5-35)/25=0.5, so 0.3.
                loops = new Loops(
                        new FollowSound(UpdraftSounds.WIND, other, false,
                                p -> remoteWind(p) * 0.6,
                                p -> 0.8 + class_3532.method_15350(speed(p) / 60.0, 0, 1) * 0.5),
                        new FollowSound(UpdraftSounds.WIND_ROAR, other, false,
                                p -> class_3532.method_15350((speed(p) - 35) / 25.0, 0, 1) * 0.6,
                                p -> 1.0),
                        new FollowSound(UpdraftSounds.CANOPY_FLUTTER, other, false,
                                FlightSounds::remoteFlutter, p -> 1.0));
                REMOTE.put(other.method_5628(), loops);
                play(client, loops);
            }
            // Remote motor drone: mode plus the synced throttle bit; fuel isn't checked here.
            if (sync.mode() == FlightMode.PARAGLIDER && hasMotor(other)) {
                FollowSound r = REMOTE_ENGINES.get(other.method_5628());
                if (r == null || r.method_4793()) {
                    r = new FollowSound(UpdraftSounds.ENGINE, other, false,
                            p -> !paragliding(p) ? 0 : throttle(p) ? 1.0 : 0.35, p -> throttle(p) ? 1.3 : 0.8);
                    REMOTE_ENGINES.put(other.method_5628(), r);
                    client.method_1483().method_4873(r);
                }
            }
        }
        // Entries leave only once their sounds have finished, not when a player moves past 96.
        REMOTE.values().removeIf(Loops::stopped);
        REMOTE_ENGINES.values().removeIf(class_1101::method_4793);
    }

    private static void play(class_310 client, Loops loops) {
        client.method_1483().method_4873(loops.wind);
        client.method_1483().method_4873(loops.roar);
        client.method_1483().method_4873(loops.flutter);
    }

    // --- local volumes -----------------------------------------------------------------------------

    private static double windVolume(FlightSession s) {
        // Outside an active mode every local loop targets 0 and fades out.
        if (!s.mode.active()) return 0;
        double v = s.state.airspeed;
        double rush = class_3532.method_15350((v - 4) / 20.0, 0, 1);
        // Fade the open-air rush above ~35 as the roar comes in, so the two don't stack.
        double planing = class_3532.method_15350((v - 35) / 25.0, 0, 1);
        // E.g. airspeed 24 gives rush 1 and planing 0, so 0.8; at 60 planing is 1 and the rush
        // falls to 0.8*0.6=0.48.
        return rush * (1 - 0.4 * planing) * 0.8;
    }

    private static double roarVolume(FlightSession s) {
        if (!s.mode.active()) return 0;
        // HUD closeness adds to the roar once airspeed is high enough
        double proximity = FlightHud.closeness() * class_3532.method_15350((s.state.airspeed - 25) / 20.0, 0, 1);
        // E.g. airspeed 37.5 with closeness 0 gives 0.5*0.9=0.45; closeness adds up to 0.6 more,
        // and the total is capped at 1.
        return Math.min(1.0, class_3532.method_15350((s.state.airspeed - 25) / 25.0, 0, 1) * 0.9 + proximity * 0.6);
    }

    private static double flutterVolume(FlightSession s) {
        // Only underCanopy modes and GLIDER flutter, and inflation overrides everything with full
        // volume.
        if (!s.mode.underCanopy() && s.mode != FlightMode.GLIDER) return 0;
        if (s.state.phase == DeployPhase.INFLATING) return 1.0;
        double turbulence = class_3532.method_15350(s.wind.rotor / 3.0, 0, 1);
        double stall = s.state.stalled ? 0.9 : 0;
        double base = s.mode == FlightMode.GLIDER ? 0.08 : 0.12;
        // A stall sets a 0.9 floor; otherwise e.g. canopy mode, rotor 1.5 and airspeed 30 give
        // 0.12+0.3+0.2=0.62, since the airspeed term tops out at 0.2.
        return Math.max(stall, base + turbulence * 0.6 + class_3532.method_15350(s.state.airspeed / 60.0, 0, 0.2));
    }

    // --- remote players: read from synced state and the entity's previous-tick position.

    private static boolean throttle(class_1657 p) {
        FlightSync sync = p.getAttached(ServerFlight.SYNC);
        return sync != null && (sync.flags() & FlightSync.FLAG_THROTTLE) != 0;
    }

    private static boolean paragliding(class_1657 p) {
        FlightSync sync = p.getAttached(ServerFlight.SYNC);
        return sync != null && sync.mode() == FlightMode.PARAGLIDER;
    }

    private static double speed(class_1657 p) {
        double dx = p.method_23317() - p.field_6014;
        double dy = p.method_23318() - p.field_6036;
        double dz = p.method_23321() - p.field_5969;
        // Distance moved since the previous tick's position, scaled by 20; e.g. moving 1.5 in one
        // tick reads 30.
        return Math.sqrt(dx * dx + dy * dy + dz * dz) * 20.0;
    }

    private static double remoteWind(class_1657 p) {
        FlightSync sync = p.getAttached(ServerFlight.SYNC);
        // E.g. speed 18.5 gives (18.5-6)/25=0.5, then 0.3 after the caller's 0.6 scale.
        return sync != null && sync.mode().active() ? class_3532.method_15350((speed(p) - 6) / 25.0, 0, 1) : 0;
    }

    // Full flutter while the canopy inflates, a quiet steady flap under canopy otherwise.
    private static double remoteFlutter(class_1657 p) {
        FlightSync sync = p.getAttached(ServerFlight.SYNC);
        if (sync == null || !sync.mode().underCanopy()) return 0;
        return sync.phase() == DeployPhase.INFLATING ? 1.0 : 0.15;
    }

    private static class_1113 listenerSound(class_3414 sound, float volume, float pitch) {
        // Uses the same attenuation mode as local loops (field_5478), so alerts play at a steady
        // level instead of from a point in the world.
        return new class_1109(sound.method_14833(), class_3419.field_15248,
                volume, pitch, RANDOM, false, 0, class_1113.class_1114.field_5478, 0, 0, 0, true);
    }

    /** A looping follow-sound: volume/pitch come from per-tick functions, the level fades smoothly
     *  toward its target, and the instance retires once silent and the player stops flying. */
    @Environment(EnvType.CLIENT)
    static final class FollowSound extends class_1101 {
        private final class_1657 player;
        private final ToDoubleFunction<class_1657> targetVolume;
        private final ToDoubleFunction<class_1657> targetPitch;
        /**
         * Consecutive ticks at the floor level while not flying; reset whenever the level rises to
         * 0.003 or above.
         */
        private int silentTicks;

        FollowSound(class_3414 sound, class_1657 player, boolean local,
                    ToDoubleFunction<class_1657> volume, ToDoubleFunction<class_1657> pitch) {
            super(sound, class_3419.field_15248, RANDOM);
            this.player = player;
            this.targetVolume = volume;
            this.targetPitch = pitch;
            this.field_5446 = true; // loop
            this.field_5451 = 0;
            // Starts near silent so the loop fades in instead of jumping straight to its target.
            this.field_5442 = 0.0001F;
            this.field_5441 = (float) pitch.applyAsDouble(player);
            // The assignment inside the condition stores the local flag, and local loops skip
            // positioning in follow.
            if ((this.field_18936 = local)) this.field_5440 = class_1113.class_1114.field_5478;
            else this.field_5440 = class_1113.class_1114.field_5476; // real attenuation for remotes
            follow();
        }

        private void follow() {
            if (field_18936) return; // listener sound: wherever the ears are is fine
            this.field_5439 = player.method_23317();
            this.field_5450 = player.method_23318() + 1.0;
            this.field_5449 = player.method_23321();
        }

        @Override
        public void method_16896() {
            if (player.method_31481()) { method_24876(); return; }
            follow();
            // The target is bounded to 0..1, then eased toward at 0.25 when rising and 0.12 when
            // falling, so fade-outs are roughly twice as slow as fade-ins.
            float target = (float) class_3532.method_15350(targetVolume.applyAsDouble(player), 0, 1);
            this.field_5442 = class_3532.method_16439(target > this.field_5442 ? 0.25f : 0.12f, this.field_5442, target);
            this.field_5441 = class_3532.method_16439(0.2f, this.field_5441,
                    (float) class_3532.method_15350(targetPitch.applyAsDouble(player), 0.5, 2.0));
            // Near-silent loops park at a floor level and retire after 40 silent ticks once the
            // player is no longer flying.
            if (this.field_5442 < 0.003F) {
                this.field_5442 = 0.0001F;
                // The increment runs only when not flying, so silentTicks holds still during
                // flight. Retiring needs 41 such ticks in a row.
                if (!flying(player) && ++silentTicks > 40) method_24876();
            } else silentTicks = 0;
        }

        private static boolean flying(class_1657 player) {
            if (player instanceof class_746) return FlightHolder.of(player).mode.active(); // local player: read the session directly
            FlightSync sync = player.getAttached(ServerFlight.SYNC);
            return sync != null && sync.mode().active();
        }

        @Override public boolean method_4785() { return true; }
    }
}
