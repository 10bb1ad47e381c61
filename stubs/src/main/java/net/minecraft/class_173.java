// Stand-in for the game class net.minecraft.loot.context.LootContextTypes (intermediary class_173): not the real Minecraft class.
package net.minecraft;

public class class_173 {
    public static final class_176 field_1179 = new class_176("minecraft:chest"); // CHEST
    public static final class_176 BLOCK = new class_176("minecraft:block"); // stand-in name (the mod does not name it)
    public static final class_176 GENERIC = new class_176("minecraft:generic"); // stand-in name

    /** The context type with this id, or GENERIC. */
    public static class_176 byId(String id) {
        for (class_176 t : new class_176[] {field_1179, BLOCK, GENERIC}) if (t.id().equals(id)) return t;
        return GENERIC;
    }
}
