// Stand-in for the game class net.minecraft.component.type.AttributeModifierSlot (intermediary class_9274): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;

/** Where an item must be for its attribute modifiers to count. */
public enum class_9274 implements class_3542 {
    ANY("any"),
    field_49217("mainhand"), // MAINHAND
    OFFHAND("offhand"),
    HAND("hand"),
    FEET("feet"),
    LEGS("legs"),
    CHEST("chest"),
    HEAD("head"),
    ARMOR("armor"),
    BODY("body");

    public static final Codec<class_9274> CODEC = class_3542.method_28140(class_9274::values);
    private final String name;

    class_9274(String name) { this.name = name; }

    @Override public String method_15434() { return name; } // asString

    /** Whether an item in the equipment slot counts for this slot group. */
    public boolean matches(class_1304 slot) {
        switch (this) {
            case ANY: return true;
            case HAND: return slot.getType() == class_1304.Type.HAND;
            case ARMOR: return slot.getType() == class_1304.Type.ARMOR;
            case BODY: return false;
            default: return slot.getName().equals(name);
        }
    }
}
