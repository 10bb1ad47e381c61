// Stand-in for the game class net.minecraft.block.ChestBlock (intermediary class_2281): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.MapCodec;

/** A single chest: faces the player who placed it; its block entity holds 27 slots and an optional loot table. */
public class class_2281 extends class_2237 {
    public static final MapCodec<class_2281> CODEC = method_54094(class_2281::new);
    public static final class_2753 field_10768 = class_2753.horizontal("facing"); // FACING
    private static final class_265 SHAPE = class_2248.method_9541(1, 0, 1, 15, 14, 15);

    public class_2281(class_4970.class_2251 settings) {
        super(settings);
        method_9590(field_10647.method_11664().method_11657(field_10768, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2281> method_53969() { return CODEC; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_10768); }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return SHAPE; }

    @Override
    protected class_2464 method_9604(class_2680 state) { return class_2464.ENTITYBLOCK_ANIMATED; }

    @Override
    public class_2680 method_9605(class_1750 context) {
        return method_9564().method_11657(field_10768, context.method_8042().method_10153());
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return new ChestEntity(pos, state); }

    /** Opening the chest fills it from its loot table, once. */
    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) { // onUse
        if (!world.method_8608() && world.getBlockEntity(pos) instanceof ChestEntity chest && chest.lootTable != null) {
            class_52.load(chest.lootTable).supplyInventory(chest, chest.lootTableSeed);
            chest.lootTable = null;
        }
        return class_1269.field_5812;
    }

    /** The chest's contents: 27 stacks, plus the loot table (and seed) that fills them when first opened. */
    public static class ChestEntity extends class_2586 implements class_8934 {
        public static final int SIZE = 27;
        private final class_2371<class_1799> stacks = class_2371.method_10213(SIZE, class_1799.field_8037);
        private class_5321<class_52> lootTable;
        private long lootTableSeed;

        public ChestEntity(class_2338 pos, class_2680 state) { super(class_2246.CHEST_ENTITY, pos, state); }

        @Override public void setLootTable(class_5321<class_52> lootTable) { this.lootTable = lootTable; method_5431(); }
        @Override public void setLootTableSeed(long seed) { this.lootTableSeed = seed; }

        @Override public class_1799 method_5438(int slot) { return stacks.get(slot); } // getStack
        @Override public int method_5439() { return SIZE; } // size
        @Override public void setStack(int slot, class_1799 stack) { stacks.set(slot, stack); method_5431(); }
        @Override public void method_5431() { super.method_5431(); } // markDirty
    }
}
