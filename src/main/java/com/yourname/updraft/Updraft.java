/*
 * Fabric entry point for the mod. At startup it loads the common config first, then calls each
 * subsystem's setup hook in a fixed sequence: sounds, particles, item components, items and
 * recipes, entities, blocks, network payloads, wind, flight, landing targets, config sync and
 * worldgen. The static id helper builds identifiers in the mod's namespace, and other classes use
 * it when they register content.
 */
package com.yourname.updraft;

import com.yourname.updraft.advancement.UpdraftCriteria;
import com.yourname.updraft.block.LandingTargets;
import com.yourname.updraft.block.UpdraftBlocks;
import com.yourname.updraft.config.CommonConfig;
import com.yourname.updraft.config.ServerConfigSync;
import com.yourname.updraft.entity.UpdraftEntities;
import com.yourname.updraft.flight.JumpLog;
import com.yourname.updraft.flight.ServerFlight;
import com.yourname.updraft.flight.VanillaIntegration;
import com.yourname.updraft.gear.BalloonRecipe;
import com.yourname.updraft.gear.Balloons;
import com.yourname.updraft.gear.HarnessRecipe;
import com.yourname.updraft.gear.UpdraftComponents;
import com.yourname.updraft.gear.UpdraftItems;
import com.yourname.updraft.gear.Wings;
import com.yourname.updraft.network.UpdraftNetworking;
import com.yourname.updraft.registry.UpdraftParticles;
import com.yourname.updraft.registry.UpdraftSounds;
import com.yourname.updraft.wind.ServerWind;
import com.yourname.updraft.wind.Winds;
import com.yourname.updraft.worldgen.UpdraftWorldgen;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Updraft implements ModInitializer {
    public static final String MOD_ID = "updraft";
    /**
     * Shared logger named after the mod id, reachable from anywhere through this public static
     * field.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        CommonConfig.load();
        UpdraftSounds.init();
        UpdraftParticles.init();
        UpdraftComponents.init();
        JumpLog.init();
        Wings.register();
        // UpdraftCriteria.init has an empty body. Calling it loads the class, and its static field
        // registers the event trigger at this point in the sequence.
        UpdraftCriteria.init();
        UpdraftItems.init();
        HarnessRecipe.init();
        BalloonRecipe.init();
        Balloons.register();
        UpdraftEntities.init();
        UpdraftBlocks.init();
        UpdraftNetworking.registerPayloadTypes();
        Winds.init();
        ServerWind.register();
        ServerFlight.register();
        LandingTargets.register();
        ServerConfigSync.register();
        VanillaIntegration.register();
        UpdraftWorldgen.init();
    }

    /**
     * Builds a namespaced identifier under the mod id, so id("event") yields updraft:event.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}
