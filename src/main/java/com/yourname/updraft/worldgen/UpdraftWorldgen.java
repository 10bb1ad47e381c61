/*
 * Wires the drop zone platform into world generation. init registers the DropZoneFeature instance
 * and adds the placed feature to every biome tagged HAS_DROP_ZONE. The two bootstrap methods
 * define the configured and placed features under the matching keys, and the placed one reaches
 * the configured one only through the DROP_ZONE key.
 */
package com.yourname.updraft.worldgen;

import com.yourname.updraft.Updraft;

import java.util.List;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.class_1959;
import net.minecraft.class_2378;
import net.minecraft.class_2893;
import net.minecraft.class_2902;
import net.minecraft.class_2975;
import net.minecraft.class_3111;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_5450;
import net.minecraft.class_5925;
import net.minecraft.class_6792;
import net.minecraft.class_6796;
import net.minecraft.class_6799;
import net.minecraft.class_6862;
import net.minecraft.class_7871;
import net.minecraft.class_7891;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class UpdraftWorldgen {
    /**
     * The one feature instance; the registry entry in init and the configured feature in
     * bootstrapFeatures both point at it.
     */
    public static final DropZoneFeature DROP_ZONE_FEATURE = new DropZoneFeature();

    /**
     * Both keys use the id drop_zone but sit in separate registries, configured and placed
     * features, so they do not clash.
     */
    public static final class_5321<class_2975<?, ?>> DROP_ZONE = class_5321.method_29179(class_7924.field_41239, Updraft.id("drop_zone"));
    public static final class_5321<class_6796> DROP_ZONE_PLACED = class_5321.method_29179(class_7924.field_41245, Updraft.id("drop_zone"));
    /** Biomes in which the drop zone may generate. */
    public static final class_6862<class_1959> HAS_DROP_ZONE = class_6862.method_40092(class_7924.field_41236, Updraft.id("has_drop_zone"));

    /** The platform's chest loot table, updraft:chests/drop_zone. */
    public static final class_5321<class_52> DROP_ZONE_CHEST = class_5321.method_29179(class_7924.field_50079, Updraft.id("chests/drop_zone"));

    /** Placement rarity: on average one attempt per this many chunks. */
    public static final int RARITY = 24;

    private UpdraftWorldgen() {
    }

    public static void init() {
        class_2378.method_10230(class_7923.field_41144, Updraft.id("drop_zone"), DROP_ZONE_FEATURE);
        BiomeModifications.addFeature(BiomeSelectors.tag(HAS_DROP_ZONE), class_2893.class_2895.field_13173, DROP_ZONE_PLACED);
    }

    public static void bootstrapFeatures(class_7891<class_2975<?, ?>> context) {
        context.method_46838(DROP_ZONE, new class_2975<>(DROP_ZONE_FEATURE, class_3111.field_24894));
    }

    public static void bootstrapPlacedFeatures(class_7891<class_6796> context) {
        // Looked up rather than rebuilt, so the placed feature holds a reference to the entry made
        // in bootstrapFeatures.
        class_7871<class_2975<?, ?>> configured = context.method_46799(class_7924.field_41239);
        // Modifiers run in order: a rarity roll of one in RARITY, a spread within the chunk, Y
        // from the surface heightmap, then the biome check; DropZoneFeature.place uses only the
        // origin's x and z.
        context.method_46838(DROP_ZONE_PLACED, new class_6796(
                configured.method_46747(DROP_ZONE),
                List.of(
                        class_6799.method_39659(RARITY),
                        class_5450.method_39639(),
                        class_5925.method_39638(class_2902.class_2903.field_13203),
                        class_6792.method_39614()
                )
        ));
    }
}
