// Stand-in for the game class net.minecraft.particle.SimpleParticleType (intermediary class_2400): not the real Minecraft class.
package net.minecraft;

/** A particle type without parameters; it is its own particle effect. */
public class class_2400 extends class_2394.Type<class_2400> implements class_2394 {
    public class_2400(boolean alwaysShow) { super(alwaysShow); }

    @Override public class_2400 getType() { return this; }
}
