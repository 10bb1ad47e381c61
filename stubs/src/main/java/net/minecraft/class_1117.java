// Stand-in for the game class net.minecraft.client.sound.TickableSoundInstance (intermediary class_1117): not the real Minecraft class.
package net.minecraft;

public interface class_1117 extends class_1113 {
    boolean method_4793(); // isDone
    void method_16896(); // tick
}
