/*
 * Registers three simple particle types under the mod's ids when the class is first loaded.
 */
package com.yourname.updraft.registry;

import com.yourname.updraft.Updraft;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_7923;

/** Particle types registered by the mod. */
public final class UpdraftParticles {

    public static final class_2400 WIND_STREAK =
            register("wind_streak");
    public static final class_2400 VAPOR =
            register("vapor");
    public static final class_2400 THERMAL_MOTE =
            register("thermal_mote");

    private UpdraftParticles() {
    }

    private static class_2400 register(String name) {
        return class_2378.method_10230(class_7923.field_41180, Updraft.id(name),
                FabricParticleTypes.simple());
    }

    /**
     * Its body is empty; calling it forces the static registrations above to run.
     */
    public static void init() {
    }
}
