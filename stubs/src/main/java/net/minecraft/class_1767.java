// Stand-in for the game class net.minecraft.util.DyeColor (intermediary class_1767): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;

/** The sixteen dye colours. */
public enum class_1767 implements class_3542 {
    WHITE("white", 0xF9FFFE),
    ORANGE("orange", 0xF9801D),
    MAGENTA("magenta", 0xC74EBD),
    LIGHT_BLUE("light_blue", 0x3AB3DA),
    YELLOW("yellow", 0xFED83D),
    LIME("lime", 0x80C71F),
    PINK("pink", 0xF38BAA),
    GRAY("gray", 0x474F52),
    LIGHT_GRAY("light_gray", 0x9D9D97),
    CYAN("cyan", 0x169C9C),
    PURPLE("purple", 0x8932B8),
    BLUE("blue", 0x3C44AA),
    BROWN("brown", 0x835432),
    GREEN("green", 0x5E7C16),
    RED("red", 0xB02E26),
    BLACK("black", 0x1D1D21);

    public static final Codec<class_1767> CODEC = class_3542.method_28140(class_1767::values);
    private final String name;
    private final int rgb;

    class_1767(String name, int rgb) {
        this.name = name;
        this.rgb = rgb;
    }

    /** The colour as opaque ARGB. */
    public int method_7787() { return 0xFF000000 | rgb; } // getEntityColor
    @Override public String method_15434() { return name; } // asString
}
