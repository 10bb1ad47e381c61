// Stand-in for the game class ? (intermediary class_5354): not the real Minecraft class.
package net.minecraft;

public interface class_5354 {
    void method_5980(class_1309 p0); // setTarget
}
