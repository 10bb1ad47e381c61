// Stand-in for the game class net.minecraft.item.Equipment (intermediary class_5151): not the real Minecraft class.
package net.minecraft;

/** An item worn in an equipment slot; using it swaps it with what is worn there. */
public interface class_5151 {
    class_1304 method_7685(); // getSlotType

    default class_6880<class_3414> method_31570() { return class_3417.field_14581; } // getEquipSound

    default class_1271<class_1799> method_48576(class_1792 p0, class_1937 p1, class_1657 p2, class_1268 p3) { // equipAndSwap
        class_1799 held = p2.method_5998(p3);
        class_1304 slot = method_7685();
        class_1799 worn = p2.method_6118(slot);
        if (class_1799.areItemsAndComponentsEqual(held, worn)) return class_1271.fail(held);
        class_1799 swapped = worn.method_7960() ? held : worn.copyAndEmpty();
        class_1799 equipped = p2.method_7337() ? held.method_7972() : held.copyAndEmpty();
        p2.equipStack(slot, equipped);
        return class_1271.method_22427(swapped);
    }
}
