// Stand-in for the game class net.minecraft.entity.player.PlayerInventory (intermediary class_1661): not the real Minecraft class.
package net.minecraft;

/** The player's slots: 36 main (0..8 the hotbar), 4 armor (feet, legs, chest, head) at 36..39, off hand at 40. */
public class class_1661 implements class_1263 {
    public static final int MAIN_SIZE = 36;
    public static final int HOTBAR_SIZE = 9;
    public static final int ARMOR_START = 36;
    public static final int OFF_HAND_SLOT = 40;

    public final class_1657 player;
    public final class_2371<class_1799> main = class_2371.method_10213(MAIN_SIZE, class_1799.field_8037);
    public final class_2371<class_1799> armor = class_2371.method_10213(4, class_1799.field_8037);
    public final class_2371<class_1799> offHand = class_2371.method_10213(1, class_1799.field_8037);
    public int selectedSlot;
    private int changeCount;

    public class_1661(class_1657 player) {
        this.player = player;
    }

    public int method_5439() { return MAIN_SIZE + 4 + 1; } // size

    public class_1799 method_5438(int slot) { // getStack
        // A negative slot gives an empty stack in this stub, unlike the game's player inventory,
        // whose lookup throws on it.
        if (slot < 0) return class_1799.field_8037;
        if (slot < MAIN_SIZE) return main.get(slot);
        if (slot < ARMOR_START + 4) return armor.get(slot - ARMOR_START);
        if (slot == OFF_HAND_SLOT) return offHand.get(0);
        return class_1799.field_8037;
    }

    @Override
    public void setStack(int slot, class_1799 stack) {
        // A negative slot is ignored in this stub, while the game's player inventory throws on it.
        if (slot < 0) return;
        if (slot < MAIN_SIZE) main.set(slot, stack);
        else if (slot < ARMOR_START + 4) armor.set(slot - ARMOR_START, stack);
        else if (slot == OFF_HAND_SLOT) offHand.set(0, stack);
        // This stub marks the inventory dirty on every set, which the game's player inventory
        // setStack does not do.
        method_5431();
    }

    public void method_5431() { changeCount++; } // markDirty

    public static boolean isValidHotbarIndex(int slot) { return slot >= 0 && slot < HOTBAR_SIZE; }

    /** The inventory slot an equipment slot reads from. */
    public int slotOf(class_1304 slot) {
        if (slot == class_1304.field_6173) return selectedSlot;
        if (slot == class_1304.OFFHAND) return OFF_HAND_SLOT;
        return ARMOR_START + slot.getEntitySlotId();
    }

    public int getEmptySlot() {
        for (int i = 0; i < MAIN_SIZE; i++) if (main.get(i).method_7960()) return i;
        return -1;
    }

    private int getOccupiedSlotWithRoomForStack(class_1799 stack) {
        if (canStackAddMore(method_5438(selectedSlot), stack)) return selectedSlot;
        if (canStackAddMore(method_5438(OFF_HAND_SLOT), stack)) return OFF_HAND_SLOT;
        for (int i = 0; i < MAIN_SIZE; i++) if (canStackAddMore(main.get(i), stack)) return i;
        return -1;
    }

    private boolean canStackAddMore(class_1799 existing, class_1799 stack) {
        return !existing.method_7960() && class_1799.areItemsAndComponentsEqual(existing, stack) && existing.isStackable()
            && existing.method_7947() < getMaxCount(existing);
    }

    /**
     * Puts the stack into the inventory, merging into matching stacks first, then empty slots; what fits is
     * taken out of stack. @return true if all of it went in
     */
    public boolean method_7394(class_1799 stack) { // insertStack
        if (stack.method_7960()) return false;
        if (!stack.isStackable() || stack.method_7947() == 1 && getOccupiedSlotWithRoomForStack(stack) < 0) {
            int empty = getEmptySlot();
            if (empty < 0) {
                if (player != null && player.method_56992()) { stack.setCount(0); return true; }
                return false;
            }
            main.set(empty, stack.method_46651(stack.method_7947()));
            stack.setCount(0);
            method_5431();
            return true;
        }
        int before;
        do {
            before = stack.method_7947();
            int slot = getOccupiedSlotWithRoomForStack(stack);
            if (slot < 0) slot = getEmptySlot();
            if (slot < 0) break;
            class_1799 here = method_5438(slot);
            if (here.method_7960()) {
                int n = Math.min(stack.method_7947(), getMaxCount(stack));
                setStack(slot, stack.method_46651(n));
                stack.method_7934(n);
            } else {
                int n = Math.min(stack.method_7947(), getMaxCount(here) - here.method_7947());
                here.increment(n);
                stack.method_7934(n);
                method_5431();
            }
        } while (!stack.method_7960() && stack.method_7947() < before);
        if (!stack.method_7960() && player != null && player.method_56992()) stack.setCount(0);
        return stack.method_7960();
    }

    /** Gives the stack, dropping at the player's feet what does not fit. */
    public void offerOrDrop(class_1799 stack) {
        method_7394(stack);
        if (!stack.method_7960() && player != null) player.method_5775(stack);
    }

    public void clone(class_1661 other) {
        for (int i = 0; i < method_5439(); i++) setStack(i, other.method_5438(i).method_7972());
        this.selectedSlot = other.selectedSlot;
    }
}
