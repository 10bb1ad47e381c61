// Stand-in for the game class net.minecraft.util.Unit (intermediary class_3902): not the real Minecraft class.
package net.minecraft;

/** The single "no value" value. */
public enum class_3902 {
    field_17274; // INSTANCE

    public static final com.mojang.serialization.Codec<class_3902> field_51563 = com.mojang.serialization.Codec.unit(field_17274); // CODEC
}
