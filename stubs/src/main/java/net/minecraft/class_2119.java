// Stand-in for the game class net.minecraft.advancement.criterion.RecipeUnlockedCriterion (intermediary class_2119): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

/** Fires when a player unlocks a recipe. */
public class class_2119 extends class_4558<class_2119.Conditions> {
    public static final class_2960 ID = class_2960.method_60656("recipe_unlocked");
    /** Registered in the CRITERION registry as minecraft:recipe_unlocked when this class loads. */
    public static final class_2119 INSTANCE = register();

    private static class_2119 register() {
        Object known = class_7923.field_47496.method_10223(ID);
        return known instanceof class_2119 c ? c : (class_2119) class_2378.method_10230(class_7923.field_47496, ID, new class_2119());
    }

    @Override public Codec<Conditions> method_54937() { return Conditions.CODEC; }

    public static class_175<Conditions> create(class_2960 recipe) {
        return INSTANCE.method_53699(new Conditions(Optional.empty(), recipe));
    }

    public record Conditions(Optional<class_5258> comp_2029, class_2960 recipe) implements class_4558.class_8788 {
        public static final Codec<Conditions> CODEC = RecordCodecBuilder.create(i -> i.group(
                class_2048.field_47250.optionalFieldOf("player").forGetter(Conditions::comp_2029),
                class_2960.field_25139.fieldOf("recipe").forGetter(Conditions::recipe)
        ).apply(i, Conditions::new));
    }
}
