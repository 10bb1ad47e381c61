// Stand-in for the game class net.minecraft.block.BlockRenderType (intermediary class_2464): not the real Minecraft class.
package net.minecraft;

public enum class_2464 {
    field_11455, // INVISIBLE (air, and block-entity blocks unless they say otherwise)
    field_11458, // MODEL
    ENTITYBLOCK_ANIMATED;
}
