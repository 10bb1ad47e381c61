// Stand-in for the game class net.minecraft.client.gui.Element (intermediary class_364): not the real Minecraft class.
package net.minecraft;

public interface class_364 {
    default boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
    default boolean keyPressed(int keyCode, int scanCode, int modifiers) { return false; }
    default boolean isMouseOver(double mouseX, double mouseY) { return false; }
    default boolean isFocused() { return false; }
}
