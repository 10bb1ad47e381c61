// Stand-in for the game class net.minecraft.entity.player.PlayerAbilities (intermediary class_1656): not the real Minecraft class.
package net.minecraft;

public class class_1656 {
    public boolean invulnerable;
    public boolean field_7479; // flying
    public boolean allowFlying;
    public boolean field_7477; // creativeMode
    public boolean allowModifyWorld = true;
    private float flySpeed = 0.05F;
    private float walkSpeed = 0.1F;

    public float getFlySpeed() { return flySpeed; }
    public float getWalkSpeed() { return walkSpeed; }

    public void copyFrom(class_1656 other) {
        this.invulnerable = other.invulnerable;
        this.field_7479 = other.field_7479;
        this.allowFlying = other.allowFlying;
        this.field_7477 = other.field_7477;
        this.allowModifyWorld = other.allowModifyWorld;
        this.flySpeed = other.flySpeed;
        this.walkSpeed = other.walkSpeed;
    }
}
