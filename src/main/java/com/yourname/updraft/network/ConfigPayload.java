/*
 * Carries a settings snapshot as one JSON string; UpdraftNetworking registers it for both
 * directions with the same TYPE and CODEC.
 */
package com.yourname.updraft.network;

import com.yourname.updraft.Updraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * A settings snapshot as JSON text, sent server to client or client to server.
 */
public record ConfigPayload(String json) implements class_8710 {

    public static final class_8710.class_9154<ConfigPayload> TYPE =
            new class_8710.class_9154<>(Updraft.id("config"));

    /**
     * The string codec caps the text at 8192 characters, so a larger snapshot cannot be sent in
     * one payload.
     */
    public static final class_9139<class_9129, ConfigPayload> CODEC =
            class_9139.method_56434(
                    class_9135.method_56364(8192), ConfigPayload::json,
                    ConfigPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
