// Stand-in for the game class net.minecraft.client.gui.widget.TextWidget (intermediary class_7842): not the real Minecraft class.
package net.minecraft;

/**
 * Draws its message with shadow in opaque white, centred both ways; unlike the game's text widget,
 * alignment and colour can't be changed.
 */
public class class_7842 extends class_339 {
    private final class_327 textRenderer;
    private float horizontalAlignment = 0.5F;

    public class_7842(int width, int height, class_2561 message, class_327 textRenderer) { this(0, 0, width, height, message, textRenderer); }

    public class_7842(int x, int y, int width, int height, class_2561 message, class_327 textRenderer) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
        this.field_22763 = false;
    }

    public class_7842 method_48597() { horizontalAlignment = 0.5F; return this; } // alignCenter

    @Override
    protected void renderWidget(class_332 context, int mouseX, int mouseY, float delta) {
        int textWidth = textRenderer.method_27525(getMessage());
        int x = getX() + Math.round(horizontalAlignment * (width - textWidth));
        int y = getY() + (height - textRenderer.field_2000) / 2;
        context.method_51439(textRenderer, getMessage(), x, y, 0xFFFFFFFF, true);
    }
}
