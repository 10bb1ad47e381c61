// Stand-in for the game class ? (intermediary class_9460): not the real Minecraft class.
package net.minecraft;

public interface class_9460 {
    class_1799 method_6118(class_1304 p0); // getEquippedStack
}
