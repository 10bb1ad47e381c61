// Stand-in for the game class net.minecraft.client.util.InputUtil (intermediary class_3675): not the real Minecraft class.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.lwjgl.glfw.GLFW;

/** Keys and the stand-in keyboard: which key codes are held right now (there is no real window). */
public class class_3675 {
    private static final Set<Integer> HELD_KEYS = new HashSet<>();
    private static final Map<String, Key> BY_TRANSLATION_KEY = new HashMap<>();

    /**
     * The window argument is ignored and only the codes set through setKeyHeld count as held,
     * whereas the game asks GLFW about the given window.
     */
    public static boolean isKeyPressed(long window, int code) { return HELD_KEYS.contains(code); }
    public static void setKeyHeld(int code, boolean held) { if (held) HELD_KEYS.add(code); else HELD_KEYS.remove(code); }
    public static void releaseAll() { HELD_KEYS.clear(); }

    public static Key fromKeyCode(int code) { return class_307.field_1668.createFromCode(code); }
    /** The key a translation key names ("key.keyboard.r", "key.mouse.right"), or null. */
    public static Key fromTranslationKey(String translationKey) {
        Key known = BY_TRANSLATION_KEY.get(translationKey);
        if (known != null) return known;
        if (translationKey.startsWith("key.keyboard.")) {
            String name = translationKey.substring("key.keyboard.".length());
            for (int code = GLFW.GLFW_KEY_SPACE; code <= GLFW.GLFW_KEY_LAST; code++) {
                if (keyName(code).equals(name)) return class_307.field_1668.createFromCode(code);
            }
        } else if (translationKey.startsWith("key.mouse.")) {
            String name = translationKey.substring("key.mouse.".length());
            int button = switch (name) {
                case "left" -> 0;
                case "right" -> 1;
                case "middle" -> 2;
                default -> { try { yield Integer.parseInt(name) - 1; } catch (NumberFormatException e) { yield -1; } }
            };
            if (button >= 0) return class_307.MOUSE.createFromCode(button);
        }
        // An unknown translation key gives null here, unlike the game, which throws an
        // IllegalArgumentException.
        return null;
    }

    /** The name part of a key's translation key ("r", "left.shift", "space"...). */
    static String keyName(int code) {
        if (code >= GLFW.GLFW_KEY_A && code <= GLFW.GLFW_KEY_Z) return String.valueOf((char) ('a' + code - GLFW.GLFW_KEY_A));
        if (code >= GLFW.GLFW_KEY_0 && code <= GLFW.GLFW_KEY_9) return String.valueOf((char) ('0' + code - GLFW.GLFW_KEY_0));
        if (code >= GLFW.GLFW_KEY_F1 && code <= GLFW.GLFW_KEY_F25) return "f" + (code - GLFW.GLFW_KEY_F1 + 1);
        return switch (code) {
            case GLFW.GLFW_KEY_SPACE -> "space";
            case GLFW.GLFW_KEY_LEFT_SHIFT -> "left.shift";
            case GLFW.GLFW_KEY_RIGHT_SHIFT -> "right.shift";
            case GLFW.GLFW_KEY_LEFT_CONTROL -> "left.control";
            case GLFW.GLFW_KEY_RIGHT_CONTROL -> "right.control";
            case GLFW.GLFW_KEY_LEFT_ALT -> "left.alt";
            case GLFW.GLFW_KEY_RIGHT_ALT -> "right.alt";
            case GLFW.GLFW_KEY_TAB -> "tab";
            case GLFW.GLFW_KEY_ESCAPE -> "escape";
            case GLFW.GLFW_KEY_ENTER -> "enter";
            case GLFW.GLFW_KEY_BACKSPACE -> "backspace";
            case GLFW.GLFW_KEY_UP -> "up";
            case GLFW.GLFW_KEY_DOWN -> "down";
            case GLFW.GLFW_KEY_LEFT -> "left";
            case GLFW.GLFW_KEY_RIGHT -> "right";
            case GLFW.GLFW_KEY_SLASH -> "slash";
            // Every key not listed here, such as most punctuation, is named "unknown", so they all
            // share one translation key, and each new one replaces the previous one in the lookup
            // table, unlike the game, which gives each key its own name.
            default -> "unknown";
        };
    }

    /** A key on one of the input devices. */
    public static final class Key {
        private final class_307 type;
        private final int code;
        private final String translationKey;

        Key(class_307 type, int code, String translationKey) {
            this.type = type;
            this.code = code;
            this.translationKey = translationKey;
            BY_TRANSLATION_KEY.put(translationKey, this);
        }

        public class_307 getCategory() { return type; }
        public int getCode() { return code; }
        public String getTranslationKey() { return translationKey; }

        /** Letters and digits show as themselves; other keys by their translation. */
        public class_2561 getLocalizedText() {
            if (type == class_307.field_1668) {
                String name = keyName(code);
                if (name.length() == 1) return class_2561.method_43470(name.toUpperCase(java.util.Locale.ROOT));
            }
            return class_2561.method_43471(translationKey);
        }

        @Override public String toString() { return translationKey; }
    }

    // net.minecraft.client.util.InputUtil.Type
    public static enum class_307 {
        field_1668("key.keyboard"), // KEYSYM
        SCANCODE("scancode"),
        MOUSE("key.mouse");

        private final String name;
        private final Map<Integer, Key> map = new HashMap<>();

        class_307(String name) { this.name = name; }

        public Key createFromCode(int code) {
            return map.computeIfAbsent(code, c -> new Key(this, c, switch (this) {
                case field_1668 -> name + "." + keyName(c);
                case SCANCODE -> name + "." + c;
                case MOUSE -> name + "." + (c == 0 ? "left" : c == 1 ? "right" : c == 2 ? "middle" : String.valueOf(c + 1));
            }));
        }
    }
}
