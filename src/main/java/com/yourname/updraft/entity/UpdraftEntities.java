/*
 * Registers the hot-air balloon entity type when this class first loads; the empty init call only
 * forces that loading, after which code reads the static field.
 */
package com.yourname.updraft.entity;

import com.yourname.updraft.Updraft;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/** Entity type registration. */
public final class UpdraftEntities {
    private UpdraftEntities() {
    }

    /**
     * One key both names the registry entry and builds the type, so the two always match.
     */
    private static final class_5321<class_1299<?>> HOT_AIR_BALLOON_KEY = class_5321.method_29179(
            class_7924.field_41266, Updraft.id("hot_air_balloon"));

    public static final class_1299<HotAirBalloon> HOT_AIR_BALLOON = class_2378.method_39197(
            class_7923.field_41177,
            HOT_AIR_BALLOON_KEY,
            class_1299.class_1300.method_5903(HotAirBalloon::new, class_1311.field_17715)
                    .method_17687(1.6F, 1.1F)
                    .method_55687(0.9F)
                    .method_27299(16)
                    .method_27300(1)
                    .method_5905(HOT_AIR_BALLOON_KEY.method_29177().toString()));

    /**
     * Must run before the type is first used, so registration happens early.
     */
    public static void init() {
    }
}
