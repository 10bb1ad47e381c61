// Stand-in for the game class net.minecraft.client.particle.SpriteBillboardParticle (intermediary class_4003): not the real Minecraft class.
package net.minecraft;

public abstract class class_4003 extends class_3940 {
    protected class_2960 sprite;

    protected class_4003(class_638 world, double x, double y, double z) { super(world, x, y, z); }

    public void method_18140(class_4002 provider) { sprite = provider.getSprite(field_3840); } // setSprite
    public class_2960 getSprite() { return sprite; }

    @Override protected float getMinU() { return 0.0F; }
    @Override protected float getMaxU() { return 1.0F; }
    @Override protected float getMinV() { return 0.0F; }
    @Override protected float getMaxV() { return 1.0F; }
}
