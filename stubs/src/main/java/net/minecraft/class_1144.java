// Stand-in for the game class net.minecraft.client.sound.SoundManager (intermediary class_1144): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the sounds that are playing (there is no audio device): tickable ones are ticked each client tick and dropped
 * when done; one-shot sounds count as playing for {@link #ONE_SHOT_TICKS} ticks. Every start is also logged.
 */
public class class_1144 {
    public static final int ONE_SHOT_TICKS = 20;
    private static final int LOG_SIZE = 256;

    /** A start of a sound: the client tick it started on and what it was. */
    public record Started(long tick, class_2960 id, class_3419 category, float volume, float pitch, double x, double y, double z) {
        @Override public String toString() {
            return String.format(java.util.Locale.ROOT, "t%d %s vol=%.2f pitch=%.2f", tick, id, volume, pitch);
        }
    }

    private final List<class_1113> playing = new ArrayList<>();
    private final List<Integer> ages = new ArrayList<>();
    private final List<Started> started = new ArrayList<>();
    private long ticks;

    public void method_4873(class_1113 sound) { // play
        if (!sound.canPlay()) return;
        if (sound instanceof class_1117 tickable && tickable.method_4793()) return;
        if (sound.getVolume() <= 0.0F && !sound.method_4785()) return;
        playing.add(sound);
        ages.add(0);
        started.add(new Started(ticks, sound.getId(), sound.getCategory(), sound.getVolume(), sound.getPitch(),
                sound.getX(), sound.getY(), sound.getZ()));
        if (started.size() > LOG_SIZE) started.remove(0);
    }

    public void tick() {
        ticks++;
        for (int i = playing.size() - 1; i >= 0; i--) {
            class_1113 sound = playing.get(i);
            int age = ages.get(i) + 1;
            ages.set(i, age);
            boolean over;
            if (sound instanceof class_1117 tickable) {
                if (!tickable.method_4793()) tickable.method_16896();
                over = tickable.method_4793();
            } else {
                over = !sound.isRepeatable() && age >= ONE_SHOT_TICKS;
            }
            if (over) { playing.remove(i); ages.remove(i); }
        }
    }

    public void stopAll() { playing.clear(); ages.clear(); }

    /** What is playing now. */
    public List<class_1113> playing() { return Collections.unmodifiableList(playing); }
    /** The most recent starts, oldest first. */
    public List<Started> started() { return Collections.unmodifiableList(started); }
}
