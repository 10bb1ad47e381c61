// Stand-in for the game class net.minecraft.client.gui.widget.ClickableWidget (intermediary class_339): not the real Minecraft class.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364 {
    public boolean field_22763 = true; // active
    public boolean field_22764 = true; // visible
    protected int width, height;
    private int x, y;
    private class_2561 message;
    private class_7919 tooltip;
    private boolean focused;
    protected boolean hovered;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x; this.y = y; this.width = width; this.height = height; this.message = message;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public void setPosition(int x, int y) { this.x = x; this.y = y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public class_2561 getMessage() { return message; }
    public void method_25355(class_2561 message) { this.message = message; } // setMessage
    public void method_47400(class_7919 tooltip) { this.tooltip = tooltip; } // setTooltip
    @Override public boolean isFocused() { return focused; }

    @Override
    public final void method_25394(class_332 context, int mouseX, int mouseY, float delta) { // render
        if (!field_22764) return;
        hovered = isMouseOver(mouseX, mouseY);
        renderWidget(context, mouseX, mouseY, delta);
        if (hovered && tooltip != null) {
            class_310 client = class_310.method_1551();
            if (client != null) context.drawTooltip(client.field_1772, tooltip.getLines(client.field_1772), mouseX, mouseY);
        }
    }

    /** A plain button face: a filled box, lighter when usable, with the message centred on it. */
    protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
        // In Minecraft this method is abstract, so each widget draws its own face; this stub gives
        // every widget this filled box instead.
        context.method_25294(x, y, x + width, y + height, field_22763 ? (hovered ? 0xFF8F8F8F : 0xFF6F6F6F) : 0xFF3F3F3F);
        class_310 client = class_310.method_1551();
        if (client != null && message != null) {
            class_327 tr = client.field_1772;
            context.method_27534(tr, message, x + width / 2, y + (height - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
        }
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return field_22764 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /**
     * No click sound is played, whereas Minecraft plays one before calling onClick.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (field_22763 && field_22764 && button == 0 && isMouseOver(mouseX, mouseY)) {
            onClick(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (field_22763 && field_22764 && focused && (keyCode == 257 || keyCode == 32 || keyCode == 335)) {
            onClick(x + width / 2.0, y + height / 2.0);
            return true;
        }
        return false;
    }

    public void onClick(double mouseX, double mouseY) {}

    @Override public String toString() { return getClass().getSimpleName() + "[" + (message == null ? "" : class_327.plain(message)) + "]"; }
}
