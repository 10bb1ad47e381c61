// Stand-in for the game class net.minecraft.block.MapColor (intermediary class_3620): not the real Minecraft class.
package net.minecraft;

/** A block's colour on maps: an id and a packed 0xRRGGBB colour. */
public class class_3620 {
    /**
     * Only the ids created below fill this table and the other slots stay null, while the game
     * defines a colour for nearly every id.
     */
    private static final class_3620[] COLORS = new class_3620[64];

    public static final class_3620 CLEAR = new class_3620(0, 0);
    public static final class_3620 PALE_GREEN = new class_3620(1, 0x7FB238);
    public static final class_3620 PALE_YELLOW = new class_3620(2, 0xF7E9A3);
    public static final class_3620 BRIGHT_RED = new class_3620(4, 0xFF0000);
    public static final class_3620 PALE_PURPLE = new class_3620(5, 0xA0A0FF);
    public static final class_3620 field_16005 = new class_3620(6, 0xA7A7A7); // IRON_GRAY
    public static final class_3620 DARK_GREEN = new class_3620(7, 0x007C00);
    public static final class_3620 field_16022 = new class_3620(8, 0xFFFFFF); // WHITE
    public static final class_3620 DIRT_BROWN = new class_3620(10, 0x976D4D);
    public static final class_3620 STONE_GRAY = new class_3620(11, 0x707070);
    public static final class_3620 WATER_BLUE = new class_3620(12, 0x4040FF);
    public static final class_3620 field_15996 = new class_3620(13, 0x8F7748); // OAK_TAN
    public static final class_3620 ORANGE = new class_3620(15, 0xD87F33);
    public static final class_3620 BLACK = new class_3620(29, 0x191919);
    public static final class_3620 SPRUCE_BROWN = new class_3620(34, 0x815631);
    public static final class_3620 NETHER_RED = new class_3620(35, 0x700200);
    public static final class_3620 TERRACOTTA_ORANGE = new class_3620(37, 0x9F5224);

    public final int id;
    public final int field_16011; // color

    private class_3620(int id, int color) {
        this.id = id;
        this.field_16011 = color;
        COLORS[id] = this;
    }

    @Override
    public String toString() { return "MapColor{" + id + ", #" + String.format("%06X", field_16011) + "}"; }
}
