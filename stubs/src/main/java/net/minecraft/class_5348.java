// Stand-in for the game class net.minecraft.text.StringVisitable (intermediary class_5348): not the real Minecraft class.
package net.minecraft;

/** Something that reads as a plain string. */
public interface class_5348 {
    String getString();
}
