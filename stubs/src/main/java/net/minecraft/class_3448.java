// Stand-in for the game class net.minecraft.stat.StatType (intermediary class_3448): not the real Minecraft class.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Map;

/** A kind of statistic over the values of a registry; one stat per value. */
public class class_3448<T> {
    private final class_2378<T> registry;
    private final Map<T, class_3445<T>> stats = new IdentityHashMap<>();

    public class_3448(class_2378<T> registry) { this.registry = registry; }

    public class_2378<T> getRegistry() { return registry; }

    public synchronized class_3445<T> method_14956(T value) { return stats.computeIfAbsent(value, v -> new class_3445<>(this, v)); } // getOrCreateStat
}
