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

    /** Opening the chest fills it from its loot table, once, and shows its menu. */
    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) { // onUse
        if (!world.method_8608() && world.getBlockEntity(pos) instanceof ChestEntity chest) {
            if (chest.lootTable != null) class_52.load(chest.lootTable).supplyInventory(chest, chest.lootTableSeed);
            chest.lootTable = null;
            player.method_17355(chest);
        }
        return class_1269.field_5812;
    }

    /** The menu type of a chest (the game's 9x3 container); the client's copy holds its own 27 slots. */
    public static final class_3917<Menu> MENU = new class_3917<>((syncId, inv) -> new Menu(syncId, inv, new class_1277(ChestEntity.SIZE), class_3914.field_17304), class_7699.method_45397());

    /** A chest's menu: its 27 slots, then the player's main inventory and hotbar. */
    public static class Menu extends class_1703 {
        private final class_3914 access;

        public Menu(int syncId, class_1661 playerInventory, class_1263 chest, class_3914 access) {
            super(MENU, syncId);
            this.access = access;
            for (int i = 0; i < ChestEntity.SIZE; i++) method_7621(new class_1735(chest, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
            for (int i = 0; i < 36; i++) method_7621(new class_1735(playerInventory, (i + 9) % 36, 8 + i % 9 * 18, i < 27 ? 85 + i / 9 * 18 : 143));
        }

        @Override public boolean method_7597(class_1657 player) { return method_17695(access, player, class_2246.field_10034); } // canUse

        /** Shift-click: from the chest into the player's inventory, or back. */
        @Override
        public class_1799 method_7601(class_1657 player, int index) { // quickMove
            class_1799 stack = method_7611(index).method_7677(), before = stack.method_7972();
            boolean moved = index < ChestEntity.SIZE ? method_7616(stack, ChestEntity.SIZE, field_7761.size(), true) : method_7616(stack, 0, ChestEntity.SIZE, false);
            method_7611(index).method_7668();
            return moved ? before : class_1799.field_8037;
        }
    }

    /** The chest's contents: 27 stacks, plus the loot table (and seed) that fills them when first opened. */
    public static class ChestEntity extends class_2586 implements class_8934, class_3908 {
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
        @Override public class_2561 method_5476() { return class_2561.method_43471("container.chest"); } // getDisplayName
        @Override public class_1703 createMenu(int syncId, class_1661 inv, class_1657 player) { return new Menu(syncId, inv, this, class_3914.method_17392(world, getPos())); }
    }
}
