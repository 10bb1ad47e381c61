// Stand-in for the game class net.minecraft.registry.Registries (intermediary class_7923): not the real Minecraft class.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/** The built-in registries. Vanilla content registers itself when its holder class loads. */
public class class_7923 {
    private static final Map<class_5321<?>, class_2378<?>> ALL = new LinkedHashMap<>();

    /**
     * Only these registries exist in this stub, while the game's Registries holds many more, such
     * as potions and villager professions, so getRegistry gives null for their keys here.
     */
    public static final class_2378<class_3031<?>> field_41144 = add(new class_2378.Simple<>(class_7924.FEATURE)); // FEATURE
    public static final class_2378<class_3414> field_41172 = add(new class_2378.Simple<>(class_7924.SOUND_EVENT)); // SOUND_EVENT
    public static final class_7922<class_2248> field_41175 = add(new class_7922.Defaulted<>("minecraft:air", class_7924.field_41254)); // BLOCK
    public static final class_7922<class_1299<?>> field_41177 = add(new class_7922.Defaulted<>("minecraft:pig", class_7924.field_41266)); // ENTITY_TYPE
    public static final class_7922<class_1792> field_41178 = add(new class_7922.Defaulted<>("minecraft:air", class_7924.field_41197)); // ITEM
    public static final class_2378<class_2394.Type<?>> field_41180 = add(new class_2378.Simple<>(class_7924.PARTICLE_TYPE)); // PARTICLE_TYPE
    public static final class_2378<class_2591<?>> field_41181 = add(new class_2378.Simple<>(class_7924.BLOCK_ENTITY_TYPE)); // BLOCK_ENTITY_TYPE
    public static final class_2378<class_3917<?>> field_41187 = add(new class_2378.Simple<>(class_7924.SCREEN_HANDLER)); // SCREEN_HANDLER
    public static final class_2378<class_1865<?>> field_41189 = add(new class_2378.Simple<>(class_7924.RECIPE_SERIALIZER)); // RECIPE_SERIALIZER
    public static final class_2378<class_1761> field_44687 = add(new class_2378.Simple<>(class_7924.field_44688)); // ITEM_GROUP
    public static final class_2378<class_179<?>> field_47496 = add(new class_2378.Simple<>(class_7924.CRITERION)); // CRITERION
    public static final class_2378<class_9331<?>> field_49658 = add(new class_2378.Simple<>(class_7924.DATA_COMPONENT_TYPE)); // DATA_COMPONENT_TYPE

    // Further built-in registries the host keeps (not named by the mod).
    public static final class_2378<class_1294.StatusEffect> STATUS_EFFECT = add(new class_2378.Simple<>(class_7924.STATUS_EFFECT));
    public static final class_2378<class_5134.EntityAttribute> ATTRIBUTE = add(new class_2378.Simple<>(class_7924.ATTRIBUTE));
    public static final class_2378<class_5712> GAME_EVENT = add(new class_2378.Simple<>(class_7924.GAME_EVENT));
    public static final class_7922<class_3611> FLUID = add(new class_7922.Defaulted<>("minecraft:empty", class_7924.FLUID));
    public static final class_2378<class_3448<?>> STAT_TYPE = add(new class_2378.Simple<>(class_7924.STAT_TYPE));
    public static final class_2378<class_2960> CUSTOM_STAT = add(new class_2378.Simple<>(class_7924.CUSTOM_STAT));

    private static <R extends class_2378<?>> R add(R registry) {
        synchronized (ALL) { ALL.put(registry.getKey(), registry); }
        return registry;
    }

    /** The built-in registry with this key, or null. */
    @SuppressWarnings("unchecked")
    public static <T> class_2378<T> getRegistry(class_5321<? extends class_2378<T>> key) {
        synchronized (ALL) { return (class_2378<T>) ALL.get(key); }
    }

    public static Stream<class_2378<?>> streamRegistries() {
        synchronized (ALL) { return java.util.List.copyOf(ALL.values()).stream(); }
    }
}
