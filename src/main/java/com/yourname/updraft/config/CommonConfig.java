/*
 * Holds the server-side tuning values as one shared instance, which is read from and written back
 * to a pretty-printed JSON file in the loader's config directory. load parses that file and falls
 * back to defaults when it is missing, unreadable or empty. It then clamps what it read and
 * rewrites the file. fromJson parses config text and sanitizes it too, while set swaps the shared
 * instance with no checks and no saving. The effective and chance methods combine a raw value with
 * a factor chosen by the preset.
 */
package com.yourname.updraft.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.yourname.updraft.Updraft;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The server-side tuning knobs, stored as JSON in the config directory. A preset scales several
 * of the raw values; loaded values are clamped to sane ranges.
 */
public final class CommonConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE = "updraft-common.json";
    /**
     * The whole object is replaced by load or set rather than changed field by field, so code
     * still holding an earlier reference keeps seeing the earlier values.
     */
    private static CommonConfig instance = new CommonConfig();

    public enum Preset { ARCADE, BALANCED, REALISTIC }

    public enum PhantomMode { VANILLA, HUNT_HIGH_FLYERS }

    public Preset preset = Preset.BALANCED;

    // Risk
    public boolean malfunctions = true;
    public double landingDamageMultiplier = 1.0;

    // Physics
    public double windStrength = 1.0;
    public double thermalStrength = 1.0;
    public double turbulence = 1.0;

    // Economy
    public double gearDurability = 1.0;

    // Player-harm prevention
    public PhantomMode phantoms = PhantomMode.HUNT_HIGH_FLYERS;
    /** Dimensions (e.g. "minecraft:the_nether") where Updraft is allowed. Empty allows all. */
    public List<String> allowedDimensions = new ArrayList<>();
    public boolean fieldPacking = true;
    public int fieldPackSeconds = 8;

    // Optional polish
    public boolean treeSnags = true;
    public boolean windChargeBoost = true;

    public static CommonConfig get() {
        return instance;
    }

    public static void load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE);
        CommonConfig config = null;
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                config = GSON.fromJson(reader, CommonConfig.class);
            } catch (IOException | JsonParseException e) {
                Updraft.LOGGER.warn("Could not read {}, using defaults: {}", path, e.getMessage());
            }
        }
        // An empty file makes Gson return null, which also falls back to defaults; sanitized
        // changes the parsed object in place and returns that same object.
        instance = config == null ? new CommonConfig() : config.sanitized();
        // Saving right after loading writes the defaults on a first run and replaces out-of-range
        // or missing entries in the file with their clamped or default values.
        save();
    }

    public String toJson() {
        return GSON.toJson(this);
    }

    public static CommonConfig fromJson(String json) {
        try {
            CommonConfig parsed = GSON.fromJson(json, CommonConfig.class);
            // Null comes back for empty input as well as for malformed JSON, so callers must treat
            // null as keeping the current config.
            return parsed == null ? null : parsed.sanitized();
        } catch (JsonParseException e) {
            Updraft.LOGGER.warn("Ignoring invalid Updraft config: {}", e.getMessage());
            return null;
        }
    }

    public static void set(CommonConfig config) {
        // Nothing is sanitized or saved here; the caller must pass a config that is already
        // sanitized, for example one from fromJson, and must call save itself.
        instance = config;
    }

    public static void save() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE);
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException e) {
            Updraft.LOGGER.warn("Could not write {}: {}", path, e.getMessage());
        }
    }

    /** Keep hand-edited/remote config values sane and enums non-null. */
    private CommonConfig sanitized() {
        if (preset == null) preset = Preset.BALANCED;
        if (phantoms == null) phantoms = PhantomMode.HUNT_HIGH_FLYERS;
        if (allowedDimensions == null) allowedDimensions = new ArrayList<>();
        landingDamageMultiplier = clamp(landingDamageMultiplier, 0.0, 5.0);
        windStrength = clamp(windStrength, 0.0, 3.0);
        thermalStrength = clamp(thermalStrength, 0.0, 3.0);
        turbulence = clamp(turbulence, 0.0, 3.0);
        gearDurability = clamp(gearDurability, 0.0, 5.0);
        // The int is widened for clamp and then cast back, so 0 becomes 1 and 90 becomes 60.
        fieldPackSeconds = (int) clamp(fieldPackSeconds, 1, 60);
        return this;
    }

    private static double clamp(double v, double min, double max) {
        // NaN fails every comparison, so it is mapped to min explicitly; otherwise clamp(7.2, 0,
        // 5) gives 5 and clamp(-1, 0, 3) gives 0.
        return Double.isNaN(v) ? min : Math.max(min, Math.min(max, v));
    }

    // --- helpers ---

    /** An empty list leaves every dimension unrestricted; otherwise only listed dims allow gliding. */
    public boolean isDimensionAllowed(String dimensionId) {
        // Matching is exact string equality on the dimension id.
        return allowedDimensions.isEmpty() || allowedDimensions.contains(dimensionId);
    }

    public double effectiveLandingDamage() {
        // The switch needs a non-null preset, which sanitized guarantees for loaded or parsed
        // configs; a multiplier of 5.0 under REALISTIC gives 6.5, the highest possible result.
        double presetScale = switch (this.preset) {
            case ARCADE -> 0.5;
            case BALANCED -> 1.0;
            case REALISTIC -> 1.3;
        };
        return landingDamageMultiplier * presetScale;
    }

    public double effectiveWind() {
        // A windStrength of 2.0 gives 2.3 under REALISTIC and 1.6 under ARCADE.
        double presetScale = switch (this.preset) {
            case ARCADE -> 0.8;
            case BALANCED -> 1.0;
            case REALISTIC -> 1.15;
        };
        return windStrength * presetScale;
    }

    public double effectiveWear() {
        double presetScale = switch (this.preset) {
            case ARCADE -> 0.5;
            case BALANCED -> 1.0;
            case REALISTIC -> 1.25;
        };
        return gearDurability * presetScale;
    }

    public double forgivenessBonus() {
        return switch (preset) {
            case ARCADE -> 1.3;
            case BALANCED -> 1.0;
            case REALISTIC -> 0.9;
        };
    }

    public double baseMalfunctionChance() {
        // With malfunctions turned off the chance is zero under every preset, and ARCADE gives
        // zero even when they are on.
        if (!malfunctions) return 0.0;
        return switch (preset) {
            case ARCADE -> 0.0;
            case BALANCED -> 0.004;
            case REALISTIC -> 0.02;
        };
    }
}
