// Stand-in for the game class net.minecraft.entity.player.ItemCooldownManager (intermediary class_1796): not the real Minecraft class.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Per-item cooldowns counted in this manager's own ticks. */
public class class_1796 {
    private final Map<class_1792, int[]> entries = new HashMap<>(); // item -> {startTick, endTick}
    private int tick;

    public boolean method_7904(class_1792 item) { // isCoolingDown
        return getCooldownProgress(item) > 0.0F;
    }

    public float getCooldownProgress(class_1792 item) {
        int[] e = entries.get(item);
        if (e == null) return 0.0F;
        float total = e[1] - e[0];
        float left = e[1] - tick;
        return Math.max(0.0F, Math.min(1.0F, left / total));
    }

    public void method_7906(class_1792 item, int duration) { // set
        entries.put(item, new int[] {tick, tick + duration});
    }

    public void update() {
        tick++;
        entries.values().removeIf(e -> e[1] <= tick);
    }
}
