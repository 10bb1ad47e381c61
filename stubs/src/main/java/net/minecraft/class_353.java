// Stand-in for the game class net.minecraft.client.gui.widget.OptionListWidget (intermediary class_353): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/** A scrolling list of option rows, one or two widgets a row. */
public class class_353 extends class_339 {
    private static final int ROW_HEIGHT = 25;
    private final class_310 client;
    private final List<class_339[]> rows = new ArrayList<>();
    private final Map<class_7172<?>, class_339> optionWidgets = new IdentityHashMap<>();
    private int scroll;

    public class_353(class_310 client, int width, class_437 screen) {
        super(0, 32, width, Math.max(0, screen.height - 65), null);
        this.client = client;
    }

    public void method_20407(class_339 first, class_339 second) { rows.add(new class_339[] {first, second}); } // addWidgetEntry

    public void method_20408(class_7172<?>... options) { // addAll
        for (int i = 0; i < options.length; i += 2) {
            class_339 first = widgetFor(options[i], 150);
            class_339 second = i + 1 < options.length ? widgetFor(options[i + 1], 150) : null;
            rows.add(new class_339[] {first, second});
        }
    }

    private class_339 widgetFor(class_7172<?> option, int width) {
        class_339 widget = option.createWidget(client.field_1690, 0, 0, width);
        optionWidgets.put(option, widget);
        return widget;
    }

    public class_339 method_31046(class_7172<?> option) { return optionWidgets.get(option); } // getWidgetFor

    public List<class_339> widgets() {
        layout();
        List<class_339> out = new ArrayList<>();
        for (class_339[] row : rows) for (class_339 w : row) if (w != null) out.add(w);
        return out;
    }

    public void setScroll(int scroll) { this.scroll = Math.max(0, Math.min(scroll, Math.max(0, rows.size() * ROW_HEIGHT - height))); }

    /** Scrolls so that {@code widget}'s row is inside the list's area. */
    public void scrollTo(class_339 widget) {
        for (int i = 0; i < rows.size(); i++) {
            for (class_339 w : rows.get(i)) if (w == widget) setScroll(i * ROW_HEIGHT - height / 2);
        }
        layout();
    }

    public boolean contains(class_339 widget) {
        for (class_339[] row : rows) for (class_339 w : row) if (w == widget) return true;
        return false;
    }

    private void layout() {
        int centre = width / 2;
        for (int i = 0; i < rows.size(); i++) {
            class_339[] row = rows.get(i);
            int y = getY() + 4 + i * ROW_HEIGHT - scroll;
            if (row[1] == null) {
                row[0].setPosition(centre - row[0].getWidth() / 2, y);
            } else {
                row[0].setPosition(centre - 155, y);
                row[1].setPosition(centre + 5, y);
            }
        }
    }

    /**
     * Only rows lying wholly within the list area are drawn and can be clicked, whereas the game
     * draws rows that are partly visible and clips them at the list's edges.
     */
    private boolean inside(class_339 w) { return w.getY() >= getY() && w.getY() + w.getHeight() <= getY() + height; }

    @Override
    protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
        layout();
        for (class_339[] row : rows) for (class_339 w : row) if (w != null && inside(w)) w.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        layout();
        for (class_339[] row : rows) {
            for (class_339 w : row) if (w != null && inside(w) && w.mouseClicked(mouseX, mouseY, button)) return true;
        }
        return false;
    }
}
