package com.yourname.updraft.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.yourname.updraft.Updraft;

import java.util.Optional;

import net.minecraft.class_175;
import net.minecraft.class_2048;
import net.minecraft.class_2378;
import net.minecraft.class_3222;
import net.minecraft.class_4558;
import net.minecraft.class_5258;
import net.minecraft.class_7923;

/**
 * Updraft's custom advancement triggers.
 *
 * <p>All gameplay events funnel into a single, data-driven trigger keyed by an event id
 * ({@code "updraft:event"}). Adding a new advancement event is just a new constant here
 * plus a {@link #trigger} call at the gameplay site — no new Java trigger class or codec
 * registrations needed.</p>
 */
public final class UpdraftCriteria {
    /**
     * Event ids are matched by exact string equality, so advancement data must use these strings
     * verbatim, and renaming one orphans any advancement that uses the old id.
     */
    public static final String FIRST_JUMP = "first_jump";
    public static final String HOP_AND_POP = "hop_and_pop";
    public static final String TERMINAL = "terminal";
    public static final String PERFECT_FLARE = "perfect_flare";
    public static final String ROLLING_WITH_IT = "rolling_with_it";
    public static final String CUTAWAY = "cutaway";
    public static final String FIELD_PACK = "field_pack";
    public static final String RIGGER = "rigger";
    public static final String SPREAD_WINGS = "spread_wings";
    public static final String PROXIMITY = "proximity";
    public static final String THREAD_THE_NEEDLE = "thread_the_needle";
    public static final String HANG_GLIDER = "hang_glider";
    public static final String THERMAL_RIDER = "thermal_rider";
    public static final String CROSS_COUNTRY = "cross_country";
    public static final String GROUND_RUSH = "ground_rush";
    public static final String PARAGLIDER = "paraglider";
    public static final String BULLSEYE = "bullseye";
    public static final String BALLOON_PILOT = "balloon_pilot";
    public static final String BALLOON_JUMP = "balloon_jump";
    public static final String WET_LANDING = "wet_landing";
    public static final String TREETOP_TANGLE = "treetop_tangle";

    /**
     * Registered in a static initializer, so this runs once, when the class first loads.
     */
    public static final EventTrigger EVENT = class_2378.method_10230(
            class_7923.field_47496, Updraft.id("event"), new EventTrigger());

    private UpdraftCriteria() {
    }

    /**
     * Empty on purpose: calling it loads the class, which runs the EVENT registration above.
     */
    public static void init() {
    }

    public static void trigger(class_3222 player, String event) {
        EVENT.trigger(player, event);
    }

    /** Builds an advancement criterion for a single event. */
    public static class_175<EventTrigger.TriggerInstance> criterion(String event) {
        // The player condition is left empty, so the criterion fires for any player.
        return EVENT.method_53699(new EventTrigger.TriggerInstance(Optional.empty(), event));
    }

    public static final class EventTrigger extends class_4558<EventTrigger.TriggerInstance> {
        @Override
        public Codec<TriggerInstance> method_54937() {
            return TriggerInstance.CODEC;
        }

        /** Fires any advancement waiting on {@code event} for this player. */
        public void trigger(class_3222 player, String event) {
            // Every waiting instance whose id equals the event fires; an id no advancement uses
            // matches nothing.
            method_22510(player, trigger -> trigger.event().equals(event));
        }

        /** Criterion instance matching a single event id. */
        public record TriggerInstance(Optional<class_5258> player, String event) implements class_4558.class_8788 {
            @Override
            public Optional<class_5258> comp_2029() {
                return player;
            }

            /**
             * "player" may be absent from data, but "event" is required, so a criterion without it
             * fails to decode.
             */
            public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                    class_2048.field_47250.optionalFieldOf("player").forGetter(TriggerInstance::comp_2029),
                    Codec.STRING.fieldOf("event").forGetter(TriggerInstance::event)
            ).apply(instance, TriggerInstance::new));
        }
    }
}
