/*
 * Wires every client-side system of the mod at startup. It loads the client config, registers
 * keys, wind, flight, commands, models, tints and tooltips, binds screens and renderers to the
 * menu, block entity and entity types, and hooks flight gear into player rendering. Per-frame work
 * is spread over seven end-of-tick listeners and two HUD render callbacks. Fabric runs the
 * listeners on one event in registration order, so the order of these calls sets the order in
 * which the systems tick and draw.
 */
package com.yourname.updraft.client;

import com.yourname.updraft.block.UpdraftBlocks;
import com.yourname.updraft.client.camera.FlightCamera;
import com.yourname.updraft.client.command.UpdraftClientCommands;
import com.yourname.updraft.client.config.ClientConfig;
import com.yourname.updraft.client.config.ClientConfigSync;
import com.yourname.updraft.client.flight.ClientFlight;
import com.yourname.updraft.client.gear.GearTooltips;
import com.yourname.updraft.client.gear.OnboardingHints;
import com.yourname.updraft.client.gui.JumpLogbook;
import com.yourname.updraft.client.gui.RiggingTableScreen;
import com.yourname.updraft.client.hud.DebugOverlay;
import com.yourname.updraft.client.hud.FlightHud;
import com.yourname.updraft.client.hud.WingPolarPlot;
import com.yourname.updraft.client.input.UpdraftKeys;
import com.yourname.updraft.client.particle.FlightParticles;
import com.yourname.updraft.client.render.FirstPersonWing;
import com.yourname.updraft.client.render.FlightGearLayer;
import com.yourname.updraft.client.render.FlightVisuals;
import com.yourname.updraft.client.render.GearColorTint;
import com.yourname.updraft.client.render.HotAirBalloonRenderer;
import com.yourname.updraft.client.render.UpdraftModels;
import com.yourname.updraft.client.render.WindSockRenderer;
import com.yourname.updraft.client.sound.BalloonSounds;
import com.yourname.updraft.client.sound.FlightSounds;
import com.yourname.updraft.client.wind.ClientWind;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Client entrypoint. Owns no state itself — just forwards to each client-side system so the
 *  registration wiring stays in one file. Runs on the physical client only. */
@Environment(EnvType.CLIENT)
public class UpdraftClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientConfig.load();
        ClientConfigSync.register();
        UpdraftKeys.init();
        ClientWind.register();
        ClientFlight.register();
        UpdraftClientCommands.register();
        UpdraftModels.register();
        GearColorTint.register();
        GearTooltips.register();
        JumpLogbook.register();
        // Opening a RIGGING_TABLE_MENU shows a RiggingTableScreen; the menu type itself comes from
        // UpdraftBlocks' static registration.
        net.minecraft.class_3929.method_17542(UpdraftBlocks.RIGGING_TABLE_MENU, RiggingTableScreen::new);
        // Binds WindSockRenderer to the wind sock block entity type, whose client ticker updates
        // the yaw, fill and flap fields each tick.
        net.minecraft.class_5616.method_32144(UpdraftBlocks.WIND_SOCK_ENTITY, WindSockRenderer::new);
        net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry.register(
                com.yourname.updraft.entity.UpdraftEntities.HOT_AIR_BALLOON, HotAirBalloonRenderer::new);

        FlightVisuals.register();
        FirstPersonWing.register();
        FlightParticles.register();

        // Attach the flight gear layer to player renderers only.
        net.fabricmc.fabric.api.client.rendering.v1.LivingEntityFeatureRendererRegistrationCallback.EVENT
                .register((type, renderer, helper, context) -> {
                    // Widening to Object lets the pattern match compile against the callback's
                    // declared renderer type. Any renderer that is not a class_1007 gets no flight
                    // gear layer.
                    if ((Object) renderer instanceof net.minecraft.class_1007 playerRenderer) {
                        helper.register(new FlightGearLayer(playerRenderer, context.method_32170()));
                    }
                });

        // Within each end-of-tick pass, DebugOverlay ticks first and OnboardingHints last,
        // following the order of these registrations.
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK
                .register(DebugOverlay::tick);
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK
                .register(FlightHud::tick);
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK
                .register(FlightCamera::tick);
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK
                .register(FlightSounds::tick);
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK
                .register(BalloonSounds::tick);
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK
                .register(FlightParticles::tick);
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK
                .register(OnboardingHints::tick);
        // The plot is handed to DebugOverlay once, before either HUD render callback is
        // registered.
        DebugOverlay.setPolarPlot(new WingPolarPlot());
        net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback.EVENT
                .register(FlightHud::render);
        // This is registered after FlightHud::render, so each frame the debug overlay is drawn
        // over the flight HUD.
        net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback.EVENT
                .register(DebugOverlay::render);
    }
}
