// Stand-in for the game class net.minecraft.entity.effect.StatusEffects (intermediary class_1294): not the real Minecraft class.
package net.minecraft;

/** The vanilla status effects the mod uses (registry entries of Registries STATUS_EFFECT). */
public class class_1294 {
    public static final class_6880<class_1294.StatusEffect> field_5909 = register("slowness", // SLOWNESS
            new StatusEffect(false, 0x8BAFE0, class_5134.field_23719, class_2960.method_60656("effect.slowness"), -0.15, class_1322.class_1323.field_6331));

    private static class_6880<StatusEffect> register(String name, StatusEffect effect) {
        return class_2378.method_47985(class_7923.STATUS_EFFECT, class_2960.method_60656(name), effect);
    }

    /**
     * A status effect; stands in for the game's StatusEffect. It may change one attribute while active:
     * by amount × (amplifier + 1) with the given operation.
     */
    public record StatusEffect(boolean beneficial, int color, class_6880<class_5134.EntityAttribute> attribute,
                               class_2960 modifierId, double amount, class_1322.class_1323 operation) {
    }
}
