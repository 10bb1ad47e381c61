/*
 * Installs two client hooks around CommonConfig: a receiver that swaps in the config the server
 * sends, and a disconnect listener that reloads the local copy so server values do not outlast the
 * connection.
 */
package com.yourname.updraft.client.config;

import com.yourname.updraft.config.CommonConfig;
import com.yourname.updraft.network.ConfigPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/** Client side of the config sync: apply the server's config and reload the local one on disconnect. */
@Environment(EnvType.CLIENT)
public final class ClientConfigSync {

    private ClientConfigSync() {}

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(ConfigPayload.TYPE, (payload, context) -> {
            CommonConfig received = CommonConfig.fromJson(payload.json());
            // When fromJson gives null, the current config stays in place.
            if (received != null) {
                CommonConfig.set(received);
            }
        });

        ClientPlayConnectionEvents.DISCONNECT.register((handler, mc) -> CommonConfig.load());
    }
}
