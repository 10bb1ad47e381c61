// Stand-in for the game class net.minecraft.client.gui.Drawable (intermediary class_4068): not the real Minecraft class.
package net.minecraft;

public interface class_4068 {
    void method_25394(class_332 context, int mouseX, int mouseY, float delta); // render
}
