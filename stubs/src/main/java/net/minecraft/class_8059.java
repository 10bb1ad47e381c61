// Stand-in for the game class net.minecraft.recipe.SmithingRecipe (intermediary class_8059): not the real Minecraft class.
package net.minecraft;

/** A smithing-table recipe: template + base + addition. */
public interface class_8059 extends class_1860<class_9697> {
    boolean method_30029(class_1799 p0); // testAddition
    boolean method_48453(class_1799 p0); // testTemplate
    boolean method_48454(class_1799 p0); // testBase

    @Override
    default boolean method_8115(class_9697 p0, class_1937 p1) { // matches
        return method_48453(p0.comp_2677()) && method_48454(p0.comp_2678()) && method_30029(p0.comp_2679());
    }
}
