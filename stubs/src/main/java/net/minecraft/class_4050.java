// Stand-in for the game class net.minecraft.entity.EntityPose (intermediary class_4050): not the real Minecraft class.
package net.minecraft;

public enum class_4050 {
    field_18076, // STANDING
    FALL_FLYING,
    SLEEPING,
    SWIMMING,
    SPIN_ATTACK,
    CROUCHING,
    DYING;
}
