package com.yourname.updraft.gear;

import net.minecraft.class_1799;
import net.minecraft.class_1890;
import net.minecraft.class_3218;

/**
 * Gear wear that never fully breaks an item: damage is reduced by enchantments and stops one
 * point short of breaking.
 */
public final class GearDamage {
    private GearDamage() {}

    /**
     * Wear a single gear piece. {@code amount} is base damage before enchantment reduction.
     */
    public static void wear(final class_3218 level, final class_1799 stack, final int amount) {
        if (amount <= 0 || stack.method_7960() || !stack.method_7963()) return;

        final int reduced = class_1890.method_60117(level, stack, amount);
        // Enchantments can absorb all of the damage, leaving nothing to apply.
        if (reduced <= 0) return;

        // Never hard-break: leave at least one point of durability.
        final int newDamage = Math.min(stack.method_7936() - 1, stack.method_7919() + reduced);
        stack.method_7974(newDamage);
    }

}
