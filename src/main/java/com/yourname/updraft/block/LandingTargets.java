package com.yourname.updraft.block;

import com.yourname.updraft.advancement.UpdraftCriteria;
import com.yourname.updraft.flight.FlightMode;
import com.yourname.updraft.flight.LandingEvents;
import com.yourname.updraft.physics.LandingGrade;
import com.yourname.updraft.registry.UpdraftSounds;

import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;

/**
 * Landing target scoring. On a landing under canopy or with a glider after a
 * real jump, the nearest landing-target block within the search radius gets
 * scored from the horizontal distance between its centre and the player;
 * close enough to the centre on a good landing is a bullseye and triggers the
 * corresponding advancement.
 */
public final class LandingTargets {
    /** How far around the landing position a target counts (blocks, horizontal). */
    public static final int SEARCH_RADIUS = 6;
    /** Centre distance (blocks) within which a good landing is a bullseye. */
    public static final double BULLSEYE = 0.35;

    /**
     * Compared against squared distance, so players within 64 blocks of the lander see the result.
     */
    private static final double ANNOUNCE_RANGE = 64.0D;
    /** Landings from less than this many blocks below the exit height aren't scored. */
    private static final double MIN_DROP = 8.0D;
    /** Minimum flight time (ticks) for a landing to be scored. */
    private static final int MIN_FLIGHT_TICKS = 40;

    private LandingTargets() {
    }

    public static void register() {
        LandingEvents.LANDED.register((player, session, result, mode) -> {
            // Both gates must pass: an exit at Y 100 and a landing at Y 95 is a 5-block drop and
            // is never scored, however long the flight.
            if (session.exitY - player.method_23318() < MIN_DROP || session.flightTicks < MIN_FLIGHT_TICKS) return;
            // Only canopy and glider landings score; other modes are ignored even after a
            // qualifying jump.
            if (mode.underCanopy() || mode == FlightMode.GLIDER) score(player, result.grade());
        });
    }

    /**
     * Points for landing {@code distance} blocks from a target's centre: 100
     * dead centre, 20 less per block off, halved for a hard landing,
     * zero for a crash.
     */
    public static int score(double distance, LandingGrade grade) {
        // The clamp comes before the grade: 1.3 blocks off gives 100 - 26 = 74, and a HARD landing
        // halves that to 37 by integer division. At 5 blocks or more it is 0.
        int points = (int) Math.round(Math.max(0.0D, 100.0D - distance * 20.0D));
        if (grade == LandingGrade.CRASH) return 0;
        if (grade == LandingGrade.HARD) points /= 2;
        return points;
    }

    private static void score(class_3222 player, LandingGrade grade) {
        class_3218 level = player.method_51469();
        class_2338 feet = player.method_24515();
        class_2338 best = null;
        double bestDistance = Double.MAX_VALUE;
        // The box is 13 by 3 by 13 around the feet, one layer above and below, and square, so
        // targets in its corners up to about 8.5 blocks away are still found.
        for (class_2338 pos : class_2338.method_10097(feet.method_10069(-SEARCH_RADIUS, -1, -SEARCH_RADIUS),
                feet.method_10069(SEARCH_RADIUS, 1, SEARCH_RADIUS))) {
            if (!level.method_8320(pos).method_27852(UpdraftBlocks.LANDING_TARGET)) continue;
            double dx = player.method_23317() - (pos.method_10263() + 0.5D);
            double dz = player.method_23321() - (pos.method_10260() + 0.5D);
            double distance = Math.sqrt(dx * dx + dz * dz);
            // Strict comparison: on a tie the first target found is kept.
            if (distance < bestDistance) {
                bestDistance = distance;
                // Keep a copy: the iteration hands out one position object that changes on each
                // step.
                best = pos.method_10062();
            }
        }
        if (best == null) return;

        int points = score(bestDistance, grade);
        // Needs both a near-centre distance and at least a GOOD grade; a HARD landing dead centre
        // still only scores.
        boolean bullseye = bestDistance <= BULLSEYE && grade.isAtLeast(LandingGrade.GOOD);
        String distance = String.format(Locale.ROOT, "%.2f", bestDistance);
        class_2561 message = bullseye
                ? class_2561.method_43469("message.updraft.target.bullseye", player.method_5476(), distance)
                        .method_27692(class_124.field_1065)
                : class_2561.method_43469("message.updraft.target.score", player.method_5476(), distance, points)
                        .method_27692(class_124.field_1054);
        for (class_3222 other : level.method_18456()) {
            // Players without a connection are skipped.
            if (other.field_13987 != null && other.method_5858(player) <= ANNOUNCE_RANGE * ANNOUNCE_RANGE) {
                other.method_43496(message);
            }
        }
        // A bullseye plays louder and higher pitched.
        level.method_8396(null, best, UpdraftSounds.LANDING_TARGET, class_3419.field_15245,
                bullseye ? 1.2F : 0.8F, bullseye ? 1.2F : 1.0F);

        if (bullseye) UpdraftCriteria.trigger(player, UpdraftCriteria.BULLSEYE);
    }
}
