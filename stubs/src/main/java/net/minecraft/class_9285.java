// Stand-in for the game class net.minecraft.component.type.AttributeModifiersComponent (intermediary class_9285): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

/** An item's attribute modifiers, each for an attribute and a slot. */
public class class_9285 {
    // net.minecraft.component.type.AttributeModifiersComponent.Entry
    public record class_9287(class_6880<class_5134.EntityAttribute> comp_2395, class_1322 comp_2396, class_9274 comp_2397) { // attribute, modifier, slot
        /**
         * The game's entry codec puts the modifier's fields inline beside "type" and "slot"; this
         * stub reads them from a nested "modifier" object instead.
         */
        public static final Codec<class_9287> CODEC = RecordCodecBuilder.create(i -> i.group(
                class_7923.ATTRIBUTE.getCodec().<class_6880<class_5134.EntityAttribute>>xmap(a -> class_7923.ATTRIBUTE.getEntry(a), class_6880::comp_349).fieldOf("type").forGetter(class_9287::comp_2395),
                class_1322.CODEC.fieldOf("modifier").forGetter(class_9287::comp_2396),
                class_9274.CODEC.optionalFieldOf("slot", class_9274.ANY).forGetter(class_9287::comp_2397)
        ).apply(i, class_9287::new));
    }

    public static final class_9285 DEFAULT = new class_9285(List.of());
    public static final Codec<class_9285> CODEC = class_9287.CODEC.listOf().xmap(class_9285::new, class_9285::comp_2393);

    private final List<class_9287> modifiers;

    public class_9285(List<class_9287> modifiers) { this.modifiers = List.copyOf(modifiers); }

    public List<class_9287> comp_2393() { return modifiers; } // modifiers

    public static class_9285.class_9286 method_57480() { return new class_9286(); } // builder

    @Override public boolean equals(Object o) { return o instanceof class_9285 c && c.modifiers.equals(modifiers); }
    @Override public int hashCode() { return modifiers.hashCode(); }
    @Override public String toString() { return "AttributeModifiers" + modifiers; }

    // net.minecraft.component.type.AttributeModifiersComponent.Builder
    public static class class_9286 {
        private final List<class_9287> entries = new ArrayList<>();

        public class_9285 method_57486() { return new class_9285(entries); } // build

        public class_9285.class_9286 method_57487(class_6880<class_5134.EntityAttribute> attribute, class_1322 modifier, class_9274 slot) { // add
            entries.add(new class_9287(attribute, modifier, slot));
            return this;
        }
    }
}
