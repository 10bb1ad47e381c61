/*
 * Tells the client its flight was reset, carrying only a message key.
 */
package com.yourname.updraft.network;

import com.yourname.updraft.Updraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Tells the client its flight was reset (S2C). Carries a message <em>key</em> rather than pre-rendered text.
 */
public record FlightResetPayload(String messageKey) implements class_8710 {

    public static final class_8710.class_9154<FlightResetPayload> TYPE =
            new class_8710.class_9154<>(Updraft.id("flight_reset"));

    /**
     * The string codec limits the key to 128 characters.
     */
    public static final class_9139<class_9129, FlightResetPayload> CODEC =
            class_9139.method_56434(
                    class_9135.method_56364(128), FlightResetPayload::messageKey,
                    FlightResetPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
