// Stand-in for the game class net.minecraft.client.option.GameOptions (intermediary class_315): not the real Minecraft class.
package net.minecraft;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.lwjgl.glfw.GLFW;

/**
 * Holds thirteen key bindings, three slider options (field of view from 30 to 110 with default 70,
 * and two percentage scales) and the camera perspective, and saves or reads them as name:value
 * lines in options.txt under the run directory. The constructor loads that file at once, and a
 * null run directory makes both load and write do nothing. In load, each line splits at its first
 * colon, and a line with an unknown name or a bad value is skipped; a key_ line passes the text
 * after that prefix to byId. This class ignores its client argument, unlike the game's class,
 * which keeps it, and the game's options hold many more settings and bindings than these.
 */
public class class_315 {
    private static final String MOVEMENT = "key.categories.movement";
    private static final String GAMEPLAY = "key.categories.gameplay";
    private static final String INVENTORY = "key.categories.inventory";
    private static final String MISC = "key.categories.misc";

    public final class_304 field_1894 = new class_304("key.forward", GLFW.GLFW_KEY_W, MOVEMENT); // forwardKey
    public final class_304 field_1913 = new class_304("key.left", GLFW.GLFW_KEY_A, MOVEMENT); // leftKey
    public final class_304 field_1881 = new class_304("key.back", GLFW.GLFW_KEY_S, MOVEMENT); // backKey
    public final class_304 field_1849 = new class_304("key.right", GLFW.GLFW_KEY_D, MOVEMENT); // rightKey
    public final class_304 field_1903 = new class_304("key.jump", GLFW.GLFW_KEY_SPACE, MOVEMENT); // jumpKey
    public final class_304 field_1832 = new class_304("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, MOVEMENT); // sneakKey
    public final class_304 sprintKey = new class_304("key.sprint", GLFW.GLFW_KEY_LEFT_CONTROL, MOVEMENT);
    public final class_304 inventoryKey = new class_304("key.inventory", GLFW.GLFW_KEY_E, INVENTORY);
    public final class_304 attackKey = new class_304("key.attack", class_3675.class_307.MOUSE, GLFW.GLFW_MOUSE_BUTTON_LEFT, GAMEPLAY);
    public final class_304 useKey = new class_304("key.use", class_3675.class_307.MOUSE, GLFW.GLFW_MOUSE_BUTTON_RIGHT, GAMEPLAY);
    public final class_304 chatKey = new class_304("key.chat", GLFW.GLFW_KEY_T, MISC);
    public final class_304 commandKey = new class_304("key.command", GLFW.GLFW_KEY_SLASH, MISC);
    public final class_304 togglePerspectiveKey = new class_304("key.togglePerspective", GLFW.GLFW_KEY_F5, MISC);
    public final List<class_304> allKeys = new ArrayList<>(List.of(field_1894, field_1913, field_1881, field_1849, field_1903,
            field_1832, sprintKey, inventoryKey, attackKey, useKey, chatKey, commandKey, togglePerspectiveKey));

    public boolean field_1842; // hudHidden
    private class_5498 perspective = class_5498.FIRST_PERSON;

    private final class_7172<Integer> fov = new class_7172<>("options.fov", class_7172.emptyTooltip(),
            (text, value) -> class_315.method_41783(text, class_2561.method_43470(String.valueOf(value))),
            new IntRange(30, 110), 70, value -> {});
    private final class_7172<Double> fovEffectScale = new class_7172<>("options.fovEffectScale", class_7172.emptyTooltip(),
            (text, value) -> percent(text, value), class_7172.class_7177.field_37875, 1.0, value -> {});
    private final class_7172<Double> distortionEffectScale = new class_7172<>("options.screenEffectScale", class_7172.emptyTooltip(),
            (text, value) -> percent(text, value), class_7172.class_7177.field_37875, 1.0, value -> {});

    private final Path optionsFile;

    public class_315(class_310 client, Path runDirectory) {
        this.optionsFile = runDirectory == null ? null : runDirectory.resolve("options.txt");
        load();
    }

    public class_5498 method_31044() { return perspective; } // getPerspective
    public void setPerspective(class_5498 perspective) { this.perspective = perspective; }

    public class_7172<Integer> getFov() { return fov; }
    public class_7172<Double> method_42454() { return fovEffectScale; } // getFovEffectScale
    public class_7172<Double> method_42453() { return distortionEffectScale; } // getDistortionEffectScale

    /** "Option: value". */
    public static class_2561 method_41783(class_2561 prefix, class_2561 value) { // getGenericValueText
        return class_2561.method_43469("options.generic_value", new Object[] {prefix, value});
    }

    private static class_2561 percent(class_2561 text, double value) {
        return method_41783(text, class_2561.method_43470(Math.round(value * 100.0) + "%"));
    }

    /** Writes the options as name:value lines into the run directory. */
    public void write() {
        if (optionsFile == null) return;
        List<String> lines = new ArrayList<>();
        lines.add("fov:" + fov.method_41753());
        lines.add("fovEffectScale:" + fovEffectScale.method_41753());
        lines.add("screenEffectScale:" + distortionEffectScale.method_41753());
        lines.add("perspective:" + perspective.name());
        for (class_304 key : allKeys) lines.add("key_" + key.getTranslationKey() + ":" + key.getBoundKey().getTranslationKey());
        try {
            Files.createDirectories(optionsFile.getParent());
            Files.write(optionsFile, lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            System.err.println("Failed to save options: " + e);
        }
    }

    /** Reads the options file (what is missing or unreadable keeps its current value). */
    public void load() {
        if (optionsFile == null || !Files.isRegularFile(optionsFile)) return;
        try {
            for (String line : Files.readAllLines(optionsFile, StandardCharsets.UTF_8)) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String name = line.substring(0, colon), value = line.substring(colon + 1);
                try {
                    switch (name) {
                        case "fov" -> fov.setValue(Integer.parseInt(value));
                        case "fovEffectScale" -> fovEffectScale.setValue(Double.parseDouble(value));
                        case "screenEffectScale" -> distortionEffectScale.setValue(Double.parseDouble(value));
                        case "perspective" -> perspective = class_5498.valueOf(value);
                        default -> {
                            if (name.startsWith("key_")) {
                                class_304 key = class_304.byId(name.substring(4));
                                class_3675.Key bound = class_3675.fromTranslationKey(value);
                                if (key != null && bound != null) key.setBoundKey(bound);
                            }
                        }
                    }
                } catch (IllegalArgumentException ignored) {
                    // A bad value keeps the default, as a hand-edited file may hold anything.
                }
            }
        } catch (IOException e) {
            System.err.println("Failed to load options: " + e);
        }
    }

    /** Whole numbers between two bounds, shown on a slider. */
    private record IntRange(int min, int max) implements class_7172.SliderCallbacks<Integer> {
        @Override public double toSliderProgress(Integer value) { return (value - min) / (double) (max - min); }
        @Override public Integer toValue(double progress) { return (int) Math.round(min + progress * (max - min)); }
        @Override public Optional<Integer> validate(Integer value) { return value >= min && value <= max ? Optional.of(value) : Optional.empty(); }
    }
}
