// Stand-in for the game class net.minecraft.world.gen.feature.FeatureConfig (intermediary class_3037): not the real Minecraft class.
package net.minecraft;

/** The settings a feature is placed with. */
public interface class_3037 {
}
