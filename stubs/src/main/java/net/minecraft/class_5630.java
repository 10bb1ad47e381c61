// Stand-in for the game class net.minecraft.inventory.StackReference (intermediary class_5630): not the real Minecraft class.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

/** A place holding one stack (an inventory slot, the cursor) that can be read and replaced. */
public interface class_5630 {
    class_5630 EMPTY = new class_5630() {
    };

    static class_5630 of(Supplier<class_1799> getter, Consumer<class_1799> setter) {
        return new class_5630() {
        };
    }
}
