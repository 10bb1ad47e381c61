// Stand-in for the game class net.minecraft.world.GameRules (intermediary class_1928): not the real Minecraft class.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Named world settings (booleans and integers) with defaults; each GameRules holds its own values. */
public class class_1928 {
    private static final Map<String, class_4313<?>> KEYS = new LinkedHashMap<>();

    public static final class_1928.class_4313<Boolean> DO_DAYLIGHT_CYCLE = register("doDaylightCycle", true);
    public static final class_1928.class_4313<Boolean> DO_WEATHER_CYCLE = register("doWeatherCycle", true);
    public static final class_1928.class_4313<Boolean> field_19393 = register("doEntityDrops", true); // DO_ENTITY_DROPS (inferred: a broken balloon drops its item)

    private final Map<class_4313<?>, Object> values = new HashMap<>();

    private static <T> class_1928.class_4313<T> register(String name, T defaultValue) {
        class_4313<T> key = new class_4313<>(name, defaultValue);
        KEYS.put(name, key);
        return key;
    }

    public <T> T get(class_1928.class_4313<T> key) {
        @SuppressWarnings("unchecked") T v = (T) values.get(key);
        return v != null ? v : key.defaultValue();
    }

    public boolean method_8355(class_1928.class_4313<Boolean> key) { return get(key); } // getBoolean

    // net.minecraft.world.GameRules.Key
    public static final class class_4313<T> {
        private final String name;
        private final T defaultValue;

        class_4313(String name, T defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        public T defaultValue() { return defaultValue; }

        @Override
        public String toString() { return name; }
    }
}
