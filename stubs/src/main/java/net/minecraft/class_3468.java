// Stand-in for the game class net.minecraft.stat.Stats (intermediary class_3468): not the real Minecraft class.
package net.minecraft;

/** The vanilla stat types the mod uses. */
public class class_3468 {
    public static final class_3448<class_1792> field_15372 = class_2378.method_10230(class_7923.STAT_TYPE, class_2960.method_60656("used"), new class_3448<>(class_7923.field_41178)); // USED
}
