// Stand-in for the game class net.minecraft.inventory.SimpleInventory (intermediary class_1277): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A fixed number of slots held in a list; listeners hear of every change. */
public class class_1277 implements class_1263 {
    private final int size;
    public final class_2371<class_1799> heldStacks;
    private final List<java.util.function.Consumer<class_1263>> listeners = new ArrayList<>();

    public class_1277(int size) {
        this.size = size;
        this.heldStacks = class_2371.method_10213(size, class_1799.field_8037);
    }

    public class_1277(class_1799... items) {
        this.size = items.length;
        this.heldStacks = class_2371.method_10212(class_1799.field_8037, items);
    }

    public void addListener(java.util.function.Consumer<class_1263> listener) { listeners.add(listener); }

    @Override public int method_5439() { return size; } // size
    @Override public class_1799 method_5438(int p0) { return p0 >= 0 && p0 < heldStacks.size() ? heldStacks.get(p0) : class_1799.field_8037; } // getStack

    @Override
    public void setStack(int slot, class_1799 stack) {
        heldStacks.set(slot, stack);
        method_5431();
    }

    @Override
    public void method_5431() { for (var l : listeners) l.accept(this); } // markDirty

    /** Adds as much of the stack as fits (merging first, then empty slots); returns what is left. */
    public class_1799 addStack(class_1799 stack) {
        class_1799 rest = stack.method_7972();
        for (int i = 0; i < size && !rest.method_7960(); i++) {
            class_1799 here = heldStacks.get(i);
            if (!here.method_7960() && class_1799.areItemsAndComponentsEqual(here, rest)) {
                int move = Math.min(rest.method_7947(), getMaxCount(here) - here.method_7947());
                if (move > 0) { here.increment(move); rest.method_7934(move); }
            }
        }
        for (int i = 0; i < size && !rest.method_7960(); i++) {
            if (heldStacks.get(i).method_7960()) { heldStacks.set(i, rest.split(getMaxCount(rest))); }
        }
        method_5431();
        return rest.method_7960() ? class_1799.field_8037 : rest;
    }

    @Override
    public void clear() { heldStacks.clear(); method_5431(); }
}
