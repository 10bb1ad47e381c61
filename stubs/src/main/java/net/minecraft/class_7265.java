// Stand-in for the game class ? (intermediary class_7265): not the real Minecraft class.
package net.minecraft;

public interface class_7265 {
    class_243 method_19538(); // getPos
    boolean method_31481(); // isRemoved
    class_1937 method_37908(); // getWorld
    class_238 method_5829(); // getBoundingBox
}
