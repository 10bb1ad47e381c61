// Stand-in for the game class net.minecraft.client.sound.SoundInstance (intermediary class_1113): not the real Minecraft class.
package net.minecraft;

public interface class_1113 {
    class_2960 getId();
    class_3419 getCategory();
    boolean isRepeatable();
    float getVolume();
    float getPitch();
    double getX();
    double getY();
    double getZ();

    default boolean method_4785() { return false; } // shouldAlwaysPlay
    default boolean canPlay() { return true; }

    // net.minecraft.client.sound.SoundInstance.AttenuationType
    public static enum class_1114 {
        field_5476, // LINEAR
        field_5478; // NONE
    }
}
