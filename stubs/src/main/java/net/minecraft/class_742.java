// Stand-in for the game class net.minecraft.client.network.AbstractClientPlayerEntity (intermediary class_742): not the real Minecraft class.
package net.minecraft;

public abstract class class_742 extends class_1657 {
    public final class_638 clientWorld;
    private boolean slim;
    private float limbSpeed, prevLimbSpeed, limbPos;

    public class_742(class_638 world, com.mojang.authlib.GameProfile profile) {
        super(world, profile);
        this.clientWorld = world;
    }

    /** Whether the player's skin uses the slim-armed model. */
    public boolean isSlim() { return slim; }

    @Override
    public void method_5773() { // tick
        super.method_5773();
        updateLimbs();
    }

    /** The walk animation follows how far the player moved over the ground this tick. */
    private void updateLimbs() {
        double dx = method_23317() - field_6014, dz = method_23321() - field_5969;
        float moved = (float) Math.min(1.0, Math.sqrt(dx * dx + dz * dz) * 4.0);
        prevLimbSpeed = limbSpeed;
        limbSpeed += (moved - limbSpeed) * 0.4F;
        limbPos += limbSpeed;
    }

    public float limbSpeed(float tickDelta) { return prevLimbSpeed + (limbSpeed - prevLimbSpeed) * tickDelta; }
    public float limbPos(float tickDelta) { return limbPos - limbSpeed * (1.0F - tickDelta); }

    /** The view widens with flying and with movement speed above walking (sprinting). */
    public float method_3118() { // getFovMultiplier
        float f = 1.0F;
        class_1656 abilities = method_31549();
        if (abilities.field_7479) f *= 1.1F;
        float walk = abilities.getWalkSpeed();
        if (walk != 0.0F && !Float.isNaN(walk)) {
            f *= ((float) getMovementSpeed() / walk + 1.0F) / 2.0F;
        }
        if (Float.isNaN(f) || Float.isInfinite(f)) f = 1.0F;
        return f;
    }
}
