// Stand-in for the game class net.minecraft.util.UseAction (intermediary class_1839): not the real Minecraft class.
package net.minecraft;

/** The animation of an item being used (held right-click). */
public enum class_1839 {
    field_8952, // NONE
    BLOCK,
    field_42717; // BRUSH

    public static final class_1839 NONE = field_8952;
    public static final class_1839 BRUSH = field_42717;
}
