package com.yourname.updraft.gear;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.physics.BalloonModel;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

/**
 * The dynamic registry of balloon definitions (data-pack controlled).
 */
public final class Balloons {
    /**
     * Synced in register(), so clients resolve the same definitions as the server.
     */
    public static final class_5321<class_2378<BalloonDefinition>> REGISTRY =
        class_5321.method_29180(Updraft.id("updraft_balloon"));

    public static final class_2960 HOT_AIR_BALLOON = Updraft.id("hot_air_balloon");

    /**
     * Built-in definitions, used when the level has no registry entry to offer.
     */
    public static final Map<class_2960, BalloonDefinition> DEFAULTS = new LinkedHashMap<>();
    static {
        // Each value sits inside the ranges CODEC enforces for data-pack entries.
        DEFAULTS.put(HOT_AIR_BALLOON, new BalloonDefinition(BalloonModel.Tuning.DEFAULT,
            24_000, 4.0, 4,
            4.6, 10.5, 12));
    }

    private Balloons() {}

    public static void register() {
        DynamicRegistries.registerSynced(REGISTRY, BalloonDefinition.CODEC);
    }

    /**
     * Resolve the hot-air definition from the level's registry, falling back to the built-in
     * default when there is no level, no registry or no entry.
     */
    public static BalloonDefinition get(final class_1937 level) {
        if (level != null) {
            // A level without this registry yields null here and falls through to the default.
            final class_2378<BalloonDefinition> registry = level.method_30349().method_33310(REGISTRY).orElse(null);
            if (registry != null) {
                final BalloonDefinition def = registry.method_10223(HOT_AIR_BALLOON);
                if (def != null) return def;
            }
        }
        // Only HOT_AIR_BALLOON is ever looked up, in the registry or here.
        return DEFAULTS.get(HOT_AIR_BALLOON);
    }
}
