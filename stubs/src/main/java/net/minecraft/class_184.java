// Stand-in for the game class net.minecraft.advancement.criterion.CriterionConditions (intermediary class_184): not the real Minecraft class.
package net.minecraft;

/** The conditions one criterion instance waits for. */
public interface class_184 {
}
