// Stand-in for the game class net.minecraft.entity.attribute.EntityAttributeModifier (intermediary class_1322): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/** A change to an attribute's value, named by an id. */
public record class_1322(class_2960 comp_2447, double comp_2449, class_1322.class_1323 comp_2450) { // id, value, operation
    public static final Codec<class_1322> CODEC = RecordCodecBuilder.create(i -> i.group(
            class_2960.field_25139.fieldOf("id").forGetter(class_1322::comp_2447),
            Codec.DOUBLE.fieldOf("amount").forGetter(class_1322::comp_2449),
            class_1322.class_1323.CODEC.fieldOf("operation").forGetter(class_1322::comp_2450)
    ).apply(i, class_1322::new));

    // net.minecraft.entity.attribute.EntityAttributeModifier.Operation
    public static enum class_1323 implements class_3542 {
        ADD_VALUE("add_value"),
        ADD_MULTIPLIED_BASE("add_multiplied_base"),
        field_6331("add_multiplied_total"); // ADD_MULTIPLIED_TOTAL

        public static final Codec<class_1323> CODEC = class_3542.method_28140(class_1323::values);
        private final String name;

        class_1323(String name) { this.name = name; }

        @Override public String method_15434() { return name; } // asString
    }
}
