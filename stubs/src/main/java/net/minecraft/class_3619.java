// Stand-in for the game class net.minecraft.block.piston.PistonBehavior (intermediary class_3619): not the real Minecraft class.
package net.minecraft;

public enum class_3619 {
    NORMAL,
    field_15971, // DESTROY (inferred: set on the small wind sock and the flat landing target)
    BLOCK;
}
