// Stand-in for the game class net.minecraft.world.LocalDifficulty (intermediary class_1266): not the real Minecraft class.
package net.minecraft;

/** The difficulty at a place: a base level (0 peaceful .. 3 hard) scaled by how long the world has run. */
public class class_1266 {
    private final int difficulty;
    private final float localDifficulty;

    public class_1266(int difficulty, long timeOfDay) {
        this.difficulty = difficulty;
        float days = Math.min(1.0F, Math.max(0.0F, (timeOfDay - 72000.0F) / 1440000.0F)) * 0.25F;
        this.localDifficulty = difficulty == 0 ? 0.0F : difficulty * (0.75F + days);
    }
}
