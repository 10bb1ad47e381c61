// Stand-in for the game class net.minecraft.screen.ScreenHandler (intermediary class_1703): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The contents side of a container screen: slots over inventories, the stack on the cursor, slot clicks
 * and button clicks. The server's copy reports slot changes to its sync handler (sendContentUpdates);
 * the client's copy takes them in through its slots and setCursorStack.
 */
public abstract class class_1703 {
    /** How a slot was clicked. */
    public enum SlotActionType { PICKUP, QUICK_MOVE, THROW }

    /** Receives the server copy's changes, to pass them to the client's copy. */
    public interface SyncHandler {
        void updateSlot(class_1703 handler, int slot, class_1799 stack);
        void updateCursor(class_1703 handler, class_1799 stack);
    }

    public static final int OUTSIDE = -999;

    public final class_2371<class_1735> field_7761 = class_2371.of(); // slots
    public final int field_7763; // syncId
    private final class_3917<?> type;
    private final List<class_1799> trackedStacks = new ArrayList<>();
    private class_1799 cursorStack = class_1799.field_8037;
    private class_1799 trackedCursor = class_1799.field_8037;
    private SyncHandler syncHandler;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> getType() { return type; }

    public static boolean method_17695(class_3914 p0, class_1657 p1, class_2248 p2) { // canUse
        return p0.get((world, pos) -> world.method_8320(pos).method_27852(p2)
                && squaredDistance(p1, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64.0, true);
    }

    private static double squaredDistance(class_1657 player, double x, double y, double z) {
        double dx = player.method_23317() - x, dy = player.method_23318() - y, dz = player.method_23321() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public abstract boolean method_7597(class_1657 p0); // canUse
    public abstract class_1799 method_7601(class_1657 p0, int p1); // quickMove

    public boolean method_7604(class_1657 p0, int p1) { return false; } // onButtonClick

    public void method_7595(class_1657 p0) { // onClosed
        // Unlike the game, which hands the cursor stack back only for a server-side player, this
        // stub gives or drops it on either side.
        if (!cursorStack.method_7960()) {
            giveOrDrop(p0, cursorStack);
            cursorStack = class_1799.field_8037;
        }
    }

    public void method_7607(class_1657 p0, class_1263 p1) { // dropInventory
        for (int i = 0; i < p1.method_5439(); i++) giveOrDrop(p0, p1.removeStack(i));
    }

    private static void giveOrDrop(class_1657 player, class_1799 stack) {
        if (stack.method_7960()) return;
        if (player.method_5805()) player.method_31548().method_7394(stack);
        if (!stack.method_7960()) player.method_5775(stack);
    }

    public void method_7609(class_1263 p0) { method_7623(); } // onContentChanged

    public class_1735 method_7611(int p0) { return field_7761.get(p0); } // getSlot

    public class_1735 method_7621(class_1735 p0) { // addSlot
        p0.id = field_7761.size();
        field_7761.add(p0);
        trackedStacks.add(class_1799.field_8037);
        return p0;
    }

    public boolean method_7616(class_1799 p0, int p1, int p2, boolean p3) { // insertItem
        boolean moved = false;
        if (p0.isStackable()) {
            for (int i = p3 ? p2 - 1 : p1; !p0.method_7960() && (p3 ? i >= p1 : i < p2); i += p3 ? -1 : 1) {
                class_1735 slot = field_7761.get(i);
                class_1799 here = slot.method_7677();
                if (here.method_7960() || !class_1799.areItemsAndComponentsEqual(p0, here)) continue;
                int max = slot.getMaxItemCount(here);
                int room = max - here.method_7947();
                if (room <= 0) continue;
                int n = Math.min(room, p0.method_7947());
                p0.method_7934(n);
                here.increment(n);
                slot.method_7668();
                moved = true;
            }
        }
        if (!p0.method_7960()) {
            for (int i = p3 ? p2 - 1 : p1; p3 ? i >= p1 : i < p2; i += p3 ? -1 : 1) {
                class_1735 slot = field_7761.get(i);
                if (slot.method_7681() || !slot.method_7680(p0)) continue;
                slot.method_53512(p0.split(Math.min(p0.method_7947(), slot.getMaxItemCount(p0))));
                moved = true;
                break;
            }
        }
        return moved;
    }

    // ---- cursor ----
    public class_1799 getCursorStack() { return cursorStack; }
    public void setCursorStack(class_1799 stack) { cursorStack = stack; }

    private class_5630 cursorReference() {
        return class_5630.of(this::getCursorStack, this::setCursorStack);
    }

    // ---- clicks ----
    /** A click on slot slotIndex (or OUTSIDE) with mouse button 0 (left) or 1 (right). */
    public void onSlotClick(int slotIndex, int button, SlotActionType action, class_1657 player) {
        // The game's click types also include swapping, cloning, collecting and drag-splitting;
        // this stub has only pickup, quick move and throw.
        if (action == SlotActionType.PICKUP) pickup(slotIndex, button, player);
        else if (action == SlotActionType.QUICK_MOVE) {
            if (slotIndex < 0 || slotIndex >= field_7761.size()) return;
            class_1735 slot = field_7761.get(slotIndex);
            if (!slot.canTakeItems(player)) return;
            class_1799 moved = method_7601(player, slotIndex);
            while (!moved.method_7960() && class_1799.areItemsEqual(slot.method_7677(), moved)) moved = method_7601(player, slotIndex);
        } else if (action == SlotActionType.THROW && slotIndex >= 0 && cursorStack.method_7960()) {
            class_1735 slot = field_7761.get(slotIndex);
            slot.tryTakeStackRange(button == 0 ? 1 : slot.method_7677().method_7947(), Integer.MAX_VALUE, player)
                    .ifPresent(s -> { player.method_5775(s); slot.method_7667(player, s); });
        }
        // Unlike the game, where the network handler sends the updates after it runs a click, this
        // stub sends content updates itself at the end of every click.
        method_7623();
    }

    private void pickup(int slotIndex, int button, class_1657 player) {
        class_5536 click = button == 0 ? class_5536.LEFT : class_5536.field_27014;
        if (slotIndex == OUTSIDE) {
            if (!cursorStack.method_7960()) player.method_5775(click == class_5536.LEFT ? copyAndClearCursor() : cursorStack.split(1));
            return;
        }
        if (slotIndex < 0 || slotIndex >= field_7761.size()) return;
        class_1735 slot = field_7761.get(slotIndex);
        class_1799 here = slot.method_7677();
        class_1799 cursor = cursorStack;
        // Items get the first say: the cursor's item clicked onto the slot, then the slot's item clicked with the cursor.
        if (cursor.onStackClicked(slot, click, player) || here.onClicked(cursor, slot, click, player, cursorReference())) {
            slot.method_7668();
            return;
        }
        if (here.method_7960()) {
            if (!cursor.method_7960()) setCursorStack(slot.insertStack(cursor, click == class_5536.LEFT ? cursor.method_7947() : 1));
        } else if (slot.canTakeItems(player)) {
            if (cursor.method_7960()) {
                int n = click == class_5536.LEFT ? here.method_7947() : (here.method_7947() + 1) / 2;
                Optional<class_1799> taken = slot.tryTakeStackRange(n, Integer.MAX_VALUE, player);
                taken.ifPresent(s -> { setCursorStack(s); slot.method_7667(player, s); });
            } else if (slot.method_7680(cursor)) {
                if (class_1799.areItemsAndComponentsEqual(here, cursor)) {
                    setCursorStack(slot.insertStack(cursor, click == class_5536.LEFT ? cursor.method_7947() : 1));
                } else if (cursor.method_7947() <= slot.getMaxItemCount(cursor)) {
                    setCursorStack(here);
                    slot.method_53512(cursor);
                }
            } else if (class_1799.areItemsAndComponentsEqual(here, cursor)) {
                slot.tryTakeStackRange(here.method_7947(), cursor.getMaxCount() - cursor.method_7947(), player)
                        .ifPresent(s -> { cursor.increment(s.method_7947()); slot.method_7667(player, s); });
            }
        }
        if (cursorStack.method_7960()) cursorStack = class_1799.field_8037;
        slot.method_7668();
    }

    private class_1799 copyAndClearCursor() {
        class_1799 c = cursorStack;
        cursorStack = class_1799.field_8037;
        return c;
    }

    // ---- syncing ----
    public void updateSyncHandler(SyncHandler handler) {
        this.syncHandler = handler;
        syncState();
    }

    /** Sends every slot and the cursor, whether changed or not. */
    public void syncState() {
        for (int i = 0; i < field_7761.size(); i++) {
            class_1799 stack = field_7761.get(i).method_7677().method_7972();
            trackedStacks.set(i, stack);
            if (syncHandler != null) syncHandler.updateSlot(this, i, stack.method_7972());
        }
        trackedCursor = cursorStack.method_7972();
        if (syncHandler != null) syncHandler.updateCursor(this, trackedCursor.method_7972());
    }

    public void method_7623() { // sendContentUpdates
        for (int i = 0; i < field_7761.size(); i++) {
            class_1799 stack = field_7761.get(i).method_7677();
            if (!class_1799.areEqual(trackedStacks.get(i), stack)) {
                class_1799 copy = stack.method_7972();
                trackedStacks.set(i, copy);
                if (syncHandler != null) syncHandler.updateSlot(this, i, copy.method_7972());
            }
        }
        if (!class_1799.areEqual(trackedCursor, cursorStack)) {
            trackedCursor = cursorStack.method_7972();
            if (syncHandler != null) syncHandler.updateCursor(this, trackedCursor.method_7972());
        }
    }
}
