// Stand-in for the game class net.minecraft.entity.EquipmentSlot (intermediary class_1304): not the real Minecraft class.
package net.minecraft;

public enum class_1304 {
    field_6173(class_1304.Type.HAND, 0, "mainhand"), // MAINHAND
    OFFHAND(class_1304.Type.HAND, 1, "offhand"),
    FEET(class_1304.Type.ARMOR, 0, "feet"),
    field_6172(class_1304.Type.ARMOR, 1, "legs"), // LEGS
    field_6174(class_1304.Type.ARMOR, 2, "chest"), // CHEST
    HEAD(class_1304.Type.ARMOR, 3, "head");

    private final class_1304.Type type;
    private final int entityId;
    private final String name;

    class_1304(class_1304.Type type, int entityId, String name) {
        this.type = type;
        this.entityId = entityId;
        this.name = name;
    }

    public class_1304.Type getType() { return type; }
    /** Index within its type: hand 0..1, armor 0 (feet) .. 3 (head). */
    public int getEntitySlotId() { return entityId; }
    public String getName() { return name; }

    public boolean method_46643() { // isArmorSlot
        return type == class_1304.Type.ARMOR;
    }

    public enum Type { HAND, ARMOR }
}
