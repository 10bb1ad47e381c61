// Stand-in for the game class net.minecraft.client.gui.widget.ButtonWidget (intermediary class_4185): not the real Minecraft class.
package net.minecraft;

public class class_4185 extends class_339 {
    protected final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_4185.class_7840 method_46430(class_2561 message, class_4185.class_4241 onPress) { return new class_7840(message, onPress); } // builder

    public void onPress() { onPress.onPress(this); }

    @Override public void onClick(double mouseX, double mouseY) { onPress(); }

    // net.minecraft.client.gui.widget.ButtonWidget.PressAction
    @FunctionalInterface
    public static interface class_4241 {
        void onPress(class_4185 button);
    }

    // net.minecraft.client.gui.widget.ButtonWidget.Builder
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        /**
         * This stub's builder has no tooltip(...) method, so this stays null and every built
         * button gets a null tooltip, while the game's Builder lets callers set one.
         */
        private class_7919 tooltip;
        private int x, y, width = 150, height = 20;

        public class_7840(class_2561 message, class_4241 onPress) { this.message = message; this.onPress = onPress; }

        public class_7840 position(int x, int y) { this.x = x; this.y = y; return this; }
        public class_7840 size(int width, int height) { this.width = width; this.height = height; return this; }
        public class_7840 method_46434(int x, int y, int width, int height) { return position(x, y).size(width, height); } // dimensions

        public class_4185 method_46431() { // build
            class_4185 button = new class_4185(x, y, width, height, message, onPress);
            button.method_47400(tooltip);
            return button;
        }
    }
}
