// Stand-in for the game class net.minecraft.recipe.book.RecipeCategory (intermediary class_7800): not the real Minecraft class.
package net.minecraft;

/** The category a recipe is filed under (recipe advancements live under recipes/<category>/). */
public enum class_7800 implements class_3542 {
    BUILDING_BLOCKS("building_blocks"),
    field_40635("decorations"), // DECORATIONS
    REDSTONE("redstone"),
    field_40637("transportation"), // TRANSPORTATION
    field_40638("tools"), // TOOLS
    COMBAT("combat"),
    field_40642("misc"); // MISC

    private final String name;

    class_7800(String name) { this.name = name; }

    @Override public String method_15434() { return name; } // asString

    /** The crafting-book tab a crafting recipe of this category goes under. */
    public class_7710 toCraftingCategory() {
        return switch (this) {
            case BUILDING_BLOCKS, field_40635 -> class_7710.BUILDING;
            case REDSTONE -> class_7710.REDSTONE;
            case field_40638, COMBAT -> class_7710.EQUIPMENT;
            default -> class_7710.field_40251;
        };
    }
}
