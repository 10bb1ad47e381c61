// Stand-in for the game class net.minecraft.client.gui.screen.ingame.HandledScreen (intermediary class_465): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public abstract class class_465<T extends class_1703> extends class_437 {
    public int field_2792 = 176; // backgroundWidth
    public int field_2779 = 166; // backgroundHeight
    public int field_2776; // x
    public int field_2800; // y
    public final T field_2797; // handler
    protected final class_1661 playerInventory;
    protected final class_2561 playerInventoryTitle;
    protected int titleX = 8, titleY = 6, playerInventoryTitleX = 8, playerInventoryTitleY;
    protected class_1735 focusedSlot;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.playerInventory = inventory;
        this.playerInventoryTitle = class_2561.method_43471("container.inventory");
    }

    public T getScreenHandler() { return field_2797; }

    @Override
    protected void method_25426() { // init
        field_2776 = (width - field_2792) / 2;
        field_2800 = (height - field_2779) / 2;
        playerInventoryTitleY = field_2779 - 94;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        focusedSlot = null;
        for (class_1735 slot : field_2797.field_7761) {
            context.drawItem(slot.method_7677(), field_2776 + slot.field_7873, field_2800 + slot.field_7872);
            if (isPointOverSlot(slot, mouseX, mouseY)) focusedSlot = slot;
        }
        drawForeground(context, mouseX, mouseY);
        class_1799 cursor = field_2797.getCursorStack();
        if (!cursor.method_7960()) context.drawItem(cursor, mouseX - 8, mouseY - 8);
    }

    protected void drawForeground(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, title, field_2776 + titleX, field_2800 + titleY, 0xFF404040, false);
        context.method_51439(field_22793, playerInventoryTitle, field_2776 + playerInventoryTitleX, field_2800 + playerInventoryTitleY, 0xFF404040, false);
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY); // drawBackground

    /** The hovered slot's stack tooltip, when nothing is on the cursor. */
    protected void method_2380(class_332 context, int mouseX, int mouseY) { // drawMouseoverTooltip
        if (focusedSlot != null && focusedSlot.method_7681() && field_2797.getCursorStack().method_7960()) {
            context.drawTooltip(field_22793, getTooltipFromItem(focusedSlot.method_7677()), mouseX, mouseY);
        }
    }

    /**
     * Starts the tooltip with the item name only, then runs the Fabric callback with a null
     * context and type; the game builds the item's full tooltip before the callback sees it.
     */
    protected List<class_2561> getTooltipFromItem(class_1799 stack) {
        List<class_2561> lines = new ArrayList<>();
        lines.add(stack.method_7964());
        net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback.EVENT.invoker().getTooltip(stack, null, null, lines);
        return lines;
    }

    protected void method_37432() {} // handledScreenTick

    @Override
    public final void tick() {
        class_746 player = field_22787.field_1724;
        if (player == null) field_22787.method_1507(null);
        else if (player.method_5805()) method_37432();
        else player.closeHandledScreen();
    }

    private boolean isPointOverSlot(class_1735 slot, double mouseX, double mouseY) {
        double x = mouseX - field_2776, y = mouseY - field_2800;
        return x >= slot.field_7873 - 1 && x < slot.field_7873 + 17 && y >= slot.field_7872 - 1 && y < slot.field_7872 + 17;
    }

    public class_1735 slotAt(double mouseX, double mouseY) {
        for (class_1735 slot : field_2797.field_7761) if (isPointOverSlot(slot, mouseX, mouseY)) return slot;
        return null;
    }

    /**
     * Only left or right clicks on a slot (quick move with shift) and clicks outside the
     * background are handled; the game also handles drag splitting, double-click collecting,
     * middle-click cloning and throwing stacks.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        class_1735 slot = slotAt(mouseX, mouseY);
        boolean outside = mouseX < field_2776 || mouseY < field_2800 || mouseX >= field_2776 + field_2792 || mouseY >= field_2800 + field_2779;
        if (slot != null) {
            onMouseClick(slot, slot.id, button, method_25442() ? class_1703.SlotActionType.QUICK_MOVE : class_1703.SlotActionType.PICKUP);
            return true;
        }
        if (outside) {
            onMouseClick(null, class_1703.OUTSIDE, button, class_1703.SlotActionType.PICKUP);
            return true;
        }
        return false;
    }

    /** Sends a click on a slot (by index in the handler) to the server's copy of the handler. */
    protected void onMouseClick(class_1735 slot, int slotId, int button, class_1703.SlotActionType actionType) {
        field_22787.field_1761.clickSlot(field_2797.field_7763, slotId, button, actionType, field_22787.field_1724);
    }

    /**
     * Only Escape and the inventory key are handled here; the game also checks number keys for
     * hotbar swaps and the drop key, and matches the inventory key by scan code as well.
     */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE || field_22787.field_1690.inventoryKey.getBoundKey().getCode() == keyCode) {
            close();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override public boolean shouldPause() { return false; }

    @Override
    public void close() {
        if (field_22787.field_1724 != null) field_22787.field_1724.closeHandledScreen();
        else field_22787.method_1507(null);
    }
}
