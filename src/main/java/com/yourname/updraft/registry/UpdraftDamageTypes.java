package com.yourname.updraft.registry;

import com.yourname.updraft.Updraft;

import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8108;
import net.minecraft.class_8110;

/**
 * Damage types for landing and freefall impacts: registry keys plus matching descriptors.
 */
public final class UpdraftDamageTypes {

    /** Hard landing under a wing. */
    public static final class_5321<class_8110> HARD_LANDING = class_5321.method_29179(
            class_7924.field_42534, Updraft.id("hard_landing"));
    /** Ground impact in freefall. */
    public static final class_5321<class_8110> FREEFALL_IMPACT = class_5321.method_29179(
            class_7924.field_42534, Updraft.id("freefall_impact"));

    /** Descriptor matching {@link #HARD_LANDING}. */
    public static final class_8110 HARD_LANDING_TYPE =
            new class_8110("updraft.hard_landing", class_8108.field_42285, 0.0F);
    /** Descriptor matching {@link #FREEFALL_IMPACT}. */
    public static final class_8110 FREEFALL_IMPACT_TYPE =
            new class_8110("updraft.freefall_impact", class_8108.field_42285, 0.0F);

    /**
     * Holds constants only. Each key and its descriptor are tied together only by sharing a name.
     * Both descriptors use the same scaling constant and 0.0F as the third argument.
     */
    private UpdraftDamageTypes() {
    }
}
