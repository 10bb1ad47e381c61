/*
 * Keeps each level's wind parameters in step with its weather and the common config, and sends
 * them to clients. On level load it builds the initial parameters from the level seed, climate,
 * weather and config strengths, and stores them with the flight flag in that level's context. The
 * once-a-second tick replaces the parameters when the weather target changes and broadcasts that
 * level. Join, respawn and world change each send the player's current level state, and
 * applyConfig rewrites the strengths and flight flags for every level.
 */
package com.yourname.updraft.wind;

import com.yourname.updraft.config.CommonConfig;
import com.yourname.updraft.network.WindParamsPayload;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Server side: builds {@link WindParams} per level, updates them when the
 * weather changes, and sends them to clients over the sync packet.
 */
public final class ServerWind {
    private static final long SEED_SALT = 0x5550445241465457L; // "UPDRAFTW"
    private static final float CLOUD_HEIGHT = 192.0f;

    private ServerWind() {
    }

    public static void register() {
        // Loading runs initLevel, which replaces the CALM default the context starts with.
        ServerWorldEvents.LOAD.register((server, world) -> initLevel(world));
        ServerTickEvents.END_SERVER_TICK.register(ServerWind::tick);
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> sendTo(handler.field_14140));
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> sendTo(newPlayer));
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD
                .register((player, origin, destination) -> sendTo(player));
    }

    public static void initLevel(class_3218 world) {
        CommonConfig config = CommonConfig.get();
        // Salting and mixing the level seed gives each world a stable wind seed that differs from
        // the raw level seed.
        long seed = Noise.mix(world.method_8412() ^ SEED_SALT);
        int weather = currentWeather(world);
        WindParams params = new WindParams(seed, Winds.climateOf(world),
                weather, weather, world.method_8510() - WindParams.WEATHER_BLEND_TICKS,
                (float) config.effectiveWind(), (float) config.thermalStrength,
                (float) config.turbulence, CLOUD_HEIGHT);
        WindContext context = Winds.get(world);
        context.setParams(params);
        // The dimension id string decides whether flight is allowed; applyConfig makes the same
        // call again.
        context.setFlightAllowed(config.isDimensionAllowed(world.method_27983().method_29177().toString()));
    }

    private static int currentWeather(class_3218 world) {
        // This check comes first, so THUNDER is returned even when method_8419 also holds.
        if (world.method_8546()) {
            return WindParams.THUNDER;
        }
        return world.method_8419() ? WindParams.RAIN : WindParams.CLEAR;
    }

    /** Checks the weather once a second and pushes changes to clients. */
    private static void tick(MinecraftServer server) {
        // Runs only when the counter is a multiple of 20, for example 0, 20 or 40.
        if (server.method_3780() % 20 != 0) {
            return;
        }
        for (class_3218 world : server.method_3738()) {
            WindContext context = Winds.get(world);
            WindParams params = context.params();
            int target = currentWeather(world);
            // Compared with weatherTo, not the blended value, so a change during a running
            // transition still starts a new one (withWeather picks where it starts). Only levels
            // that changed are broadcast.
            if (target != params.weatherTo()) {
                context.setParams(params.withWeather(target, world.method_8510()));
                broadcast(world);
            }
        }
    }

    /** Re-applies the config to every level and pushes it to clients. */
    public static void applyConfig(MinecraftServer server) {
        CommonConfig config = CommonConfig.get();
        for (class_3218 world : server.method_3738()) {
            WindContext context = Winds.get(world);
            // Only the three strengths are replaced, and every level is broadcast even when
            // nothing changed.
            context.setParams(context.params().withStrengths(
                    (float) config.effectiveWind(),
                    (float) config.thermalStrength,
                    (float) config.turbulence));
            context.setFlightAllowed(config.isDimensionAllowed(world.method_27983().method_29177().toString()));
            broadcast(world);
        }
    }

    private static void broadcast(class_3218 world) {
        WindParamsPayload payload = payloadFor(world);
        for (class_3222 player : PlayerLookup.world(world)) {
            // canSend skips clients that have not registered this payload type, so they are never
            // sent it.
            if (ServerPlayNetworking.canSend(player, WindParamsPayload.TYPE)) {
                ServerPlayNetworking.send(player, payload);
            }
        }
    }

    public static void sendTo(class_3222 player) {
        if (player.field_13987 == null) {
            return;
        }
        if (ServerPlayNetworking.canSend(player, WindParamsPayload.TYPE)) {
            // Uses the player's level at the time of the call, so after a world change the
            // destination's parameters are sent.
            ServerPlayNetworking.send(player, payloadFor(player.method_51469()));
        }
    }

    private static WindParamsPayload payloadFor(class_3218 world) {
        WindContext context = Winds.get(world);
        // Builds one payload per call; broadcast builds it once and reuses it for every player in
        // the level.
        return new WindParamsPayload(world.method_27983().method_29177(), context.flightAllowed(), context.params());
    }
}
