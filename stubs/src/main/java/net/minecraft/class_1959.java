// Stand-in for the game class net.minecraft.world.biome.Biome (intermediary class_1959): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A biome: its climate and the placed features generated in it. */
public class class_1959 {
    private final float temperature;
    private final float downfall;
    private final boolean hasPrecipitation;
    private final List<class_5321<class_6796>> features = new ArrayList<>();

    public class_1959(float temperature, float downfall, boolean hasPrecipitation) {
        this.temperature = temperature;
        this.downfall = downfall;
        this.hasPrecipitation = hasPrecipitation;
    }

    public float getTemperature() { return temperature; }
    public boolean hasPrecipitation() { return hasPrecipitation; }
}
