// Stand-in for the game class net.minecraft.entity.SpawnReason (intermediary class_3730): not the real Minecraft class.
package net.minecraft;

public enum class_3730 {
    field_16467; // the reason the mod spawns its phantoms with
}
