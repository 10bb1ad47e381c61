/*
 * Spawns client-side flight particles each tick, from the local player's flight session and from
 * the synced flight mode of nearby players. register binds the three particle types to
 * FlightParticle providers, one kind per type. tick then decides what to spawn and passes
 * positions to streak, vapor and mote, which emit them through the level. Session speeds are in
 * metres per second and are divided by 20 to become per-tick particle velocities. Remote players
 * are judged only by their synced mode and heading and by their movement over the last tick.
 */
package com.yourname.updraft.client.particle;

import com.yourname.updraft.client.config.ClientConfig;
import com.yourname.updraft.flight.FlightHolder;
import com.yourname.updraft.flight.FlightMode;
import com.yourname.updraft.flight.FlightSession;
import com.yourname.updraft.flight.FlightSync;
import com.yourname.updraft.flight.ServerFlight;
import com.yourname.updraft.registry.UpdraftParticles;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_746;

/**
 * <p>Spawns the flight particle overlay: wind streaks around the player and riding
 * with them, body-hugging vapour from the wingsuit, and soaring motes in thermals.
 * Also remote players get sparse vapour so other skyrunners are visible at a
 * distance.</p>
 */
@Environment(EnvType.CLIENT)
public final class FlightParticles {

    private static final class_5819 RANDOM = class_5819.method_43047();
    /**
     * These thresholds are in m/s and are compared against air-relative speed, so vapour needs
     * much faster flight than streaks.
     */
    private static final double STREAK_SPEED = 22.0;
    private static final double VAPOR_SPEED = 55.0;

    private FlightParticles() {}

    public static void register() {
        ParticleFactoryRegistry factories = ParticleFactoryRegistry.getInstance();
        factories.register(UpdraftParticles.WIND_STREAK,
                sprites -> new FlightParticle.Provider(sprites, FlightParticle.Kind.STREAK));
        factories.register(UpdraftParticles.VAPOR,
                sprites -> new FlightParticle.Provider(sprites, FlightParticle.Kind.VAPOR));
        factories.register(UpdraftParticles.THERMAL_MOTE,
                sprites -> new FlightParticle.Provider(sprites, FlightParticle.Kind.MOTE));
    }

