package com.yourname.updraft.flight;

import com.yourname.updraft.config.CommonConfig;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1266;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1299;
import net.minecraft.class_1593;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5819;

/**
 * Hooks into vanilla's own items and mobs.
 *
 * <h3>Wind charge as a booster</h3>
 * Used while gliding, paragliding or in a wingsuit, a wind charge gives +7 forward and +5 up and
 * raises the speed allowance to match. Outside creative the charge is spent, and each use puts
 * wind charges on a 20-tick cooldown.
 *
 * <h3>Phantoms above a height</h3>
 * When configured to hunt high flyers, every 10 seconds an overworld pilot under open sky at least
 * 60 blocks above sea level may get a phantom sent after them, unless three are already nearby.
 */
public final class VanillaIntegration {
    private VanillaIntegration() {}

    public static void register() {
        UseItemCallback.EVENT.register((player, level, hand) -> {
            final class_1799 stack = player.method_5998(hand);
            return new class_1271<>(windCharge(player, level, stack), stack);
        });
        ServerTickEvents.END_WORLD_TICK.register(VanillaIntegration::phantoms);
    }

    public static final double BOOST_FORWARD = 7.0;
    public static final double BOOST_UP = 5.0;
    private static final int BOOST_COOLDOWN_TICKS = 20;
    private static final int PHANTOM_CHECK_TICKS = 200;
    private static final int PHANTOM_MIN_HEIGHT = 60;

    private static class_1269 windCharge(final class_1657 player, final class_1937 level, final class_1799 stack) {
        // Any other item, or the boost turned off in config, passes through with no effect.
        if (!stack.method_31574(class_1802.field_49098) || !CommonConfig.get().windChargeBoost) return class_1269.field_5811;
        final FlightSession s = FlightHolder.of(player);
        if (s.mode != FlightMode.GLIDER && s.mode != FlightMode.PARAGLIDER && s.mode != FlightMode.WINGSUIT)
            return class_1269.field_5811;
        // While cooling down, returns before any impulse, item cost, sound or new cooldown.
        if (player.method_7357().method_7904(stack.method_7909())) return class_1269.field_5814;
        // Unit forward vector: heading 0 points along +z; heading π/2 gives fx = -1.
        final double fx = -Math.sin(s.state.heading), fz = Math.cos(s.state.heading);
        // Only the simulating side adds velocity, so a client-authoritative pilot is never boosted
        // twice.
        if (level.method_8608() || !SimulatedPilot.isClientAuthoritative(player)) {
            // Apply the impulse where the motion is simulated: on the client, or on the server
            // for simulated pilots.
            s.state.velocity.add(fx * BOOST_FORWARD, BOOST_UP, fz * BOOST_FORWARD);
        }
        if (!level.method_8608()) {
            // Raise the speed allowance to cover the boost.
            s.speedAllowance = Math.max(s.speedAllowance, ServerFlight.observedSpeed(s) + BOOST_FORWARD + 40);
            // The charge is spent outside creative.
            if (!player.method_31549().field_7477) stack.method_7934(1);
            level.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_49044.comp_349(), class_3419.field_15248, 0.8f, 1.2f);
            ((class_3218) level).method_14199(class_2398.field_49139,
                player.method_23317(), player.method_23318() + 0.5, player.method_23321(), 1, 0, 0, 0, 0);
        }
        // Set on both sides, so the cooldown check above agrees on client and server.
        player.method_7357().method_7906(stack.method_7909(), BOOST_COOLDOWN_TICKS);
        return class_1269.field_5812;
    }

    private static void phantoms(final class_3218 level) {
        if (CommonConfig.get().phantoms != CommonConfig.PhantomMode.HUNT_HIGH_FLYERS) return;
        // Keyed to game time, so a tick that isn't a multiple of 200 never checks.
        if (level.method_8510() % PHANTOM_CHECK_TICKS != 0) return; // every 10 seconds
        if (level.method_27983() != class_1937.field_25179 || !level.method_23886()) return;
        final class_5819 random = level.method_8409();
        for (final class_3222 player : level.method_18456()) {
            final FlightSession s = FlightHolder.of(player);
            final class_2338 pos = player.method_24515();
            if (!s.mode.active() || player.method_7325() || player.method_7337()) continue;
            // Height is relative to method_8615: with 63, only pilots at Y 123 or above qualify.
            if (pos.method_10264() < level.method_8615() + PHANTOM_MIN_HEIGHT) continue;
            if (!level.method_8311(pos)) continue;
            final float chance = 0.25f;
            // One in four eligible pilots per check, roughly one attempt per pilot every 40
            // seconds.
            if (random.method_43057() > chance) continue;
            // At most three phantoms around any one pilot.
            if (level.method_18467(class_1593.class, player.method_5829().method_1014(64)).size() >= 3) continue;
            final class_1266 difficulty = level.method_8404(pos);
            // 12 to 21 blocks above, and up to 12 blocks off on each horizontal axis.
            final class_2338 spawnAt = pos.method_10086(12 + random.method_43048(10))
                .method_10069(-12 + random.method_43048(25), 0, -12 + random.method_43048(25));
            // No retry for a rejected spot; this pilot waits for the next check.
            if (!level.method_8320(spawnAt).method_26215()) continue;
            final class_1593 phantom = class_1299.field_6078.method_5883(level);
            // The entity factory can return null; skip rather than add nothing.
            if (phantom == null) continue;
            phantom.method_5725(spawnAt, 0, 0);
            phantom.method_5943(level, difficulty, class_3730.field_16467, null);
            phantom.method_5980(player);
            level.method_30771(phantom);
        }
    }
}
