// Stand-in for the game class net.minecraft.recipe.CraftingRecipe (intermediary class_3955): not the real Minecraft class.
package net.minecraft;

/** A recipe for the crafting grid. */
public interface class_3955 extends class_1860<class_9694> {
    class_7710 method_45441(); // getCategory
}
