// Stand-in for the game class ? (intermediary class_2165): not the real Minecraft class.
package net.minecraft;

public interface class_2165 {
    void method_43496(class_2561 p0); // sendMessage
}
