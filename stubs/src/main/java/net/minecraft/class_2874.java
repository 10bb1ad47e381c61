// Stand-in for the game class net.minecraft.world.dimension.DimensionType (intermediary class_2874): not the real Minecraft class.
package net.minecraft;

/** The fixed properties of a dimension. */
public record class_2874(boolean comp_642, boolean comp_643, boolean ultrawarm, boolean natural, int minY, int height) { // hasSkyLight, hasCeiling, ...
    public static final class_2874 OVERWORLD = new class_2874(true, false, false, true, -64, 384);
    public static final class_2874 THE_NETHER = new class_2874(false, true, true, false, 0, 256);
    public static final class_2874 THE_END = new class_2874(false, false, false, false, 0, 256);

    public boolean hasSkyLight() { return comp_642; }
    public boolean hasCeiling() { return comp_643; }
}
