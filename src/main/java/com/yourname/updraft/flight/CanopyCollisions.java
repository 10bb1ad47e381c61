/*
 * Once per server tick, collects the airborne players of each level and tests every pair within 24
 * blocks for a mid-air collision. If both pilots have open canopies that overlap, both canopies
 * are wrapped. Otherwise, a flying body inside another pilot's canopy wraps only that canopy. The
 * geometry is approximate: a canopy centre is a point above the pilot derived from the wing's line
 * length, and a hit is a vertical band plus a horizontal radius scaled by the span. Wraps are
 * rate-limited per pilot through the session's lastCollisionTick; each one either collapses the
 * canopy on the server or, for client-authoritative pilots, sends them a payload.
 */
package com.yourname.updraft.flight;

import com.yourname.updraft.network.CanopyCollisionPayload;
import com.yourname.updraft.physics.DeployPhase;
import com.yourname.updraft.physics.MathUtil;
import com.yourname.updraft.registry.UpdraftSounds;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Mid-air collisions between pilots: two open canopies touching, or a flying
 * body passing through someone else's canopy, wrap the canopy involved.
 */
public final class CanopyCollisions {

    /** Pairs farther apart than this are not tested. */
    private static final double RANGE = 24.0;
    /** Minimum ticks between two wraps of the same pilot. */
    private static final long COOLDOWN_TICKS = 40;

    /**
     * Two canopies touch when their centres are horizontally closer than this fraction of the two
     * spans added together, and vertically closer than TOUCH_HEIGHT.
     */
    private static final double TOUCH_FRACTION = 0.35;
    private static final double TOUCH_HEIGHT = 1.5;
    /**
     * For a body passing through a canopy, the body point must lie within this fraction of that
     * canopy's span horizontally and within BODY_HEIGHT vertically of its centre.
     */
    private static final double BODY_FRACTION = 0.45;
    private static final double BODY_HEIGHT = 1.2;

    private CanopyCollisions() {}

    public static void tick(MinecraftServer server) {
        for (class_3218 level : server.method_3738()) {
            List<class_3222> flying = new ArrayList<>();
            for (class_3222 player : level.method_18456()) {
                if (airborne(FlightHolder.of(player))) flying.add(player);
            }
            // A lone flyer has no pair to test, so the pair loop is skipped.
            if (flying.size() >= 2) check(flying);
        }
    }

    public static void check(List<class_3222> pilots) {
        // j starts after i, so each unordered pair is tested once and a pilot is never paired with
        // itself.
        for (int i = 0; i < pilots.size(); i++) {
            for (int j = i + 1; j < pilots.size(); j++) {
                class_3222 a = pilots.get(i);
                class_3222 b = pilots.get(j);
                // Skips pairs in different levels, and compares the squared distance with 24
                // squared (576), which avoids a square root.
                if (a.method_37908() != b.method_37908() || a.method_5858(b) > RANGE * RANGE) continue;

                FlightSession sa = FlightHolder.of(a);
                FlightSession sb = FlightHolder.of(b);
                boolean canopyA = openCanopy(sa);
                boolean canopyB = openCanopy(sb);

                // When both canopies are open but do not touch, the else-if chain means no
                // body-through-canopy test runs for this pair.
                if (canopyA && canopyB) {
                    if (canopiesTouch(a, sa, b, sb)) {
                        // Both pilots are wrapped, each towards the other, and each is held to its
                        // own cooldown.
                        wrap(a, sa, b);
                        wrap(b, sb, a);
                    }
                } else if (canopyA && airborne(sb) && throughCanopy(b, a, sa)) {
                    wrap(a, sa, b);
                } else if (canopyB && airborne(sa) && throughCanopy(a, b, sb)) {
                    wrap(b, sb, a);
                }
            }
        }
    }

    private static boolean airborne(FlightSession s) {
        return switch (s.mode) {
            case FREEFALL, WINGSUIT, GLIDER -> true;
            // A canopy or paraglider pilot handled on the ground is not airborne; NONE, SNAGGED
            // and DRAGGED reach the default and are excluded too.
            case CANOPY, PARAGLIDER -> !s.groundHandling;
            default -> false;
        };
    }

    /** An open canopy in flight, with a wing to measure. */
    private static boolean openCanopy(FlightSession s) {
        // The non-null wing check protects the later span and line-length reads in canopyCentre
        // and in the hit tests.
        return (s.mode == FlightMode.CANOPY || s.mode == FlightMode.PARAGLIDER)
                && !s.groundHandling && s.state.phase == DeployPhase.OPEN && s.wing != null;
    }

