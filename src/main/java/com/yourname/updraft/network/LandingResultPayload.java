/*
 * Sends the landing outcome to the client: a grade, the impact speed, the damage and a flag.
 */
package com.yourname.updraft.network;

import com.yourname.updraft.Updraft;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** The landing outcome (S2C). */
public record LandingResultPayload(int grade, float impactSpeed, float damage, boolean plfHelped) implements class_8710 {

    public static final class_8710.class_9154<LandingResultPayload> TYPE =
            new class_8710.class_9154<>(Updraft.id("landing_result"));

    /**
     * Each codec matches its component's type (int, float, float, boolean), and the fields go on
     * the wire in the listed order.
     */
    public static final class_9139<class_9129, LandingResultPayload> CODEC =
            class_9139.method_56905(
                    class_9135.field_48550, LandingResultPayload::grade,
                    class_9135.field_48552, LandingResultPayload::impactSpeed,
                    class_9135.field_48552, LandingResultPayload::damage,
                    class_9135.field_48547, LandingResultPayload::plfHelped,
                    LandingResultPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
