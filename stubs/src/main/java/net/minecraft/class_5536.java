// Stand-in for the game class net.minecraft.util.ClickType (intermediary class_5536): not the real Minecraft class.
package net.minecraft;

/** Which mouse button clicked a slot. */
public enum class_5536 {
    LEFT,
    field_27014; // RIGHT

    public static final class_5536 RIGHT = field_27014;
}
