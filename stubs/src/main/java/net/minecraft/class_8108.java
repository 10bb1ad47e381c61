// Stand-in for the game class net.minecraft.entity.damage.DamageScaling (intermediary class_8108): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;

/** Whether a damage type's damage scales with difficulty. */
public enum class_8108 implements class_3542 {
    NEVER("never"),
    field_42285("when_caused_by_living_non_player"); // WHEN_CAUSED_BY_LIVING_NON_PLAYER

    public static final Codec<class_8108> CODEC = class_3542.method_28140(class_8108::values);
    private final String name;

    class_8108(String name) { this.name = name; }

    @Override public String method_15434() { return name; } // asString
}
