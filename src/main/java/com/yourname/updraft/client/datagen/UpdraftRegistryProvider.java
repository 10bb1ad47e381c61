/*
 * Supplies the built-in entries for Updraft's wing, balloon and damage-type registries, and picks
 * which registry contents are written out as data. The three static bootstrap methods register
 * entries into a context they are handed. configure then reads registry lookups and adds the whole
 * wing and balloon registries, the drop-zone feature and its placed form, and the two landing
 * damage types.
 */
package com.yourname.updraft.client.datagen;

import com.yourname.updraft.gear.BalloonDefinition;
import com.yourname.updraft.gear.Balloons;
import com.yourname.updraft.gear.WingDefinition;
import com.yourname.updraft.gear.Wings;
import com.yourname.updraft.registry.UpdraftDamageTypes;
import com.yourname.updraft.worldgen.UpdraftWorldgen;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricDynamicRegistryProvider;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.class_7891;
import net.minecraft.class_7924;
import net.minecraft.class_8110;

/**
 * Dynamic registry bootstrap for Updraft data-driven types. Registers the wing and balloon
 * entries from the {@code DEFAULTS} maps on {@link Wings} and {@link Balloons}, plus the
 * drop-zone features and the landing damage types.
 */
@Environment(EnvType.CLIENT)
public class UpdraftRegistryProvider extends FabricDynamicRegistryProvider {
    public UpdraftRegistryProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registries) {
        super(output, registries);
    }

    /**
     * Registers one entry per DEFAULTS pair, keyed in Wings.REGISTRY by the map key with the map
     * value as the entry; an empty map registers nothing.
     */
    public static void bootstrapWings(class_7891<WingDefinition> ctx) {
        for (var e : Wings.DEFAULTS.entrySet()) {
            ctx.method_46838(class_5321.method_29179(Wings.REGISTRY, e.getKey()), e.getValue());
        }
    }

    /**
     * Same loop as bootstrapWings, run over Balloons.DEFAULTS and keyed in Balloons.REGISTRY.
     */
    public static void bootstrapBalloons(class_7891<BalloonDefinition> ctx) {
        for (var e : Balloons.DEFAULTS.entrySet()) {
            ctx.method_46838(class_5321.method_29179(Balloons.REGISTRY, e.getKey()), e.getValue());
        }
    }

    /**
     * Binds each damage key to its value; these two keys are the only ones configure later adds
     * from the damage-type lookup.
     */
    public static void bootstrapDamageTypes(class_7891<class_8110> ctx) {
        ctx.method_46838(UpdraftDamageTypes.HARD_LANDING, UpdraftDamageTypes.HARD_LANDING_TYPE);
        ctx.method_46838(UpdraftDamageTypes.FREEFALL_IMPACT, UpdraftDamageTypes.FREEFALL_IMPACT_TYPE);
    }

    @Override
    protected void configure(class_7225.class_7874 registries, Entries entries) {
        // addAll takes every entry present in the lookup, so whatever the bootstrap put there is
        // written. The worldgen and damage entries below are instead added one key at a time.
        entries.addAll(registries.method_46762(Wings.REGISTRY));
        entries.addAll(registries.method_46762(Balloons.REGISTRY));
        // Worldgen registries — the drop-zone feature.
        entries.add(registries.method_46762(class_7924.field_41239), UpdraftWorldgen.DROP_ZONE);
        entries.add(registries.method_46762(class_7924.field_41245), UpdraftWorldgen.DROP_ZONE_PLACED);
        // Damage types — the only kinds we declare are the hard-landing / freefall pair.
        class_7225.class_7226<class_8110> damageTypes = registries.method_46762(class_7924.field_42534);
        entries.add(damageTypes, UpdraftDamageTypes.HARD_LANDING);
        entries.add(damageTypes, UpdraftDamageTypes.FREEFALL_IMPACT);
    }

    /**
     * Fixed label returned for this provider.
     */
    @Override
    public String method_10321() {
        return "Updraft wings, balloons and damage types";
    }
}
