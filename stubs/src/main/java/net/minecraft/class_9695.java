// Stand-in for the game class net.minecraft.recipe.input.RecipeInput (intermediary class_9695): not the real Minecraft class.
package net.minecraft;

/** The stacks a recipe is matched against. */
public interface class_9695 {
    int method_59983(); // getSize
    class_1799 method_59984(int p0); // getStackInSlot

    default boolean isEmpty() {
        for (int i = 0; i < method_59983(); i++) if (!method_59984(i).method_7960()) return false;
        return true;
    }
}
