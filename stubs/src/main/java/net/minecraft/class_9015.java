// Stand-in for the game class ? (intermediary class_9015): not the real Minecraft class.
package net.minecraft;

public interface class_9015 {
    class_2561 method_5476(); // getDisplayName
}
