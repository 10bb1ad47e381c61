// Stand-in for the game class net.minecraft.client.particle.ParticleTextureSheet (intermediary class_3999): not the real Minecraft class.
package net.minecraft;

public interface class_3999 {
    class_3999 field_17829 = new Named("PARTICLE_SHEET_TRANSLUCENT"); // PARTICLE_SHEET_TRANSLUCENT

    String name();

    record Named(String name) implements class_3999 {}
}
