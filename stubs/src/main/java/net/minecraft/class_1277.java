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

    @Override public int method_5439() { return size; } // size
    @Override public class_1799 method_5438(int p0) { return p0 >= 0 && p0 < heldStacks.size() ? heldStacks.get(p0) : class_1799.field_8037; } // getStack

    @Override
    public void setStack(int slot, class_1799 stack) {
        heldStacks.set(slot, stack);
        method_5431();
    }

    @Override
    public void method_5431() { for (var l : listeners) l.accept(this); } // markDirty
}
