// Stand-in for the game class net.minecraft.client.network.ClientPlayerInteractionManager (intermediary class_636): not the real Minecraft class.
package net.minecraft;

/** What the local player does to the world and its menus, done on this side and sent to the server. */
public class class_636 {
    private final class_310 client;

    public class_636(class_310 client) { this.client = client; }

    /** A click on a menu button: the server's copy of the menu handles it. */
    public void method_2900(int syncId, int buttonId) { // clickButton
        class_3244.sendToServer(h -> h.onButtonClick(syncId, buttonId));
    }

    /** A click on a menu slot (by index in the menu): the server's copy handles it and syncs the result back. */
    public void clickSlot(int syncId, int slotId, int button, class_1703.SlotActionType actionType, class_1657 player) {
        if (player.currentScreenHandler == null || player.currentScreenHandler.field_7763 != syncId) return;
        class_3244.sendToServer(h -> h.onClickSlot(syncId, slotId, button, actionType));
    }

    /**
     * Uses the item in a hand: Fabric's use-item callback and the item run on this side first (as the game's client
     * does), then the server is told, where they run again.
     */
    public class_1269 interactItem(class_1657 player, class_1268 hand) {
        class_1269 result = net.fabricmc.fabric.api.event.player.UseItemCallback.EVENT.invoker()
                .interact(player, player.method_37908(), hand).method_5467();
        if (result == class_1269.field_5811) {
            class_1799 stack = player.method_5998(hand);
            if (!stack.method_7960() && !player.method_7357().method_7904(stack.method_7909())) {
                class_1271<class_1799> used = stack.use(player.method_37908(), player, hand);
                result = used.method_5467();
            }
        }
        class_3244.sendToServer(h -> h.onPlayerInteractItem(hand));
        return result;
    }

    /** Right-click on a block: sent to the server, where the block (or the held item) reacts. */
    public class_1269 interactBlock(class_746 player, class_1268 hand, class_3965 hit) {
        class_3244.sendToServer(h -> h.onPlayerInteractBlock(hand, hit));
        return class_1269.field_5812;
    }

    /** What the local player looks at within reach: the first block the view ray hits, or null. */
    public static class_3965 crosshairTarget(class_1657 player, double reach) {
        class_243 eye = player.getEyePos();
        class_243 look = class_243.method_1030(player.method_36455(), player.method_36454());
        class_243 end = eye.method_1019(look.method_1021(reach));
        class_3965 hit = player.method_37908().method_17742(new class_3959(eye, end, class_3959.class_3960.OUTLINE,
                class_3959.class_242.NONE, player));
        return hit == null || hit.method_17783() != class_239.class_240.BLOCK ? null : hit;
    }

    /** The use key was let go while using an item over time: this side stops, and the server is told. */
    public void stopUsingItem(class_1657 player) {
        class_3244.sendToServer(class_3244::onReleaseUseItem);
        player.stopUsingItem();
    }

    public void interactEntity(class_1657 player, class_1297 target, class_1268 hand) {
        int id = target.method_5628();
        class_3244.sendToServer(h -> h.onPlayerInteractEntity(id, hand));
    }

    public void attackEntity(class_1657 player, class_1297 target) {
        int id = target.method_5628();
        class_3244.sendToServer(h -> h.onPlayerAttackEntity(id));
    }

    public void selectSlot(int slot) {
        class_746 player = client.field_1724;
        if (player != null) player.method_31548().selectedSlot = slot;
        class_3244.sendToServer(h -> h.onUpdateSelectedSlot(slot));
    }
}
