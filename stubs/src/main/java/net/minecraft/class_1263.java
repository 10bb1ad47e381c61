// Stand-in for the game class net.minecraft.inventory.Inventory (intermediary class_1263): not the real Minecraft class.
package net.minecraft;

/** Numbered slots of item stacks. */
public interface class_1263 {
    void method_5431(); // markDirty
    class_1799 method_5438(int p0); // getStack
    int method_5439(); // size
    void setStack(int slot, class_1799 stack);

    default class_1799 removeStack(int slot, int amount) {
        class_1799 stack = method_5438(slot);
        if (stack.method_7960() || amount <= 0) return class_1799.field_8037;
        class_1799 taken = stack.split(amount);
        if (stack.method_7960()) setStack(slot, class_1799.field_8037);
        method_5431();
        return taken;
    }

    default class_1799 removeStack(int slot) {
        class_1799 stack = method_5438(slot);
        setStack(slot, class_1799.field_8037);
        return stack;
    }

    default int getMaxCountPerStack() { return 64; }
    default int getMaxCount(class_1799 stack) { return Math.min(getMaxCountPerStack(), stack.getMaxCount()); }

}
