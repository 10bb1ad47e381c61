// Stand-in for Fabric API's datagen (net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint); not the real API.
package net.fabricmc.fabric.api.datagen.v1;

import net.minecraft.class_7877;

/** The "fabric-datagen" entrypoint: adds providers to the generator and bootstraps for dynamic registries. */
public interface DataGeneratorEntrypoint {
    void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator);

    /** Adds bootstraps whose entries the providers' registries lookup then holds. */
    default void buildRegistry(class_7877 registryBuilder) {
    }

    /** The mod id the generated data is for; null means the mod that declares the entrypoint. */
    default String getEffectiveModId() {
        return null;
    }
}
