// Stand-in for Fabric API's FabricParticleTypes: not the real Fabric API.
package net.fabricmc.fabric.api.particle.v1;

import net.minecraft.class_2400;

public final class FabricParticleTypes {
    private FabricParticleTypes() {}

    /** A new simple particle type that is not always shown (obeys the particle setting). */
    public static class_2400 simple() {
        return new class_2400(false);
    }
}
