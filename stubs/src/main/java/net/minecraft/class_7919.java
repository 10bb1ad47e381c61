// Stand-in for the game class net.minecraft.client.gui.tooltip.Tooltip (intermediary class_7919): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_7919 {
    private final class_2561 message;

    private class_7919(class_2561 message) { this.message = message; }

    public static class_7919 method_47407(class_2561 message) { return new class_7919(message); } // of

    public List<class_2561> getLines(class_327 textRenderer) {
        List<class_2561> lines = new ArrayList<>();
        for (String s : textRenderer.wrapLines(message, 170)) lines.add(class_2561.method_43470(s));
        return lines;
    }
}
