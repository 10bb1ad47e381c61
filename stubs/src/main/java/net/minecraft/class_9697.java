// Stand-in for the game class net.minecraft.recipe.input.SmithingRecipeInput (intermediary class_9697): not the real Minecraft class.
package net.minecraft;

/** A smithing table's three stacks. */
public record class_9697(class_1799 comp_2677, class_1799 comp_2678, class_1799 comp_2679) implements class_9695 { // template, base, addition
    @Override
    public class_1799 method_59984(int p0) { // getStackInSlot
        return switch (p0) {
            case 0 -> comp_2677;
            case 1 -> comp_2678;
            case 2 -> comp_2679;
            default -> throw new IllegalArgumentException("No item for index " + p0);
        };
    }

    @Override public int method_59983() { return 3; } // getSize
}