    /** Approximate canopy centre: above the pilot by most of the line length. */
    private static class_243 canopyCentre(class_3222 pilot, FlightSession s) {
        double lines = s.wing.visual().lineLength();
        // Example: a line length of 7 puts the centre 1.8 + 5.95 = 7.75 above the pilot's
        // position.
        return pilot.method_19538().method_1031(0, 1.8 + lines * 0.85, 0);
    }

    private static boolean canopiesTouch(class_3222 a, FlightSession sa, class_3222 b, FlightSession sb) {
        class_243 ca = canopyCentre(a, sa);
        class_243 cb = canopyCentre(b, sb);
        // Example: spans of 10 and 8 give a reach of 18 × 0.35 = 6.3, so centres within 1.5
        // vertically and 6.3 horizontally count as touching.
        double reach = (sa.wing.visual().span() + sb.wing.visual().span()) * TOUCH_FRACTION;
        return Math.abs(ca.field_1351 - cb.field_1351) < TOUCH_HEIGHT && horizontal(ca, cb) < reach;
    }

    /** A body near the height of someone else's canopy and within part of its span. */
    private static boolean throughCanopy(class_3222 body, class_3222 owner, FlightSession s) {
        class_243 centre = canopyCentre(owner, s);
        // The body is a single point 0.9 above the position; for a span of 10 it must be within
        // 4.5 horizontally and 1.2 vertically of the centre.
        class_243 bodyPoint = body.method_19538().method_1031(0, 0.9, 0);
        return Math.abs(bodyPoint.field_1351 - centre.field_1351) < BODY_HEIGHT
                && horizontal(bodyPoint, centre) < s.wing.visual().span() * BODY_FRACTION;
    }

    private static double horizontal(class_243 a, class_243 b) {
        double dx = a.field_1352 - b.field_1352;
        double dz = a.field_1350 - b.field_1350;
        // Distance in the horizontal plane only; the callers test the vertical separation on their
        // own.
        return Math.sqrt(dx * dx + dz * dz);
    }

    /**
     * Wraps the victim's canopy towards the side the other pilot is on, at
     * most once per cooldown.
     */
    private static void wrap(class_3222 victim, FlightSession s, class_3222 other) {
        long now = victim.method_37908().method_8510();
        // 40 ticks is two seconds at the 1/20-second tick used by FlightSession.tickSeconds. The
        // stamp is written before any effect, so a pilot hit by two others in one pass is wrapped
        // only once.
        if (MathUtil.ticksSince(now, s.lastCollisionTick) < COOLDOWN_TICKS) return;
        s.lastCollisionTick = now;

        class_243 toOther = other.method_19538().method_1020(victim.method_19538());
        double rightX = -Math.cos(s.state.heading);
        double rightZ = -Math.sin(s.state.heading);
        // Projects the offset to the other pilot onto the right-hand vector for the heading; a
        // non-negative dot product gives side 1, otherwise -1. Example: heading 0 gives a right
        // vector of (-1, 0), so a pilot 3 blocks towards negative x yields 3 and side 1.
        double side = toOther.field_1352 * rightX + toOther.field_1350 * rightZ >= 0 ? 1 : -1;

        // The flutter sound is emitted 4 blocks above the victim on every wrap, whichever branch
        // follows.
        victim.method_37908().method_43128(null, victim.method_23317(), victim.method_23318() + 4, victim.method_23321(),
                UpdraftSounds.CANOPY_FLUTTER, victim.method_5634(), 1.4f, 0.6f);
        if (SimulatedPilot.isClientAuthoritative(victim)) {
            // Client-authoritative pilots are told about the collision instead
            // of being collapsed here.
            if (ServerFlight.online(victim)
                    && ServerPlayNetworking.canSend(victim, CanopyCollisionPayload.TYPE)) {
                // The side is sent as a byte, -1 or 1, with the other pilot's profile name. An
                // offline pilot, or one who cannot receive this payload, gets nothing, but the
                // cooldown has already been spent.
                ServerPlayNetworking.send(victim, new CanopyCollisionPayload(
                        other.method_7334().getName(), (byte) side));
            }
        } else {
            // Server-simulated pilots are collapsed here towards the computed side, and are then
            // told who they hit.
            FlightController.collapse(victim, s, false, side);
            ServerFlight.tell(victim, class_2561.method_43469(
                    "message.updraft.canopy_collision", other.method_5476()));
        }
    }
}
