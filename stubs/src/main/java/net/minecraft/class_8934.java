// Stand-in for the game class net.minecraft.inventory.LootableInventory (intermediary class_8934): not the real Minecraft class.
package net.minecraft;

/** An inventory (a chest's) that fills from a loot table the first time it is opened. */
public interface class_8934 extends class_1263 {
    void setLootTable(class_5321<class_52> lootTable);
    void setLootTableSeed(long seed);

    default void setLootTable(class_5321<class_52> lootTable, long seed) {
        setLootTable(lootTable);
        setLootTableSeed(seed);
    }

    /** Sets the loot table of the lootable block entity at pos, with a seed drawn from random. */
    public static void method_54868(class_1922 p0, class_5819 p1, class_2338 p2, class_5321<class_52> p3) { // setLootTable
        if (p0.getBlockEntity(p2) instanceof class_8934 lootable) lootable.setLootTable(p3, p1.nextLong());
    }
}