    public static void tick(class_310 client) {
        class_746 player = client.field_1724;
        class_638 level = client.field_1687;
        // Nothing is spawned unless there is both a player and a level, and nothing is spawned
        // while method_1493 returns true.
        if (player == null || level == null || client.method_1493()) return;

        ClientConfig config = ClientConfig.get();
        FlightSession s = FlightHolder.of(player);

        if (s.mode.active()) {
            // Air moving past the body, not ground speed: while soaring into the
            // wind the player barely moves and the streaks should still fly.
            double ax = s.state.velocity.x - s.wind.x;
            double ay = s.state.velocity.y - s.wind.y;
            double az = s.state.velocity.z - s.wind.z;
            double airspeed = Math.sqrt(ax * ax + ay * ay + az * az);

            if (config.windStreaks && airspeed > STREAK_SPEED) {
                // One streak spawns at the threshold, plus one more for each further 12 m/s. For
                // example, an airspeed of 50 gives 1 + (int)(28 / 12) = 3 streaks this tick.
                int count = 1 + (int) ((airspeed - STREAK_SPEED) / 12.0);
                for (int i = 0; i < count; i++) {
                    // The direction passed is the unit air-relative direction. Airspeed is above
                    // 22 here, so the division is never by zero.
                    streak(level, player, ax / airspeed, ay / airspeed, az / airspeed, s);
                }
            }

            if (airspeed > VAPOR_SPEED && (s.mode == FlightMode.WINGSUIT || s.mode == FlightMode.FREEFALL)) {
                // Vapour needs both the speed and the wingsuit or freefall mode. The wind,
                // converted to per-tick units, makes the wisps drift with the air.
                vapor(level, player, s.state.heading, s.wind.x / 20.0, s.wind.y / 20.0, s.wind.z / 20.0);
            }

            // While the thermal value exceeds 0.8, about one tick in three spawns a mote.
            if (config.thermalMotes && s.wind.thermal > 0.8 && RANDOM.method_43048(3) == 0) {
                mote(level, player, s);
            }
        }

        // Other flyers get the vapour trail too, so a wingsuit formation is
        // visible across a valley.
        for (class_1657 other : level.method_18456()) {
            // Comparing squared distance against 64 squared skips players farther than 64 blocks
            // away without taking a square root.
            if (other == player || other.method_5858(player) > 64.0 * 64.0) continue;
            FlightSync sync = other.getAttached(ServerFlight.SYNC);
            if (sync == null || (sync.mode() != FlightMode.WINGSUIT && sync.mode() != FlightMode.FREEFALL)) continue;
            // Speed from the last tick's movement, in m/s.
            double dx = other.method_23317() - other.field_6014;
            double dy = other.method_23318() - other.field_6036;
            double dz = other.method_23321() - other.field_5969;
            // Displacement over one tick times 20 ticks per second gives m/s, which can be
            // compared with VAPOR_SPEED.
            double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) * 20.0;
            if (speed > VAPOR_SPEED) {
                // Zero wind is passed here, so remote wisps move only by their random horizontal
                // jitter.
                vapor(level, other, sync.heading(), 0, 0, 0);
            }
        }
    }

    /** A streak hugging the air around the body, drifting with the wind. */
    private static void streak(class_638 level, class_1657 player, double dx, double dy, double dz, FlightSession s) {
        // Body-local basis: forward is the air-relative direction.
        double px = -dz, py = 0, pz = dx; // right (horizontal)
        // The right axis is horizontal and perpendicular to the flight direction. When the
        // direction is near vertical its horizontal length vanishes, so the fixed x axis is used
        // instead.
        double pl = Math.sqrt(px * px + pz * pz);
        if (pl < 1.0e-3) {
            px = 1;
            pz = 0;
            pl = 1;
        }
        px /= pl;
        pz /= pl;
        // q is the cross product of the direction and the right axis, so with a unit direction all
        // three axes are mutually perpendicular unit vectors.
        double qx = dy * pz - dz * py;
        double qy = dz * px - dx * pz;
        double qz = dx * py - dy * px; // up

        // Each streak lands 2 to 8 blocks ahead along the flight line, on a ring of radius 1.2 to
        // 3.8 around that line at a random angle.
        double ahead = 2.0 + RANDOM.method_43058() * 6.0;
        double angle = RANDOM.method_43058() * Math.PI * 2;
        double radius = 1.2 + RANDOM.method_43058() * 2.6;
        double ox = Math.cos(angle) * radius;
        double oy = Math.sin(angle) * radius;

        double x = player.method_23317() + dx * ahead + px * ox + qx * oy;
        // The 0.9 raises the centre of the ring above the player's feet position.
        double y = player.method_23318() + 0.9 + dy * ahead + py * ox + qy * oy;
        double z = player.method_23321() + dz * ahead + pz * ox + qz * oy;

        level.method_8406(UpdraftParticles.WIND_STREAK, x, y, z,
                s.wind.x / 20.0, s.wind.y / 20.0, s.wind.z / 20.0);
    }

    /** Vapour wisps shed at the wingtips. */
    private static void vapor(class_638 level, class_1657 player, double heading, double wx, double wy, double wz) {
        // The right vector comes from the heading. Sides -1 and +1 place one wisp on each side of
        // the body, 0.85 to 1.0 blocks out.
        double rightX = -Math.cos(heading);
        double rightZ = -Math.sin(heading);
        for (int side = -1; side <= 1; side += 2) {
            double offset = 0.85 + RANDOM.method_43058() * 0.15;
            double x = player.method_23317() + rightX * offset * side;
            double y = player.method_23318() + 0.35;
            double z = player.method_23321() + rightZ * offset * side;
            // Horizontal velocity gets up to ±0.01 per tick of jitter, so wisps shed on successive
            // ticks do not stack exactly.
            level.method_8406(UpdraftParticles.VAPOR, x, y, z,
                    wx + (RANDOM.method_43058() - 0.5) * 0.02, wy, wz + (RANDOM.method_43058() - 0.5) * 0.02);
        }
    }

    /** Soaring dust motes scattered around the player inside a climb. */
    private static void mote(class_638 level, class_1657 player, FlightSession s) {
        double angle = RANDOM.method_43058() * Math.PI * 2;
        double radius = 2.0 + RANDOM.method_43058() * 6.0;
        double x = player.method_23317() + Math.cos(angle) * radius;
        // The vertical offset spans -3.6 to +2.4, which biases motes to spawn below the player.
        double y = player.method_23318() + (RANDOM.method_43058() - 0.6) * 6.0;
        double z = player.method_23321() + Math.sin(angle) * radius;
        // Thermal strength is clamped to 0..6 m/s and divided by 20; for example, thermal 3 gives
        // a rise of 0.15 per tick. Horizontal drift follows the mean wind.
        double rise = class_3532.method_15350(s.wind.thermal, 0.0, 6.0) / 20.0;
        level.method_8406(UpdraftParticles.THERMAL_MOTE, x, y, z,
                s.wind.meanX / 20.0, rise, s.wind.meanZ / 20.0);
    }
}
