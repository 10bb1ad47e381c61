// Stand-in for the game class net.minecraft.client.option.KeyBinding (intermediary class_304): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_304 implements java.lang.Comparable<class_304> {
    private static final Map<String, class_304> KEYS_BY_ID = new LinkedHashMap<>();

    private final String translationKey;
    private final class_3675.Key defaultKey;
    private final String category;
    private class_3675.Key boundKey;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, int code, String category) { this(translationKey, class_3675.class_307.field_1668, code, category); }

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.boundKey = type.createFromCode(code);
        this.defaultKey = boundKey;
        this.category = category;
        KEYS_BY_ID.put(translationKey, this);
    }

    /** Every binding made so far, by translation key (vanilla ones and mods'). */
    public static Map<String, class_304> byId() { return Collections.unmodifiableMap(KEYS_BY_ID); }
    public static class_304 byId(String translationKey) { return KEYS_BY_ID.get(translationKey); }
    public static Collection<class_304> all() { return Collections.unmodifiableCollection(KEYS_BY_ID.values()); }

    /** A key went down: every binding on it counts one press and is held. */
    public static void onKeyPressed(class_3675.Key key) {
        for (class_304 b : bindingsFor(key)) { b.timesPressed++; b.pressed = true; }
    }

    public static void setKeyPressed(class_3675.Key key, boolean pressed) {
        for (class_304 b : bindingsFor(key)) b.setPressed(pressed);
    }

    private static List<class_304> bindingsFor(class_3675.Key key) {
        List<class_304> out = new ArrayList<>();
        for (class_304 b : KEYS_BY_ID.values()) if (b.boundKey == key) out.add(b);
        return out;
    }

    /** Re-reads the held state of every keyboard-bound binding from the keyboard (after a screen closed). */
    public static void updatePressedStates() {
        for (class_304 b : KEYS_BY_ID.values()) {
            if (b.boundKey.getCategory() == class_3675.class_307.field_1668) b.pressed = class_3675.isKeyPressed(0L, b.boundKey.getCode());
        }
    }

    public static void unpressAll() { for (class_304 b : KEYS_BY_ID.values()) b.reset(); }

    public String getTranslationKey() { return translationKey; }
    public class_3675.Key getBoundKey() { return boundKey; }
    public void setBoundKey(class_3675.Key key) { this.boundKey = key; }

    public boolean method_1434() { return pressed; } // isPressed
    public void setPressed(boolean pressed) { this.pressed = pressed; }

    /** Counts one press down; true while presses remain to be handled. */
    public boolean method_1436() { // wasPressed
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    private void reset() { timesPressed = 0; pressed = false; }

    public class_2561 method_16007() { return boundKey.getLocalizedText(); } // getBoundKeyLocalizedText

    @Override
    public int compareTo(class_304 other) {
        int c = category.compareTo(other.category);
        return c != 0 ? c : translationKey.compareTo(other.translationKey);
    }

    @Override public String toString() { return translationKey + "=" + boundKey; }
}
