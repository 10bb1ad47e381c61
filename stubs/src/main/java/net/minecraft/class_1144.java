// Stand-in for the game class net.minecraft.client.sound.SoundManager (intermediary class_1144): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the sounds that are playing (there is no audio device): tickable ones are ticked each client tick and dropped
 * when done; one-shot sounds count as playing for {@link #ONE_SHOT_TICKS} ticks. Every start is also logged.
 * An event plays only if its namespace's assets/&lt;ns&gt;/sounds.json defines it with a sound file that is there;
 * the game's own (minecraft) sounds.json and sound files aren't here, so its events count as defined.
 */
public class class_1144 {
    public static final int ONE_SHOT_TICKS = 20;
    private static final int LOG_SIZE = 256;
    private static final Logger LOG = LoggerFactory.getLogger("SoundManager");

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
    private final Map<String, Set<class_2960>> defined = new HashMap<>();

    public void method_4873(class_1113 sound) { // play
        if (!sound.canPlay()) return;
        class_2960 id = sound.getId();
        if (!id.method_12836().equals(class_2960.DEFAULT_NAMESPACE) && !defined.computeIfAbsent(id.method_12836(), class_1144::load).contains(id)) {
            LOG.warn("Unable to play unknown soundEvent: {}", id);
            return;
        }
        if (sound instanceof class_1117 tickable && tickable.method_4793()) return;
        if (sound.getVolume() <= 0.0F && !sound.method_4785()) return;
        playing.add(sound);
        ages.add(0);
        started.add(new Started(ticks, sound.getId(), sound.getCategory(), sound.getVolume(), sound.getPitch(),
                sound.getX(), sound.getY(), sound.getZ()));
        if (started.size() > LOG_SIZE) started.remove(0);
    }

    /** The events a namespace's sounds.json defines with at least one sound file (assets/&lt;ns&gt;/sounds/&lt;path&gt;.ogg) present. */
    private static Set<class_2960> load(String namespace) {
        Set<class_2960> events = new HashSet<>();
        JsonObject json = class_310.assetJson("assets/" + namespace + "/sounds.json");
        if (json == null) return events;
        for (var e : json.entrySet()) {
            class_2960 event = class_2960.method_60655(namespace, e.getKey());
            for (JsonElement s : e.getValue().getAsJsonObject().getAsJsonArray("sounds")) {
                class_2960 file = class_2960.parse(s.isJsonObject() ? s.getAsJsonObject().get("name").getAsString() : s.getAsString());
                if (class_310.asset("assets/" + file.method_12836() + "/sounds/" + file.method_12832() + ".ogg") != null) events.add(event);
                else LOG.warn("File {} does not exist, cannot add it to event {}", file, event);
            }
        }
        return events;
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
