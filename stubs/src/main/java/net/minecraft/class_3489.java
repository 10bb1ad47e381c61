// Stand-in for the game class net.minecraft.registry.tag.ItemTags (intermediary class_3489): not the real Minecraft class.
package net.minecraft;

/** The vanilla item tags the mod uses, with their vanilla members (item ids). */
public class class_3489 {
    public static final class_6862<class_1792> field_15537 = of("planks", "oak_planks", "spruce_planks", "birch_planks", "jungle_planks",
            "acacia_planks", "dark_oak_planks", "mangrove_planks", "cherry_planks", "bamboo_planks", "crimson_planks", "warped_planks"); // PLANKS
    public static final class_6862<class_1792> field_15544 = of("wool", "white_wool", "orange_wool", "magenta_wool", "light_blue_wool",
            "yellow_wool", "lime_wool", "pink_wool", "gray_wool", "light_gray_wool", "cyan_wool", "purple_wool", "blue_wool",
            "brown_wool", "green_wool", "red_wool", "black_wool"); // WOOL
    public static final class_6862<class_1792> field_48296 = of("chest_armor", "leather_chestplate", "chainmail_chestplate",
            "iron_chestplate", "golden_chestplate", "diamond_chestplate", "netherite_chestplate"); // CHEST_ARMOR
    public static final class_6862<class_1792> field_48310 = of("enchantable/durability"); // DURABILITY_ENCHANTABLE

    private static class_6862<class_1792> of(String name, String... members) {
        class_6862<class_1792> tag = class_6862.method_40092(class_7924.field_41197, class_2960.method_60656(name));
        for (String m : members) tag.add(class_2960.method_60656(m));
        return tag;
    }
}
