// Stand-in for the game class net.minecraft.client.sound.SoundInstance (intermediary class_1113): not the real Minecraft class.
package net.minecraft;

public interface class_1113 {
    class_2960 getId();
    class_3419 getCategory();
    boolean isRepeatable();
    boolean isRelative();
    int getRepeatDelay();
    float getVolume();
    float getPitch();
    double getX();
    double getY();
    double getZ();
    class_1114 getAttenuationType();

    default boolean method_4785() { return false; } // shouldAlwaysPlay
    default boolean canPlay() { return true; }

    // net.minecraft.client.sound.SoundInstance.AttenuationType
    public static enum class_1114 {
        field_5476, // LINEAR
        field_5478; // NONE
    }
}
