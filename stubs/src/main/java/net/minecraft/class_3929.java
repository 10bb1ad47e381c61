// Stand-in for the game class net.minecraft.client.gui.screen.ingame.HandledScreens (intermediary class_3929): not the real Minecraft class.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new LinkedHashMap<>();

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) { // register
        class_3930<?, ?> old = PROVIDERS.put(type, provider);
        if (old != null) throw new IllegalStateException("Duplicate registration for " + type);
    }

    /** Makes and shows the screen registered for the handler's type; false when none is registered. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean open(class_3917<?> type, class_310 client, class_1703 handler, class_2561 title) {
        class_3930 provider = PROVIDERS.get(type);
        if (provider == null) {
            System.err.println("Failed to create screen for menu type: " + type);
            return false;
        }
        client.method_1507((class_437) provider.create(handler, client.field_1724.method_31548(), title));
        return true;
    }

    static { method_17542(class_2281.MENU, GenericContainerScreen::new); } // the game's own menus

    /** A chest's screen: its rows of slots over the player's inventory. */
    public static class GenericContainerScreen extends class_465<class_2281.Menu> {
        public GenericContainerScreen(class_2281.Menu handler, class_1661 inventory, class_2561 title) {
            super(handler, inventory, title);
            this.field_2779 = 168;
        }

        @Override
        protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) { // drawBackground
            context.method_25294(field_2776, field_2800, field_2776 + field_2792, field_2800 + field_2779, 0xFFC6C6C6);
        }
    }

    // net.minecraft.client.gui.screen.ingame.HandledScreens.Provider
    @FunctionalInterface
    public static interface class_3930<M extends class_1703, U extends class_437> {
        U create(M handler, class_1661 playerInventory, class_2561 title);
    }
}
