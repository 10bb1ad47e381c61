/*
 * Registers a client-only /updraft command with three subcommands: wind reports the wind sampled
 * at the player and 100 meters above, config opens the settings screen, and debug flips the debug
 * overlay and says whether it is now on or off. register() must be called at client setup so the
 * callback adds the tree whenever the client dispatcher is built. Each handler returns 1 on
 * success, and wind returns 0 when no wind data is ready yet.
 */
package com.yourname.updraft.client.command;

import com.mojang.brigadier.CommandDispatcher;
import com.yourname.updraft.client.config.UpdraftConfigScreen;
import com.yourname.updraft.client.hud.DebugOverlay;
import com.yourname.updraft.client.hud.Units;
import com.yourname.updraft.client.wind.ClientWind;
import com.yourname.updraft.wind.WindContext;
import com.yourname.updraft.wind.WindSample;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Client-side commands: the current local wind, opening the config screen and a debug overlay
 * toggle. They are registered on the client dispatcher so they never touch the server or require
 * any permission.
 */
@Environment(EnvType.CLIENT)
public final class UpdraftClientCommands {

    private UpdraftClientCommands() {}

    public static void register() {
        // The callback's second argument is ignored; only the dispatcher is needed to add the
        // command tree.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, ctx) -> register(dispatcher));
    }

    private static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        dispatcher.register(
                ClientCommandManager.literal("updraft")
                        .then(ClientCommandManager.literal("wind")
                                .executes(c -> wind(c.getSource())))
                        .then(ClientCommandManager.literal("config")
                                .executes(c -> {
                                    class_310 mc = class_310.method_1551();
                                    // The screen is created and passed to method_1507 inside a
                                    // task handed to method_18858, not directly in the command
                                    // handler.
                                    mc.method_18858(() -> mc.method_1507(new UpdraftConfigScreen(null)));
                                    return 1;
                                }))
                        .then(ClientCommandManager.literal("debug")
                                .executes(c -> {
                                    // toggle() returns the state after flipping, and that state
                                    // picks the on or off message.
                                    boolean on = DebugOverlay.toggle();
                                    c.getSource().sendFeedback(class_2561.method_43471(
                                            on ? "commands.updraft.debug.on" : "commands.updraft.debug.off"));
                                    return 1;
                                })));
    }

    private static int wind(FabricClientCommandSource source) {
        WindContext wind = ClientWind.current();
        class_746 player = source.getPlayer();
        // Both a wind context and received parameters are required; without them an error is shown
        // and 0 marks the command as failed.
        if (wind == null || !ClientWind.hasParams()) {
            source.sendError(class_2561.method_43471("commands.updraft.wind.unavailable"));
            return 0;
        }
        WindSample s = new WindSample();
        wind.sample(player.method_23317(), player.method_23318(), player.method_23321(), 0f, s);
        // Only the horizontal gust components count, and adding this to the mean speed gives the
        // reported peak, e.g. a mean of 8 with gust components 3 and 4 gives a gust of 5 and a
        // peak of 13.
        double gustMag = Math.sqrt(s.gustX * s.gustX + s.gustZ * s.gustZ);
        source.sendFeedback(class_2561.method_43469("commands.updraft.wind.mean",
                Units.compass(s.fromDegrees()), Math.round(s.fromDegrees()),
                Units.speed(s.meanSpeed()), Units.speed(s.meanSpeed() + gustMag)));
        source.sendFeedback(class_2561.method_43469("commands.updraft.wind.lift",
                Units.verticalSpeed(s.thermal), Units.verticalSpeed(s.ridge), Units.verticalSpeed(s.heat)));
        // Peek upward to show that the wind is layered.
        WindSample high = new WindSample();
        wind.sample(player.method_23317(), player.method_23318() + 100.0, player.method_23321(), 0f, high);
        source.sendFeedback(class_2561.method_43469("commands.updraft.wind.aloft",
                Units.altitude(100.0), Units.compass(high.fromDegrees()), Units.speed(high.meanSpeed())));
        return 1;
    }
}
