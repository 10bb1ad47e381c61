/*
 * Holds the client's personal settings as one shared instance that Gson reads from and writes to a
 * pretty-printed JSON file in the Fabric config directory. load() replaces the instance with the
 * file's sanitized contents, or with defaults if the file is absent, empty or unreadable, and then
 * saves so the file on disk matches what is in memory. Callers read the live instance through
 * get(); before load() runs it returns a default instance.
 */
package com.yourname.updraft.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.yourname.updraft.Updraft;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Personal, client-side-only settings: HUD placement, units, camera effect strength, audio volume,
 * the reduced-motion switch and the auto-deploy height. None of this affects other players, so none
 * of it is synced to the server.
 */
@Environment(EnvType.CLIENT)
public final class ClientConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE = "updraft-client.json";

    private static ClientConfig instance = new ClientConfig();

    @Environment(EnvType.CLIENT)
    public enum SpeedUnit {
        /**
         * Each factor is how many of that unit make one meter per second, so 10 m/s shows as 36
         * km/h or about 22.4 mph.
         */
        METERS_PER_SECOND("m/s", 1.0), KILOMETERS_PER_HOUR("km/h", 3.6), MILES_PER_HOUR("mph", 2.2369363);

        public final String label;
        public final double factor;

        SpeedUnit(String label, double factor) {
            this.label = label;
            this.factor = factor;
        }
    }

    @Environment(EnvType.CLIENT)
    public enum AltitudeUnit {
        /**
         * The factor is feet per meter, so 100 m becomes about 328 ft.
         */
        METERS("m", 1.0), FEET("ft", 3.2808399);

        public final String label;
        public final double factor;

        AltitudeUnit(String label, double factor) {
            this.label = label;
            this.factor = factor;
        }
    }

    @Environment(EnvType.CLIENT)
    public enum HudAnchor { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

    // HUD
    public boolean hudEnabled = true;
    public HudAnchor hudAnchor = HudAnchor.TOP_LEFT;
    public int hudOffsetX = 6;
    public int hudOffsetY = 6;
    public double hudScale = 1.0;
    public SpeedUnit speedUnit = SpeedUnit.METERS_PER_SECOND;
    public AltitudeUnit altitudeUnit = AltitudeUnit.METERS;
    // Camera effects (0 = off, 1 = full)
    public boolean cameraRoll = true;
    public double cameraRollStrength = 0.5;
    public double fovEffect = 1.0;
    public boolean speedShake = true;
    public boolean reducedMotion = false;
    // Audio
    public double windVolume = 1.0;
    public double varioVolume = 0.8;
    public boolean pullWarningBeeps = true;
    public double pullWarningMargin = 0.0;
    // Particles
    public boolean windStreaks = true;
    public boolean thermalMotes = true;
    /** Height in meters used for automatic canopy deployment. */
    public double autoDeployHeight = 60.0;
    /** Ids of one-time tips already shown. */
    public Set<String> seenHints = new HashSet<>();

    public static ClientConfig get() {
        return instance;
    }

    public static void load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE);
        ClientConfig loaded = null;
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                // Fields absent from the file keep the defaults set by the field initializers; an
                // empty file yields null, which falls through to a fresh default instance.
                loaded = GSON.fromJson(reader, ClientConfig.class);
            } catch (IOException | JsonParseException e) {
                Updraft.LOGGER.warn("Could not read {}, using defaults: {}", path, e.getMessage());
            }
        }
        instance = loaded == null ? new ClientConfig() : loaded.sanitized();
        // Saving right after loading rewrites the file with the clamped values and with any fields
        // the old file lacked.
        save();
    }

    public static void save() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE);
        try {
            // Creating the directory first lets the first save work when the config directory does
            // not exist yet; a failed write is only logged and the in-memory settings stay in use.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException e) {
            Updraft.LOGGER.warn("Could not write {}: {}", path, e.getMessage());
        }
    }

    private ClientConfig sanitized() {
        // Gson leaves enum fields null when the JSON holds null or a name not in the enum, so each
        // gets its default back here.
        if (hudAnchor == null) hudAnchor = HudAnchor.TOP_LEFT;
        if (speedUnit == null) speedUnit = SpeedUnit.METERS_PER_SECOND;
        if (altitudeUnit == null) altitudeUnit = AltitudeUnit.METERS;
        if (seenHints == null) seenHints = new HashSet<>();
        // Out-of-range numbers are pulled to the nearest bound, e.g. a hudScale of 5 becomes 3.0
        // and a negative pullWarningMargin becomes 0.
        hudScale = clamp(hudScale, 0.5, 3.0);
        cameraRollStrength = clamp(cameraRollStrength, 0, 1);
        fovEffect = clamp(fovEffect, 0, 1);
        windVolume = clamp(windVolume, 0, 1);
        varioVolume = clamp(varioVolume, 0, 1);
        pullWarningMargin = clamp(pullWarningMargin, 0, 300);
        autoDeployHeight = clamp(autoDeployHeight, 0, 200);
        hudOffsetX = (int) clamp(hudOffsetX, 0, 4000);
        hudOffsetY = (int) clamp(hudOffsetY, 0, 4000);
        return this;
    }

    private static double clamp(double v, double min, double max) {
        // Math.max and Math.min pass NaN through, so NaN is mapped to the minimum explicitly; a
        // NaN hudScale becomes 0.5.
        return Double.isNaN(v) ? min : Math.max(min, Math.min(max, v));
    }

    /** Whether camera roll is on and not suppressed by reduced motion. */
    public boolean rollEnabled() {
        return cameraRoll && !reducedMotion;
    }

    public boolean shakeEnabled() {
        return speedShake && !reducedMotion;
    }
}
