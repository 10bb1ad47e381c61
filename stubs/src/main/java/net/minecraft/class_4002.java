// Stand-in for the game class net.minecraft.client.particle.SpriteProvider (intermediary class_4002): not the real Minecraft class.
package net.minecraft;

/** The sprites of a particle type, here named by their texture ids (there is no atlas). */
public interface class_4002 {
    class_2960 getSprite(class_5819 random);
}
