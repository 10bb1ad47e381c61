// Stand-in for the game class net.minecraft.util.Hand (intermediary class_1268): not the real Minecraft class.
package net.minecraft;

/** A player's hand. */
public enum class_1268 {
    MAIN_HAND,
    OFF_HAND;
}
