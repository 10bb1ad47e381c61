// Stand-in for the game class ? (intermediary class_1275): not the real Minecraft class.
package net.minecraft;

public interface class_1275 {
    class_2561 method_5476(); // getDisplayName
    class_2561 method_5797(); // getCustomName
}
