// Stand-in for Fabric API's datagen (net.fabricmc.fabric.api.datagen.v1.provider.FabricBlockLootTableProvider); not the real API.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_173;
import net.minecraft.class_2405;
import net.minecraft.class_7225;
import net.minecraft.class_7788;

/** Block loot tables (generate() with addDrop...), written as data/<ns>/loot_table/blocks/<block>.json. */
public abstract class FabricBlockLootTableProvider extends class_7788 implements FabricLootTableProvider {
    protected final FabricDataOutput output;
    private final CompletableFuture<class_7225.class_7874> registryLookup;

    protected FabricBlockLootTableProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registryLookup) {
        this.output = output;
        this.registryLookup = registryLookup;
    }

    @Override
    public CompletableFuture<?> run(class_2405.Writer writer) {
        // Unlike Fabric API, this stub does not check, under strict validation, that every block
        // of the mod got a loot table.
        return FabricLootTableProvider.write(this, output, class_173.BLOCK, registryLookup, writer);
    }

    @Override
    public String method_10321() {
        return "Block Loot Tables";
    }
}
