// Stand-in for the game class net.minecraft.entity.EntityData (intermediary class_1315): not the real Minecraft class.
package net.minecraft;

/** Data shared by a group of mobs spawned together; the plain host keeps none. */
public interface class_1315 {
}
