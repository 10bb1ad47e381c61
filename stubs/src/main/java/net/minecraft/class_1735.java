// Stand-in for the game class net.minecraft.screen.slot.Slot (intermediary class_1735): not the real Minecraft class.
package net.minecraft;

import java.util.Optional;

/** One slot of a screen handler: a view of one index of an inventory, placed at x/y on the screen. */
public class class_1735 {
    public final class_1263 inventory;
    private final int index;
    public int id; // index in the handler's slot list
    public final int field_7872; // y
    public final int field_7873; // x

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.index = index;
        this.field_7873 = x;
        this.field_7872 = y;
    }

    public class_1799 method_7677() { return inventory.method_5438(index); } // getStack
    public boolean method_7681() { return !method_7677().method_7960(); } // hasStack
    public void method_53512(class_1799 p0) { inventory.setStack(index, p0); method_7668(); } // setStack
    public void method_7668() { inventory.method_5431(); } // markDirty
    public int method_7675() { return inventory.getMaxCountPerStack(); } // getMaxItemCount
    public int getMaxItemCount(class_1799 stack) { return Math.min(method_7675(), stack.getMaxCount()); }
    public boolean method_7680(class_1799 p0) { return true; } // canInsert
    public boolean canTakeItems(class_1657 player) { return true; }
    public boolean method_32754(class_1657 p0) { return canTakeItems(p0) && method_7680(method_7677()); } // canTakePartial
    public void method_7667(class_1657 p0, class_1799 p1) { method_7668(); } // onTakeItem
    public class_1799 takeStack(int amount) { return inventory.removeStack(index, amount); }

    /** Puts up to count items of stack into this slot; returns what is left of stack. */
    public class_1799 insertStack(class_1799 stack, int count) {
        if (stack.method_7960() || !method_7680(stack)) return stack;
        class_1799 here = method_7677();
        int n = Math.min(Math.min(count, stack.method_7947()), getMaxItemCount(stack) - here.method_7947());
        if (n <= 0) return stack;
        if (here.method_7960()) method_53512(stack.split(n));
        else if (class_1799.areItemsAndComponentsEqual(here, stack)) {
            stack.method_7934(n);
            here.increment(n);
            method_53512(here);
        }
        return stack;
    }

    /** Takes up to min(count, max) items if the player may take them (all of them, unless partial takes are allowed). */
    public Optional<class_1799> tryTakeStackRange(int count, int max, class_1657 player) {
        if (!canTakeItems(player)) return Optional.empty();
        if (!method_32754(player) && max < method_7677().method_7947()) return Optional.empty();
        class_1799 taken = takeStack(Math.min(count, max));
        if (taken.method_7960()) return Optional.empty();
        if (method_7677().method_7960()) method_53512(class_1799.field_8037);
        return Optional.of(taken);
    }
}
