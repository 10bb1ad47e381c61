// Stand-in for the game class net.minecraft.registry.tag.BlockTags (intermediary class_3481): not the real Minecraft class.
package net.minecraft;

/** The vanilla block tags the mod uses, with their vanilla members (block ids) as the host's built-in tag data. */
public class class_3481 {
    public static final class_6862<class_2248> field_15466 = of("sand", "sand", "red_sand", "suspicious_sand"); // SAND
    public static final class_6862<class_2248> field_15467 = of("ice", "ice", "packed_ice", "blue_ice", "frosted_ice"); // ICE
    public static final class_6862<class_2248> field_15503 = of("leaves", "oak_leaves", "spruce_leaves", "birch_leaves", "jungle_leaves",
            "acacia_leaves", "dark_oak_leaves", "mangrove_leaves", "cherry_leaves", "azalea_leaves", "flowering_azalea_leaves"); // LEAVES
    public static final class_6862<class_2248> field_21952 = of("fire", "fire", "soul_fire"); // FIRE
    public static final class_6862<class_2248> field_23799 = of("campfires", "campfire", "soul_campfire"); // CAMPFIRES
    public static final class_6862<class_2248> field_25806 = of("base_stone_nether", "netherrack", "basalt", "blackstone"); // BASE_STONE_NETHER
    public static final class_6862<class_2248> field_29822 = of("dirt", "dirt", "grass_block", "podzol", "coarse_dirt", "mycelium",
            "rooted_dirt", "moss_block", "mud", "muddy_mangrove_roots"); // DIRT
    public static final class_6862<class_2248> field_29823 = of("snow", "snow", "snow_block", "powder_snow"); // SNOW
    /**
     * These two mining tags get no members here, so any block tests outside them, whereas in the
     * game they list many blocks.
     */
    public static final class_6862<class_2248> field_33713 = of("mineable/axe"); // AXE_MINEABLE
    public static final class_6862<class_2248> field_33715 = of("mineable/pickaxe"); // PICKAXE_MINEABLE
    public static final class_6862<class_2248> field_36265 = of("terracotta", "terracotta", "white_terracotta", "orange_terracotta",
            "magenta_terracotta", "light_blue_terracotta", "yellow_terracotta", "lime_terracotta", "pink_terracotta", "gray_terracotta",
            "light_gray_terracotta", "cyan_terracotta", "purple_terracotta", "blue_terracotta", "brown_terracotta", "green_terracotta",
            "red_terracotta", "black_terracotta"); // TERRACOTTA
    public static final class_6862<class_2248> field_49050 = of("camel_sand_step_sound_blocks").addTag(field_15466); // CAMEL_SAND_STEP_SOUND_BLOCKS

    public static final class_6862<class_2248> CLIMBABLE = of("climbable", "ladder", "vine", "scaffolding", "weeping_vines",
            "weeping_vines_plant", "twisting_vines", "twisting_vines_plant", "cave_vines", "cave_vines_plant");

    /**
     * Members are written into each tag here, while in the game a tag key carries no members and
     * its contents are loaded from data packs.
     */
    private static class_6862<class_2248> of(String name, String... members) {
        class_6862<class_2248> tag = class_6862.method_40092(class_7924.field_41254, class_2960.method_60656(name));
        for (String m : members) tag.add(class_2960.method_60656(m));
        return tag;
    }
}
