// Stand-in for the game class net.minecraft.world.StructureWorldAccess (intermediary class_5281): not the real Minecraft class.
package net.minecraft;

public interface class_5281 extends class_5425 {
    long method_8412(); // getSeed
}
