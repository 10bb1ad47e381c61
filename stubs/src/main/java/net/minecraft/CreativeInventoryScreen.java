// Stand-in for the game class net.minecraft.client.gui.screen.ingame.CreativeInventoryScreen (no intermediary name: the mod never names it): not the real Minecraft class.
package net.minecraft;

import java.util.List;

/** The creative inventory (the inventory key in creative mode): a tab per item group, the chosen tab's name and items. */
public class CreativeInventoryScreen extends class_465<CreativeInventoryScreen.Handler> {
    public CreativeInventoryScreen(class_746 player, class_1761 tab) {
        super(new Handler(tab.getDisplayStacks(new class_1761.DisplayContext(class_7699.method_45397(), player.method_5687(2),
                player.method_37908().method_30349()))), player.method_31548(), tab.getDisplayName());
    }

    @Override
    protected void method_25426() { // init
        super.method_25426();
        int x = field_2776;
        for (class_1761 tab : class_7923.field_44687) {
            method_37063(class_4185.method_46430(tab.getDisplayName(), b -> field_22787.method_1507(new CreativeInventoryScreen(field_22787.field_1724, tab)))
                    .method_46434(x, field_2800 - 28, 26, 28).method_46431());
            x += 27;
        }
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) { // drawBackground: the tabs' icons
        int x = field_2776;
        for (class_1761 tab : class_7923.field_44687) {
            context.drawItem(tab.getIcon(), x + 5, field_2800 - 22);
            x += 27;
        }
    }

    /** The tab's items, one slot each, nine to a row (this side only: the creative player takes what they like). */
    public static class Handler extends class_1703 {
        Handler(List<class_1799> stacks) {
            super(null, 0);
            class_1277 items = new class_1277(stacks.size());
            for (int i = 0; i < stacks.size(); i++) {
                items.setStack(i, stacks.get(i));
                method_7621(new class_1735(items, i, 9 + i % 9 * 18, 18 + i / 9 * 18));
            }
        }

        @Override public boolean method_7597(class_1657 player) { return true; } // canUse
        @Override public class_1799 method_7601(class_1657 player, int index) { return class_1799.field_8037; } // quickMove
    }
}
