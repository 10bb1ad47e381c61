// Stand-in for the game class net.minecraft.entity.attribute.EntityAttributes (intermediary class_5134): not the real Minecraft class.
package net.minecraft;

import java.util.Collection;

/** The vanilla entity attributes the mod uses (registry entries of Registries ATTRIBUTE). */
public class class_5134 {
    public static final class_6880<class_5134.EntityAttribute> field_23719 = register("generic.movement_speed", new EntityAttribute("attribute.name.generic.movement_speed", 0.7, 0.0, 1024.0)); // MOVEMENT_SPEED

    private static class_6880<EntityAttribute> register(String name, EntityAttribute attribute) {
        return class_2378.method_47985(class_7923.ATTRIBUTE, class_2960.method_60656(name), attribute);
    }

    /** An attribute: a named number with a default and a range; stands in for the game's EntityAttribute. */
    public record EntityAttribute(String translationKey, double fallback, double min, double max) {
        public double clamp(double v) { return Double.isNaN(v) ? min : Math.max(min, Math.min(max, v)); }

        /**
         * The value from a base and modifiers: base plus every ADD_VALUE, then plus base-sum times every
         * ADD_MULTIPLIED_BASE, then times (1 + amount) for every ADD_MULTIPLIED_TOTAL; clamped.
         */
        public double computeValue(double base, Collection<class_1322> modifiers) {
            double v = base;
            for (class_1322 m : modifiers) if (m.comp_2450() == class_1322.class_1323.ADD_VALUE) v += m.comp_2449();
            double total = v;
            for (class_1322 m : modifiers) if (m.comp_2450() == class_1322.class_1323.ADD_MULTIPLIED_BASE) total += v * m.comp_2449();
            for (class_1322 m : modifiers) if (m.comp_2450() == class_1322.class_1323.field_6331) total *= 1.0 + m.comp_2449();
            return clamp(total);
        }
    }
}
