// Stand-in for the game class net.minecraft.item.ItemConvertible (intermediary class_1935): not the real Minecraft class.
package net.minecraft;

public interface class_1935 {
    class_1792 method_8389(); // asItem
}
