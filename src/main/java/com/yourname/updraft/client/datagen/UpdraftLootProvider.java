/*
 * Generates block loot tables in which the rigging table, the wind sock and the landing target
 * each drop themselves.
 */
package com.yourname.updraft.client.datagen;

import com.yourname.updraft.block.UpdraftBlocks;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricBlockLootTableProvider;
import net.minecraft.class_7225;

/**
 * Block loot tables: the mod's blocks drop themselves.
 */
@Environment(EnvType.CLIENT)
public class UpdraftLootProvider extends FabricBlockLootTableProvider {
    public UpdraftLootProvider(FabricDataOutput output,
                               CompletableFuture<class_7225.class_7874> registries) {
        super(output, registries);
    }

    @Override
    public void method_10379() {
        // Only the blocks listed here get a table from this provider, so a new block that should
        // drop itself needs its own line.
        method_46025(UpdraftBlocks.RIGGING_TABLE);
        method_46025(UpdraftBlocks.WIND_SOCK);
        method_46025(UpdraftBlocks.LANDING_TARGET);
    }
}
