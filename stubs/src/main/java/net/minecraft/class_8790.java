// Stand-in for the game class net.minecraft.data.server.recipe.RecipeExporter (intermediary class_8790): not the real Minecraft class.
package net.minecraft;

/** Receives each finished recipe with its id and unlock advancement (null for none). */
public interface class_8790 {
    class_161.class_162 method_53818(); // getAdvancementBuilder
    void method_53819(class_2960 p0, class_1860<?> p1, class_8779 p2); // accept
}
