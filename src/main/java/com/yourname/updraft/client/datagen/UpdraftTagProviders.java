/*
 * Builds four sets of tags for Updraft data: durable gear items, tool tags for two blocks, biomes
 * that may host the drop zone, and two tags on the landing damage types. Each nested provider
 * overrides the same tag-building method and adds entries through the builder that method_10512
 * returns for a tag key. The outer class only groups them and has a private constructor.
 */
package com.yourname.updraft.client.datagen;

import com.yourname.updraft.block.UpdraftBlocks;
import com.yourname.updraft.gear.UpdraftItems;
import com.yourname.updraft.registry.UpdraftDamageTypes;
import com.yourname.updraft.worldgen.UpdraftWorldgen;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricTagProvider;
import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_2248;
import net.minecraft.class_3481;
import net.minecraft.class_3489;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8103;
import net.minecraft.class_8110;

/**
 * Item, block, biome and damage-type tags.
 */
@Environment(EnvType.CLIENT)
public final class UpdraftTagProviders {
    private UpdraftTagProviders() {}

    @Environment(EnvType.CLIENT)
    public static class Items extends FabricTagProvider.ItemTagProvider {
        public Items(FabricDataOutput output, CompletableFuture<class_7225.class_7874> lookup) {
            super(output, lookup);
        }

        @Override
        protected void method_10514(class_7225.class_7874 lookup) {
            // Durable gear. Walks UpdraftItems.durableGear() so this doesn't
            // go out of sync as tiers are added.
            var durable = method_10512(class_3489.field_48310);
            // Each item is turned into its registry key. orElseThrow stops generation if an item
            // returned by durableGear is not registered, so the tag is never written with a gap.
            for (var item : UpdraftItems.durableGear()) {
                durable.method_46835(class_7923.field_41178.method_29113(item).orElseThrow());
            }
        }
    }

    @Environment(EnvType.CLIENT)
    public static class Blocks extends FabricTagProvider.BlockTagProvider {
        public Blocks(FabricDataOutput output, CompletableFuture<class_7225.class_7874> lookup) {
            super(output, lookup);
        }

        @Override
        protected void method_10514(class_7225.class_7874 lookup) {
            // Rigging table wants an axe.
            method_10512(class_3481.field_33713).method_46835(key(UpdraftBlocks.RIGGING_TABLE));
            // Wind sock wants a pickaxe.
            method_10512(class_3481.field_33715).method_46835(key(UpdraftBlocks.WIND_SOCK));
        }

        /**
         * Resolves a block to its registry key; an unregistered block makes orElseThrow throw
         * NoSuchElementException, which stops tag generation.
         */
        private static class_5321<class_2248> key(class_2248 b) {
            return class_7923.field_41175.method_29113(b).orElseThrow();
        }
    }

    @Environment(EnvType.CLIENT)
    public static class Biomes extends FabricTagProvider<class_1959> {
        /**
         * The registry key handed to the generic provider matches the class_1959 type parameter,
         * so the entries added below are resolved against that registry.
         */
        public Biomes(FabricDataOutput output, CompletableFuture<class_7225.class_7874> lookup) {
            super(output, class_7924.field_41236, lookup);
        }

        /**
         * Exactly three biome keys are added in one chain; any further biome goes on the same
         * chain.
         */
        @Override
        protected void method_10514(class_7225.class_7874 lookup) {
            // Biomes the drop zone may generate in.
            method_10512(UpdraftWorldgen.HAS_DROP_ZONE)
                    .method_46835(class_1972.field_34474)
                    .method_46835(class_1972.field_35115)
                    .method_46835(class_1972.field_34475);
        }
    }

    @Environment(EnvType.CLIENT)
    public static class DamageTypes extends FabricTagProvider<class_8110> {
        public DamageTypes(FabricDataOutput output, CompletableFuture<class_7225.class_7874> lookup) {
            super(output, class_7924.field_42534, lookup);
        }

        /**
         * Two separate tag builders receive the same pair of keys, so a new landing damage type
         * has to be added to both to keep them matching.
         */
        @Override
        protected void method_10514(class_7225.class_7874 lookup) {
            // Both landing damage types share the same two tags.
            method_10512(class_8103.field_42241)
                    .method_46835(UpdraftDamageTypes.HARD_LANDING)
                    .method_46835(UpdraftDamageTypes.FREEFALL_IMPACT);
            // This second tag must list the same keys as the one above it.
            method_10512(class_8103.field_45065)
                    .method_46835(UpdraftDamageTypes.HARD_LANDING)
                    .method_46835(UpdraftDamageTypes.FREEFALL_IMPACT);
        }
    }
}
