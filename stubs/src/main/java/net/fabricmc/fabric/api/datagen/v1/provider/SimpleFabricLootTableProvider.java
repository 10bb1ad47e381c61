// Stand-in for Fabric API's datagen (net.fabricmc.fabric.api.datagen.v1.provider.SimpleFabricLootTableProvider); not the real API.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_176;
import net.minecraft.class_2405;
import net.minecraft.class_7225;

/** Loot tables of one context type (chest, entity, ...) that the subclass hands to accept's consumer. */
public abstract class SimpleFabricLootTableProvider implements FabricLootTableProvider {
    protected final FabricDataOutput output;
    private final CompletableFuture<class_7225.class_7874> registryLookup;
    protected final class_176 lootContextType;

    public SimpleFabricLootTableProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registryLookup, class_176 lootContextType) {
        this.output = output;
        this.registryLookup = registryLookup;
        this.lootContextType = lootContextType;
    }

    @Override
    public CompletableFuture<?> run(class_2405.Writer writer) {
        return FabricLootTableProvider.write(this, output, lootContextType, registryLookup, writer);
    }

    @Override
    public String method_10321() {
        return "Loot Tables (" + lootContextType.id() + ")";
    }
}
