// Stand-in for the game class net.minecraft.world.gen.GenerationStep (intermediary class_2893): not the real Minecraft class.
package net.minecraft;

/** The stages of world generation. */
public class class_2893 {

    // net.minecraft.world.gen.GenerationStep.Feature: the decoration steps, run in this order for each chunk.
    public static enum class_2895 implements class_3542 {
        field_13173("surface_structures"); // SURFACE_STRUCTURES

        private final String name;

        class_2895(String name) { this.name = name; }

        @Override public String method_15434() { return name; } // asString
    }
}
