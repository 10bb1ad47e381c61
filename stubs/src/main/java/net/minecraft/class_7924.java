// Stand-in for the game class net.minecraft.registry.RegistryKeys (intermediary class_7924): not the real Minecraft class.
package net.minecraft;

/** Keys of the registries. */
public class class_7924 {
    /**
     * Only a subset of keys is defined here; the game's RegistryKeys also has keys such as potion
     * and enchantment.
     */
    public static final class_5321<class_2378<class_1792>> field_41197 = of("item"); // ITEM
    public static final class_5321<class_2378<class_2248>> field_41254 = of("block"); // BLOCK
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = of("entity_type"); // ENTITY_TYPE
    public static final class_5321<class_2378<class_8110>> field_42534 = of("damage_type"); // DAMAGE_TYPE
    public static final class_5321<class_2378<class_52>> field_50079 = of("loot_table"); // LOOT_TABLE
    public static final class_5321<class_2378<class_1959>> field_41236 = of("worldgen/biome"); // BIOME
    public static final class_5321<class_2378<class_2975<?, ?>>> field_41239 = of("worldgen/configured_feature"); // CONFIGURED_FEATURE
    public static final class_5321<class_2378<class_6796>> field_41245 = of("worldgen/placed_feature"); // PLACED_FEATURE
    public static final class_5321<class_2378<class_1761>> field_44688 = of("creative_mode_tab"); // ITEM_GROUP

    // Keys of the other registries the host keeps (not named by the mod).
    public static final class_5321<class_2378<class_3031<?>>> FEATURE = of("worldgen/feature");
    public static final class_5321<class_2378<class_3414>> SOUND_EVENT = of("sound_event");
    public static final class_5321<class_2378<class_2394.Type<?>>> PARTICLE_TYPE = of("particle_type");
    public static final class_5321<class_2378<class_2591<?>>> BLOCK_ENTITY_TYPE = of("block_entity_type");
    public static final class_5321<class_2378<class_3917<?>>> SCREEN_HANDLER = of("menu");
    public static final class_5321<class_2378<class_1865<?>>> RECIPE_SERIALIZER = of("recipe_serializer");
    public static final class_5321<class_2378<class_179<?>>> CRITERION = of("trigger_type");
    public static final class_5321<class_2378<class_9331<?>>> DATA_COMPONENT_TYPE = of("data_component_type");
    public static final class_5321<class_2378<class_1294.StatusEffect>> STATUS_EFFECT = of("mob_effect");
    public static final class_5321<class_2378<class_5134.EntityAttribute>> ATTRIBUTE = of("attribute");
    public static final class_5321<class_2378<class_5712>> GAME_EVENT = of("game_event");
    public static final class_5321<class_2378<class_3611>> FLUID = of("fluid");
    public static final class_5321<class_2378<class_3448<?>>> STAT_TYPE = of("stat_type");
    public static final class_5321<class_2378<class_2960>> CUSTOM_STAT = of("custom_stat");
    public static final class_5321<class_2378<class_1937>> WORLD = of("dimension");

    private static <T> class_5321<class_2378<T>> of(String id) { return class_5321.method_29180(class_2960.method_60656(id)); }
}
