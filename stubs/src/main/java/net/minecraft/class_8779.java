// Stand-in for the game class net.minecraft.advancement.AdvancementEntry (intermediary class_8779): not the real Minecraft class.
package net.minecraft;

/** An advancement and its id. */
public record class_8779(class_2960 id, class_161 value) {
}
