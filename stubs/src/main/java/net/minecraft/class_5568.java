// Stand-in for the game class ? (intermediary class_5568): not the real Minecraft class.
package net.minecraft;

public interface class_5568 {
    class_2338 method_24515(); // getBlockPos
    int method_5628(); // getId
    class_238 method_5829(); // getBoundingBox
}
