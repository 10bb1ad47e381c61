/*
 * Registers every payload type with its codec and direction so Fabric can encode and decode it.
 */
package com.yourname.updraft.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

/**
 * Registers the mod's payload types.
 */
public final class UpdraftNetworking {

    private UpdraftNetworking() {}

    /**
     * A type has to be registered for a direction before a payload of that type is sent or
     * received that way.
     */
    public static void registerPayloadTypes() {
        PayloadTypeRegistry.playS2C().register(WindParamsPayload.TYPE, WindParamsPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(FlightResetPayload.TYPE, FlightResetPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(LandingResultPayload.TYPE, LandingResultPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(CanopyCollisionPayload.TYPE, CanopyCollisionPayload.CODEC);

        PayloadTypeRegistry.playC2S().register(FlightStatePayload.TYPE, FlightStatePayload.CODEC);
        PayloadTypeRegistry.playC2S().register(FlightEventPayload.TYPE, FlightEventPayload.CODEC);

        // ConfigPayload travels both ways, so it is registered for both the server-to-client and
        // client-to-server directions with the same type and codec.
        PayloadTypeRegistry.playS2C().register(ConfigPayload.TYPE, ConfigPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(ConfigPayload.TYPE, ConfigPayload.CODEC);
    }

}
