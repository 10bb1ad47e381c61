// Stand-in for the game class net.minecraft.client.particle.ParticleTextureSheet (intermediary class_3999): not the real Minecraft class.
package net.minecraft;

public interface class_3999 {
    class_3999 PARTICLE_SHEET_OPAQUE = new Named("PARTICLE_SHEET_OPAQUE");
    class_3999 field_17829 = new Named("PARTICLE_SHEET_TRANSLUCENT"); // PARTICLE_SHEET_TRANSLUCENT
    class_3999 PARTICLE_SHEET_LIT = new Named("PARTICLE_SHEET_LIT");
    class_3999 NO_RENDER = new Named("NO_RENDER");

    String name();

    record Named(String name) implements class_3999 {}
}
