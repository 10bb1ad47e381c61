/*
 * Serves as the data generation entrypoint. It places every Updraft provider in a single pack, and
 * in buildRegistry it attaches a bootstrap method to each of five registries: the mod's wing and
 * balloon registries, configured features, placed features and damage types. The providers are
 * passed as constructor references, so the pack builds them itself.
 */
package com.yourname.updraft.client.datagen;

import com.yourname.updraft.gear.Balloons;
import com.yourname.updraft.gear.Wings;
import com.yourname.updraft.worldgen.UpdraftWorldgen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_7877;
import net.minecraft.class_7924;

/**
 * Updraft data generator: registers the data providers and the bootstraps for the
 * dynamic registries.
 */
@Environment(EnvType.CLIENT)
public class UpdraftDataGenerator implements DataGeneratorEntrypoint {

    @Override
    public void onInitializeDataGenerator(FabricDataGenerator generator) {
        // All providers share this one pack, so their output lands in a single generated data set.
        FabricDataGenerator.Pack pack = generator.createPack();

        pack.addProvider(UpdraftLanguageProvider::new);
        pack.addProvider(UpdraftRegistryProvider::new);
        pack.addProvider(UpdraftTagProviders.Items::new);
        pack.addProvider(UpdraftTagProviders.Blocks::new);
        pack.addProvider(UpdraftLootProvider::new);
        pack.addProvider(UpdraftChestLootProvider::new);
        pack.addProvider(UpdraftTagProviders.Biomes::new);
        pack.addProvider(UpdraftRecipeProvider::new);
        pack.addProvider(UpdraftAdvancementProvider::new);
        pack.addProvider(UpdraftTagProviders.DamageTypes::new);
    }

    @Override
    public void buildRegistry(class_7877 registryBuilder) {
        // Wing, balloon and damage type entries come from UpdraftRegistryProvider's bootstraps,
        // and both feature registries come from UpdraftWorldgen's.
        registryBuilder.method_46777(Wings.REGISTRY, UpdraftRegistryProvider::bootstrapWings);
        registryBuilder.method_46777(Balloons.REGISTRY, UpdraftRegistryProvider::bootstrapBalloons);
        registryBuilder.method_46777(class_7924.field_41239, UpdraftWorldgen::bootstrapFeatures);
        registryBuilder.method_46777(class_7924.field_41245, UpdraftWorldgen::bootstrapPlacedFeatures);
        registryBuilder.method_46777(class_7924.field_42534, UpdraftRegistryProvider::bootstrapDamageTypes);
    }
}
