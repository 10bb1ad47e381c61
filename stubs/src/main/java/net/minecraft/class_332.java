// Stand-in for the game class net.minecraft.client.gui.DrawContext (intermediary class_332): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Records everything it is asked to draw (there is no screen), positions already put through the pose. */
public class class_332 {
    /** One drawn thing: kind (text, fill, texture, gui_texture, item, tooltip), its box, colour, text or texture. */
    public record Entry(String kind, int x1, int y1, int x2, int y2, int color, String text, class_2960 texture) {
        @Override
        public String toString() {
            return switch (kind) {
                case "text", "tooltip" -> kind + " \"" + text + "\" at " + x1 + "," + y1 + String.format(" #%08X", color);
                case "fill" -> String.format("fill %d,%d..%d,%d #%08X", x1, y1, x2, y2, color);
                case "item" -> "item " + text + " at " + x1 + "," + y1;
                default -> kind + " " + texture + " at " + x1 + "," + y1 + " size " + (x2 - x1) + "x" + (y2 - y1);
            };
        }
    }

    private final class_310 client;
    private final int width, height;
    private final class_4587 matrices = new class_4587();
    private final List<Entry> entries = new ArrayList<>();

    public class_332(class_310 client, int scaledWidth, int scaledHeight) {
        this.client = client;
        this.width = scaledWidth;
        this.height = scaledHeight;
    }

    public List<Entry> entries() { return Collections.unmodifiableList(entries); }

    public int method_51421() { return width; } // getScaledWindowWidth
    public int method_51443() { return height; } // getScaledWindowHeight
    public class_4587 method_51448() { return matrices; } // getMatrices

    private int[] at(float x, float y) {
        Matrix4f m = matrices.method_23760().method_23761();
        Vector3f p = m.transformPosition(x, y, 0, new Vector3f());
        return new int[] {Math.round(p.x), Math.round(p.y)};
    }

    private void record(String kind, float x1, float y1, float x2, float y2, int color, String text, class_2960 texture) {
        int[] a = at(x1, y1), b = at(x2, y2);
        entries.add(new Entry(kind, Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]), color, text, texture));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) { record("fill", x1, y1, x2, y2, color, null, null); } // fill

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) { // drawText
        if (text == null) return 0;
        int w = textRenderer.method_1727(text);
        record("text", x, y, x + w, y + textRenderer.field_2000, color, class_327.stripFormatting(text), null);
        return x + w + (shadow ? 1 : 0);
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) { // drawText
        return method_51433(textRenderer, class_327.plain(text), x, y, color, shadow);
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) { // drawCenteredTextWithShadow
        method_51433(textRenderer, text, centerX - textRenderer.method_1727(text) / 2, y, color, true);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) { // drawCenteredTextWithShadow
        method_25300(textRenderer, class_327.plain(text), centerX, y, color);
    }

    public void method_51440(class_327 textRenderer, class_5348 text, int x, int y, int width, int color) { // drawTextWrapped
        for (String line : textRenderer.wrapLines(text, width)) {
            method_51433(textRenderer, line, x, y, color, false);
            y += textRenderer.field_2000;
        }
    }

    /**
     * The u, v and texture size arguments are ignored here, so only the target box is recorded,
     * whereas Minecraft samples that region of the texture.
     */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) { // drawTexture
        record("texture", x, y, x + width, y + height, -1, null, texture);
    }

    public void method_52706(class_2960 sprite, int x, int y, int width, int height) { // drawGuiTexture
        record("gui_texture", x, y, x + width, y + height, -1, null, sprite);
    }

    public void drawItem(class_1799 stack, int x, int y) {
        if (stack.method_7960()) return;
        String name = class_7923.field_41178.method_10221(stack.method_7909()) + (stack.method_7947() > 1 ? " x" + stack.method_7947() : "");
        record("item", x, y, x + 16, y + 16, -1, name, null);
        if (client != null) {
            matrices.method_22903();
            matrices.method_46416(x + 8, y + 8, 150);
            matrices.method_22905(16.0F, -16.0F, 16.0F);
            client.getItemRenderer().method_23179(stack, class_811.GUI, false, matrices, client.frameBuffers(), 0xF000F0,
                    class_4608.field_21444, client.getItemRenderer().getModel(stack));
            matrices.method_22909();
        }
    }

    /**
     * Only the text lines are recorded, always offset 12 pixels right and up from the mouse,
     * whereas Minecraft also draws a background box and moves the tooltip to stay on screen.
     */
    public void drawTooltip(class_327 textRenderer, List<class_2561> lines, int x, int y) {
        int lineY = y - 12;
        for (class_2561 line : lines) {
            String s = class_327.plain(line);
            record("tooltip", x + 12, lineY, x + 12 + textRenderer.method_1727(s), lineY + textRenderer.field_2000, 0xFFFFFFFF, s, null);
            lineY += textRenderer.field_2000 + 1;
        }
    }
}
