// Stand-in for Fabric API's datagen (net.fabricmc.fabric.api.datagen.v1.provider.FabricTagProvider); not the real API.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2474;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.class_7924;

/** Tags of one registry, written under the output root: data/<ns>/tags/<registry>/<path>.json. */
public abstract class FabricTagProvider<T> extends class_2474<T> {
    protected final FabricDataOutput output;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public FabricTagProvider(FabricDataOutput output, class_5321<? extends class_2378<T>> registryKey,
                             CompletableFuture<class_7225.class_7874> registriesFuture) {
        super(output.getPath(), registryKey, registriesFuture);
        this.output = output;
    }

    @Override
    public String method_10321() {
        return "Tags for " + registryRef.method_29177();
    }

    /** Item tags. */
    public abstract static class ItemTagProvider extends FabricTagProvider<class_1792> {
        /**
         * This stub has only this constructor, unlike Fabric API, whose item tag provider can also
         * take a block tag provider and then copy block tags into item tags.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public ItemTagProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registriesFuture) {
            super(output, (class_5321) class_7924.field_41197, registriesFuture);
        }
    }

    /** Block tags. */
    public abstract static class BlockTagProvider extends FabricTagProvider<class_2248> {
        @SuppressWarnings({"unchecked", "rawtypes"})
        public BlockTagProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registriesFuture) {
            super(output, (class_5321) class_7924.field_41254, registriesFuture);
        }
    }
}
