// Stand-in for the game class net.minecraft.world.gen.GenerationStep (intermediary class_2893): not the real Minecraft class.
package net.minecraft;

/** The stages of world generation. */
public class class_2893 {

    // net.minecraft.world.gen.GenerationStep.Feature: the decoration steps, run in this order for each chunk.
    public static enum class_2895 implements class_3542 {
        RAW_GENERATION("raw_generation"),
        LAKES("lakes"),
        LOCAL_MODIFICATIONS("local_modifications"),
        UNDERGROUND_STRUCTURES("underground_structures"),
        field_13173("surface_structures"), // SURFACE_STRUCTURES
        STRONGHOLDS("strongholds"),
        UNDERGROUND_ORES("underground_ores"),
        UNDERGROUND_DECORATION("underground_decoration"),
        FLUID_SPRINGS("fluid_springs"),
        VEGETAL_DECORATION("vegetal_decoration"),
        TOP_LAYER_MODIFICATION("top_layer_modification");

        private final String name;

        class_2895(String name) { this.name = name; }

        @Override public String method_15434() { return name; } // asString
    }
}
