package com.yourname.updraft.config;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.network.ConfigPayload;
import com.yourname.updraft.wind.ServerWind;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Syncs {@link CommonConfig} between server and clients: the current values are pushed to each
 * player on join, and a {@link ConfigPayload} from an op/LAN-host applies the new values to the
 * running server (saved to disk, wind re-tuned, and rebroadcast to everyone). A non-editor's
 * payload is ignored, so a client can only change anything when opped or on a self-hosted session.
 */
public final class ServerConfigSync {
    private ServerConfigSync() {
    }

    public static void register() {
        // A joining player receives the server's values, whatever their client had before.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> send(handler.field_14140));

        ServerPlayNetworking.registerGlobalReceiver(ConfigPayload.TYPE, (payload, context) -> {
            update(context.player(), payload.json());
        });
    }

    /** Whether this player may edit: permission level 2 or the integrated server's owner. */
    public static boolean mayEdit(class_3222 player) {
        return player.method_5687(2)
            || player.field_13995.method_19466(player.method_7334());
    }

    private static void update(class_3222 player, String json) {
        // Checked before parsing, so a non-editor's payload changes nothing.
        if (!mayEdit(player)) {
            Updraft.LOGGER.warn("{} tried to change the Updraft server settings without permission", player.method_7334().getName());
            return;
        }
        CommonConfig config = CommonConfig.fromJson(json);
        if (config == null) {
            return;
        }
        // Set comes first because save() writes the current instance and broadcast() sends it.
        CommonConfig.set(config);
        CommonConfig.save();
        MinecraftServer server = player.method_37908().method_8503();
        ServerWind.applyConfig(server);
        broadcast(server);
        Updraft.LOGGER.info("{} changed the Updraft server settings", player.method_7334().getName());
    }

    public static void broadcast(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            send(player);
        }
    }

    private static void send(class_3222 player) {
        // Players whose client cannot receive ConfigPayload are skipped instead of being sent a
        // payload.
        if (player.field_13987 != null && ServerPlayNetworking.canSend(player, ConfigPayload.TYPE)) {
            ServerPlayNetworking.send(player, new ConfigPayload(CommonConfig.get().toJson()));
        }
    }
}
