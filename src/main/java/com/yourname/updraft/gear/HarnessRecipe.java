/*
 * Smithing recipe that puts a rig onto a base item. It matches when each of the three slots passes
 * its ingredient, then builds the result from the base and the components of the rig addition. It
 * has no per-recipe data, so one shared instance backs both codecs and the serializer.
 */
package com.yourname.updraft.gear;

import com.mojang.serialization.MapCodec;
import com.yourname.updraft.Updraft;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_1865;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_3489;
import net.minecraft.class_3902;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_8059;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.class_9697;

/**
 * Smithing: Harness Kit template + base item + rig addition → a copy of the
 * base marked as harnessed, carrying the rig's gear profile, rig state and
 * canopy colors.
 */
public class HarnessRecipe implements class_8059 {
    public static final HarnessRecipe INSTANCE = new HarnessRecipe();
    /**
     * Unit codec always decodes to INSTANCE, so a recipe entry needs no fields beyond its type.
     */
    public static final MapCodec<HarnessRecipe> MAP_CODEC = MapCodec.unit(INSTANCE);
    public static final class_9139<class_9129, HarnessRecipe> STREAM_CODEC =
            class_9139.method_56431(INSTANCE);
    /**
     * Registration runs during class initialisation under Updraft.id("harness").
     */
    public static final class_1865<HarnessRecipe> SERIALIZER =
            class_2378.method_10230(class_7923.field_41189, Updraft.id("harness"),
                    new class_1865<HarnessRecipe>() {
                        @Override
                        public MapCodec<HarnessRecipe> method_53736() {
                            return MAP_CODEC;
                        }

                        @Override
                        public class_9139<class_9129, HarnessRecipe> method_56104() {
                            return STREAM_CODEC;
                        }
                    });

    /**
     * Empty on purpose; calling it loads the class, which runs the SERIALIZER registration above.
     */
    public static void init() {}

    private static class_1856 template() {
        return class_1856.method_8091(UpdraftItems.HARNESS_KIT);
    }

    private static class_1856 base() {
        return class_1856.method_8106(class_3489.field_48296);
    }

    /**
     * Only these four rig items count as additions; any other stack fails matches and the addition
     * slot check.
     */
    private static class_1856 addition() {
        return class_1856.method_8091(UpdraftItems.ROUND_PARACHUTE,
                UpdraftItems.SPORT_RIG, UpdraftItems.BASE_RIG,
                UpdraftItems.SWOOP_RIG);
    }

    public boolean matches(class_9697 input, class_1937 level) {
        return template().method_8093(input.comp_2677()) && base().method_8093(input.comp_2678())
                && addition().method_8093(input.comp_2679());
    }

    public class_1799 assemble(class_9697 input, class_7225.class_7874 lookup) {
        class_1799 canopy = input.comp_2679();
        // The result starts from the base stack with count 1, so a stack of several bases still
        // yields one harnessed item.
        class_1799 rig = input.comp_2678().method_46651(1);
        // A base that is already harnessed gives an empty result, so a rig cannot be harnessed
        // twice.
        if (rig.method_57826(UpdraftComponents.HARNESSED)) return class_1799.field_8037;
        rig.method_57379(UpdraftComponents.HARNESSED, class_3902.field_17274);
        // Read through GearLookup, so a rig with no GEAR or RIG component gives the FREEFALL
        // profile and the MAIN_ONLY state.
        rig.method_57379(UpdraftComponents.GEAR, GearLookup.profile(canopy));
        rig.method_57379(UpdraftComponents.RIG, GearLookup.rigState(canopy));
        CanopyColors colors = canopy.method_57824(UpdraftComponents.COLORS);
        // Colors are copied only when the rig has them; otherwise the base keeps any COLORS it
        // already had.
        if (colors != null) rig.method_57379(UpdraftComponents.COLORS, colors);
        return rig;
    }

    @Override
    public boolean method_8115(class_9697 input, class_1937 level) {
        return matches(input, level);
    }

    @Override
    public class_1799 method_8116(class_9697 input, class_7225.class_7874 lookup) {
        return assemble(input, lookup);
    }

    @Override
    public class_1799 method_8110(class_7225.class_7874 lookup) {
        // Preview result: item field_8523 with only the HARNESSED marker, without profile, rig
        // state or colors.
        class_1799 shown = new class_1799(class_1802.field_8523);
        shown.method_57379(UpdraftComponents.HARNESSED, class_3902.field_17274);
        return shown;
    }

    @Override
    public boolean method_48453(class_1799 stack) {
        // Each slot predicate reuses the ingredient from matches, so both checks agree.
        return template().method_8093(stack);
    }

    @Override
    public boolean method_48454(class_1799 stack) {
        return base().method_8093(stack);
    }

    @Override
    public boolean method_30029(class_1799 stack) {
        return addition().method_8093(stack);
    }

    @Override
    public class_1865<?> method_8119() {
        return SERIALIZER;
    }
}
