// Stand-in for the game class net.minecraft.client.gui.screen.Screen (intermediary class_437): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 implements class_4068, class_364 {
    public class_310 field_22787; // client
    public class_327 field_22793; // textRenderer
    public int width, height;
    protected final class_2561 title;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();

    protected class_437(class_2561 title) { this.title = title; }

    public class_2561 getTitle() { return title; }

    /** Attaches the screen to the client at a size and (re)builds its widgets. */
    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.width = width;
        this.height = height;
        children.clear();
        drawables.clear();
        method_25426();
    }

    protected void method_25426() {} // init

    public void method_25432() {} // removed

    public void tick() {}

    public void close() { field_22787.method_1507(null); }

    public boolean shouldPause() { return true; }

    public static boolean method_25442() { // hasShiftDown
        return class_3675.isKeyPressed(0L, GLFW.GLFW_KEY_LEFT_SHIFT) || class_3675.isKeyPressed(0L, GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    /** Adds a widget that is both drawn and clicked. */
    public <T extends class_364> T method_37063(T child) { // addDrawableChild
        if (child instanceof class_4068 d) drawables.add(d);
        children.add(child);
        return child;
    }

    protected <T extends class_4068> T addDrawable(T drawable) { drawables.add(drawable); return drawable; }

    /** Every widget on the screen, including the ones inside lists. */
    public List<class_339> widgets() {
        List<class_339> out = new ArrayList<>();
        for (class_364 c : children) {
            if (c instanceof class_353 list) out.addAll(list.widgets());
            else if (c instanceof class_339 w) out.add(w);
        }
        return out;
    }

    /**
     * The first widget whose label reads {@code label} (or starts with it followed by ':'), or whose option has that
     * translation key.
     */
    public class_339 findWidget(String label) {
        class_339 found = findWidgetUnrevealed(label);
        if (found != null) reveal(found);
        return found;
    }

    /** Scrolls the list holding the widget (if any) so that the widget is in view and can be clicked. */
    public void reveal(class_339 widget) {
        for (class_364 c : children) if (c instanceof class_353 list && list.contains(widget)) list.scrollTo(widget);
    }

    private class_339 findWidgetUnrevealed(String label) {
        for (class_339 w : widgets()) {
            if (w instanceof class_7172.CyclingWidget<?> c && c.option().getKey().equals(label)) return w;
            if (w instanceof class_7172.SliderWidget<?> sl && sl.option().getKey().equals(label)) return w;
            if (w.getMessage() == null) continue;
            String text = class_327.plain(w.getMessage());
            if (text.equals(label) || text.startsWith(label + ":")) return w;
        }
        return null;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        for (class_4068 d : new ArrayList<>(drawables)) d.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (class_364 child : new ArrayList<>(children)) {
            if (child.mouseClicked(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) { close(); return true; }
        for (class_364 child : new ArrayList<>(children)) {
            if (child.keyPressed(keyCode, scanCode, modifiers)) return true;
        }
        return false;
    }
}
