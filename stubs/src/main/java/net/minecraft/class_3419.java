// Stand-in for the game class net.minecraft.sound.SoundCategory (intermediary class_3419): not the real Minecraft class.
package net.minecraft;

/** The volume groups of sounds. */
public enum class_3419 {
    MASTER("master"),
    field_15245("block"), // BLOCKS
    field_15248("player"), // PLAYERS
    field_15254("neutral"); // NEUTRAL

    private final String name;

    class_3419(String name) { this.name = name; }

    public String getName() { return name; }
}
