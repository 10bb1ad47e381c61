// Stand-in for the game class net.minecraft.util.ActionResult (intermediary class_1269): not the real Minecraft class.
package net.minecraft;

/** The outcome of a use/interaction. */
public enum class_1269 {
    field_5812, // SUCCESS
    CONSUME,
    field_5811, // PASS
    field_5814; // FAIL

    public static final class_1269 SUCCESS = field_5812;
    public static final class_1269 PASS = field_5811;
    public static final class_1269 FAIL = field_5814;
}
