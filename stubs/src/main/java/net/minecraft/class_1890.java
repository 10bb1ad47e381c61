// Stand-in for the game class net.minecraft.enchantment.EnchantmentHelper (intermediary class_1890): not the real Minecraft class.
package net.minecraft;

public class class_1890 {
    /** Durability loss for an item taking baseItemDamage; the stand-in's items carry no enchantments that change it. */
    public static int method_60117(class_3218 world, class_1799 stack, int baseItemDamage) { // getItemDamage
        return baseItemDamage;
    }
}
