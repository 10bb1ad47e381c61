// Stand-in for the game class net.minecraft.world.biome.BiomeKeys (intermediary class_1972): not the real Minecraft class.
package net.minecraft;

/** Keys of vanilla biomes. */
public class class_1972 {
    public static final class_5321<class_1959> field_34474 = of("meadow"); // MEADOW
    public static final class_5321<class_1959> field_34475 = of("stony_peaks"); // STONY_PEAKS
    public static final class_5321<class_1959> field_35115 = of("windswept_hills"); // WINDSWEPT_HILLS
    public static final class_5321<class_1959> THE_NETHER = of("nether_wastes");
    public static final class_5321<class_1959> THE_END = of("the_end");

    private static class_5321<class_1959> of(String name) { return class_5321.method_29179(class_7924.field_41236, class_2960.method_60656(name)); }
}
