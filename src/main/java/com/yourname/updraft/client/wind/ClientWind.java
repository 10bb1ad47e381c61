package com.yourname.updraft.client.wind;

import com.yourname.updraft.network.WindParamsPayload;
import com.yourname.updraft.wind.WindContext;
import com.yourname.updraft.wind.WindParams;
import com.yourname.updraft.wind.Winds;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_638;

/**
 * Client-side wind mirror. Each level has its own independent wind, so we keep the most recently
 * received {@link WindParamsPayload} per dimension and, whenever the player's current dimension has
 * a payload, copy it into that dimension's client-side {@link WindContext} (by level identity, so
 * the overworld and nether each get their own) — driving both the HUD and flight in that dimension.
 * A dimension with no payload yet keeps its last wind parameters but has flight disallowed.
 */
@Environment(EnvType.CLIENT)
public final class ClientWind {
    /**
     * Holds only the newest payload per dimension id; a later payload for the same dimension
     * replaces the earlier one.
     */
    private static final Map<class_2960, WindParamsPayload> RECEIVED = new HashMap<>();
    /**
     * Set only after a payload has been copied in, so a level with no payload yet is retried on
     * every tick until one arrives.
     */
    private static class_638 appliedLevel;

    private ClientWind() {}

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(WindParamsPayload.TYPE, (payload, context) -> {
            RECEIVED.put(payload.dimension(), payload);
            // Forced, so a fresh payload is applied even when the player's level has not changed.
            apply(context.client(), true);
        });
        ClientTickEvents.START_CLIENT_TICK.register(client -> apply(client, false));
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // Cleared so the next session never reuses the previous server's wind or flight
            // permission.
            RECEIVED.clear();
            appliedLevel = null;
        });
    }

    private static void apply(class_310 client, boolean force) {
        class_638 level = client.field_1687;
        // Ticks do nothing once the current level has been applied, and only a received payload or
        // a level change applies again.
        if (level == null || (!force && level == appliedLevel)) return;
        WindParamsPayload payload = RECEIVED.get(level.method_27983().method_29177());
        if (payload == null) {
            // No payload for this dimension yet: disallow flight.
            Winds.get(level).setFlightAllowed(false);
            return;
        }
        WindContext wind = Winds.get(level);
        wind.setParams(payload.params());
        wind.setFlightAllowed(payload.flightAllowed());
        appliedLevel = level;
    }

    public static WindContext current() {
        class_638 level = class_310.method_1551().field_1687;
        return level == null ? null : Winds.get(level);
    }

    public static boolean hasParams() {
        WindContext wind = current();
        // Compares by reference, so params that equal CALM but are a different object still count
        // as having params.
        return wind != null && wind.params() != WindParams.CALM;
    }
}
