// Stand-in for the game class net.minecraft.component.DataComponentTypes (intermediary class_9334): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;

/** The vanilla data component types the mod and the host's items use. */
public class class_9334 {
    public static final class_9331<class_2561> field_49631 = register("custom_name", class_2561.CODEC); // CUSTOM_NAME
    public static final class_9331<Integer> MAX_STACK_SIZE = register("max_stack_size", Codec.intRange(1, 99));
    public static final class_9331<Integer> MAX_DAMAGE = register("max_damage", Codec.intRange(1, Integer.MAX_VALUE));
    public static final class_9331<Integer> DAMAGE = register("damage", Codec.intRange(0, Integer.MAX_VALUE));
    public static final class_9331<class_1814> RARITY = register("rarity", class_1814.CODEC);
    public static final class_9331<class_9285> ATTRIBUTE_MODIFIERS = register("attribute_modifiers", class_9285.CODEC);

    private static <T> class_9331<T> register(String name, Codec<T> codec) {
        return class_2378.method_10230(class_7923.field_49658, class_2960.method_60656(name),
                class_9331.<T>method_57873().method_57881(codec).method_57880());
    }
}
