// Stand-in for the game class net.minecraft.util.Formatting (intermediary class_124): not the real Minecraft class.
package net.minecraft;

/** Text colours (and their section-sign codes). */
public enum class_124 {
    field_1054("yellow", 'e', 0xFFFF55), // YELLOW
    field_1060("green", 'a', 0x55FF55), // GREEN
    field_1061("red", 'c', 0xFF5555), // RED
    field_1062("dark_aqua", '3', 0x00AAAA), // DARK_AQUA
    field_1063("dark_gray", '8', 0x555555), // DARK_GRAY
    field_1065("gold", '6', 0xFFAA00), // GOLD
    field_1068("white", 'f', 0xFFFFFF), // WHITE
    field_1075("aqua", 'b', 0x55FFFF), // AQUA
    field_1078("blue", '9', 0x5555FF), // BLUE
    field_1079("dark_red", '4', 0xAA0000), // DARK_RED
    field_1080("gray", '7', 0xAAAAAA); // GRAY

    private final String name;
    private final char code;
    private final int colorValue;

    class_124(String name, char code, int colorValue) {
        this.name = name;
        this.code = code;
        this.colorValue = colorValue;
    }

    public String getName() { return name; }
    public boolean isColor() { return true; }

    public static class_124 byName(String name) {
        for (class_124 f : values()) if (f.name.equals(name)) return f;
        return null;
    }

    @Override public String toString() { return "\u00a7" + code; }
}
