// Stand-in for the game class net.minecraft.recipe.input.RecipeInput (intermediary class_9695): not the real Minecraft class.
package net.minecraft;

/** The stacks a recipe is matched against. */
public interface class_9695 {
    int method_59983(); // getSize
    class_1799 method_59984(int p0); // getStackInSlot
}
