// Stand-in for the game class net.minecraft.util.Rarity (intermediary class_1814): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;

/** An item's rarity (the colour of its name). */
public enum class_1814 implements class_3542 {
    field_8907("uncommon", class_124.field_1054), // UNCOMMON
    field_8903("rare", class_124.field_1075); // RARE

    public static final Codec<class_1814> CODEC = class_3542.method_28140(class_1814::values);
    private final String name;
    private final class_124 formatting;

    class_1814(String name, class_124 formatting) {
        this.name = name;
        this.formatting = formatting;
    }

    @Override public String method_15434() { return name; } // asString
}
