// Stand-in for the game class net.minecraft.entity.MovementType (intermediary class_1313): not the real Minecraft class.
package net.minecraft;

public enum class_1313 {
    field_6308, // SELF
    PLAYER,
    PISTON;
}
