/*
 * Defines one chest loot table under UpdraftWorldgen.DROP_ZONE_CHEST as three independent pools:
 * exactly one gear item, several material stacks, and one or two extras. Within a pool, each roll
 * picks one entry by relative weight. Each material and extra entry draws its own count from a
 * uniform range, so the same entry picked twice can yield different stack sizes.
 */
package com.yourname.updraft.client.datagen;

import com.yourname.updraft.gear.UpdraftItems;
import com.yourname.updraft.worldgen.UpdraftWorldgen;

import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.SimpleFabricLootTableProvider;
import net.minecraft.class_141;
import net.minecraft.class_173;
import net.minecraft.class_1802;
import net.minecraft.class_44;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_55;
import net.minecraft.class_5662;
import net.minecraft.class_7225;
import net.minecraft.class_77;

/**
 * Chest loot table for the drop zone ({@link UpdraftWorldgen#DROP_ZONE_CHEST}).
 */
@Environment(EnvType.CLIENT)
public class UpdraftChestLootProvider extends SimpleFabricLootTableProvider {
    public UpdraftChestLootProvider(FabricDataOutput output,
                                    CompletableFuture<class_7225.class_7874> registries) {
        // The context type passed here fixes the loot context that the generated table is built
        // for, matching its use in a chest.
        super(output, registries, class_173.field_1179);
    }

    /**
     * Materials roll 2 to 4 times over weights 5+5+3+3+2 = 18, so ripstop canvas and suspension
     * line each come up 5 times in 18 per roll, with counts drawn from 2 to 6. Extras roll once or
     * twice over weights 3+2+1 = 6, so the last entry comes up 1 time in 6.
     */
    @Override
    public void method_10399(BiConsumer<class_5321<class_52>, class_52.class_53> add) {
        // Gear weights total 6+5+4+2+2+2+1+3 = 25, so the round parachute comes up 6 times in 25
        // (24%) and the harness kit 1 time in 25 (4%). Gear entries set no count, so each yields a
        // single item.
        add.accept(UpdraftWorldgen.DROP_ZONE_CHEST, class_52.method_324()
                // One piece of gear.
                .method_336(class_55.method_347()
                        .method_352(class_44.method_32448(1))
                        .method_351(class_77.method_411(UpdraftItems.ROUND_PARACHUTE).method_437(6))
                        .method_351(class_77.method_411(UpdraftItems.ALTIMETER).method_437(5))
                        .method_351(class_77.method_411(UpdraftItems.BAMBOO_HANG_GLIDER).method_437(4))
                        .method_351(class_77.method_411(UpdraftItems.SPORT_RIG).method_437(2))
                        .method_351(class_77.method_411(UpdraftItems.TRACKING_SUIT).method_437(2))
                        .method_351(class_77.method_411(UpdraftItems.VARIOMETER).method_437(2))
                        .method_351(class_77.method_411(UpdraftItems.HARNESS_KIT).method_437(1))
                        .method_351(class_77.method_411(UpdraftItems.JUMP_LOGBOOK).method_437(3)))
                // Materials.
                .method_336(class_55.method_347()
                        .method_352(class_5662.method_32462(2, 4))
                        .method_351(class_77.method_411(UpdraftItems.RIPSTOP_CANVAS)
                                .method_437(5).method_438(class_141.method_621(class_5662.method_32462(2, 6))))
                        .method_351(class_77.method_411(UpdraftItems.SUSPENSION_LINE)
                                .method_437(5).method_438(class_141.method_621(class_5662.method_32462(2, 6))))
                        .method_351(class_77.method_411(class_1802.field_8276)
                                .method_437(3).method_438(class_141.method_621(class_5662.method_32462(3, 9))))
                        .method_351(class_77.method_411(class_1802.field_8745)
                                .method_437(3).method_438(class_141.method_621(class_5662.method_32462(1, 4))))
                        .method_351(class_77.method_411(class_1802.field_8713)
                                .method_437(2).method_438(class_141.method_621(class_5662.method_32462(2, 8)))))
                // Extras.
                .method_336(class_55.method_347()
                        .method_352(class_5662.method_32462(1, 2))
                        .method_351(class_77.method_411(class_1802.field_8229)
                                .method_437(3).method_438(class_141.method_621(class_5662.method_32462(1, 3))))
                        .method_351(class_77.method_411(class_1802.field_8347)
                                .method_437(2).method_438(class_141.method_621(class_5662.method_32462(1, 3))))
                        .method_351(class_77.method_411(class_1802.field_49098)
                                .method_437(1).method_438(class_141.method_621(class_5662.method_32462(1, 4)))))
        );
    }
}
