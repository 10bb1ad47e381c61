// Stand-in for Fabric API's datagen (net.fabricmc.fabric.api.datagen.v1.provider.FabricRecipeProvider); not the real API.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_2446;
import net.minecraft.class_7225;

/** Recipes (generate(exporter)) written as data/<ns>/recipe/<path>.json with their unlock advancements. */
public abstract class FabricRecipeProvider extends class_2446 {
    protected final FabricDataOutput output;

    public FabricRecipeProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registriesFuture) {
        super(output.getPath(), registriesFuture);
        this.output = output;
    }

    @Override
    public String method_10321() {
        return "Recipes";
    }
}
