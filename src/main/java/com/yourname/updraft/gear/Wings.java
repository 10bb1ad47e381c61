/*
 * Holds the wing definitions the mod knows by id and resolves an id to a definition for a given
 * level. A static block fills the built-in table once, when the class is first used. register()
 * sets up a synced dynamic registry, and get() looks there first, then in the built-in table, then
 * at the freefall entry. body() is get() with the freefall id.
 */
package com.yourname.updraft.gear;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.physics.DefaultWings;
import com.yourname.updraft.physics.WingSpec;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

/**
 * The known wing ids. Each id resolves through the {@link #REGISTRY} in-world, a dynamic registry with
 * {@linkplain DynamicRegistries#registerSynced synced definitions}, falling back to the built-in
 * {@link #DEFAULTS} when the level is missing, has no such registry, or has no entry for the id.
 */
public final class Wings {
    /**
     * Key of the dynamic registry that get() looks up through the level's registry access;
     * register() creates the registry under the same key.
     */
    public static final class_5321<class_2378<WingDefinition>> REGISTRY =
            class_5321.method_29180(Updraft.id("updraft_wing"));

    public static final class_2960
            FREEFALL = Updraft.id("freefall"),
            ROUND_CANOPY = Updraft.id("round_canopy"),
            SPORT_CANOPY = Updraft.id("sport_canopy"),
            RESERVE_CANOPY = Updraft.id("reserve_canopy"),
            BASE_CANOPY = Updraft.id("base_canopy"),
            SWOOP_CANOPY = Updraft.id("swoop_canopy");

    public static final class_2960
            TRACKING_SUIT = Updraft.id("tracking_suit"),
            PRO_SUIT = Updraft.id("pro_suit"),
            BAMBOO_GLIDER = Updraft.id("bamboo_glider"),
            CANVAS_GLIDER = Updraft.id("canvas_glider"),
            BREEZE_GLIDER = Updraft.id("breeze_glider");

    public static final class_2960 PARAGLIDER = Updraft.id("paraglider"),
            PARAMOTOR = Updraft.id("paramotor");

    /**
     * A LinkedHashMap keeps entries in insertion order, so iterating it yields the ids in the
     * order the static block puts them. The static block fills it, and get() reads it as the
     * fallback.
     */
    public static final Map<class_2960, WingDefinition> DEFAULTS = new LinkedHashMap<>();

    private Wings() {}

    /**
     * Wraps the three parts into one definition with WingDefinition.of, so each row of the static
     * block stays one call.
     */
    private static void put(class_2960 id, WingSpec spec, WingDefinition.Wear wear, WingDefinition.Visual visual) {
        DEFAULTS.put(id, WingDefinition.of(spec, wear, visual));
    }

    static {
        // FREEFALL is put first, and it is the entry get() falls back to when neither the registry
        // nor this table has the id.
        put(FREEFALL,         DefaultWings.FREEFALL,            new WingDefinition.Wear(0, 0.0, 0.0),     new WingDefinition.Visual(WingDefinition.Style.NONE,       1.0, 1.0, 1, 0.0));
        put(ROUND_CANOPY,     DefaultWings.ROUND_CANOPY,        new WingDefinition.Wear(1, 1.5, 0.6),     new WingDefinition.Visual(WingDefinition.Style.ROUND,      7.0, 7.0, 16, 6.5));
        put(SPORT_CANOPY,     DefaultWings.SPORT_CANOPY,        new WingDefinition.Wear(2, 2.0, 1.0),     new WingDefinition.Visual(WingDefinition.Style.RAM_AIR,    8.0, 3.0, 9, 4.8));
        put(RESERVE_CANOPY,   DefaultWings.RESERVE_CANOPY,      new WingDefinition.Wear(2, 2.0, 0.0),     new WingDefinition.Visual(WingDefinition.Style.RAM_AIR,    7.4, 2.8, 7, 4.5));
        put(BASE_CANOPY,      DefaultWings.BASE_CANOPY,         new WingDefinition.Wear(2, 2.0, 0.8),     new WingDefinition.Visual(WingDefinition.Style.RAM_AIR,    8.6, 3.3, 9, 4.8));
        put(SWOOP_CANOPY,     DefaultWings.SWOOP_CANOPY,        new WingDefinition.Wear(2, 2.5, 1.2),     new WingDefinition.Visual(WingDefinition.Style.RAM_AIR,    6.6, 2.4, 9, 4.2));
        put(TRACKING_SUIT,    DefaultWings.TRACKING_SUIT,       new WingDefinition.Wear(0, 3.0, 0.0),     new WingDefinition.Visual(WingDefinition.Style.NONE,       1.6, 0.9, 1, 0.0));
        put(PRO_SUIT,         DefaultWings.PRO_SUIT,            new WingDefinition.Wear(0, 3.0, 0.0),     new WingDefinition.Visual(WingDefinition.Style.NONE,       1.9, 1.0, 1, 0.0));
        put(BAMBOO_GLIDER,    DefaultWings.BAMBOO_GLIDER,       new WingDefinition.Wear(0, 8.0, 0.0),     new WingDefinition.Visual(WingDefinition.Style.DELTA,      8.0, 3.4, 1, 0.0));
        put(CANVAS_GLIDER,    DefaultWings.CANVAS_GLIDER,       new WingDefinition.Wear(0, 4.0, 0.0),     new WingDefinition.Visual(WingDefinition.Style.DELTA,      9.0, 3.6, 1, 0.0));
        put(BREEZE_GLIDER,    DefaultWings.BREEZE_GLIDER,       new WingDefinition.Wear(0, 2.5, 0.0),     new WingDefinition.Visual(WingDefinition.Style.DELTA,      10.0, 3.4, 1, 0.0));
        put(PARAGLIDER,       DefaultWings.PARAGLIDER,          new WingDefinition.Wear(1, 2.0, 0.0),     new WingDefinition.Visual(WingDefinition.Style.PARAGLIDER, 11.0, 2.6, 21, 7.0));
        put(PARAMOTOR,        DefaultWings.PARAMOTOR,           new WingDefinition.Wear(1, 2.5, 0.0),     new WingDefinition.Visual(WingDefinition.Style.PARAGLIDER, 11.0, 2.6, 21, 7.0));
    }

    /** Registers the synced dynamic registry. */
    public static void register() {
        // Until this runs, the level has no registry under REGISTRY, so get() resolves every id
        // from DEFAULTS.
        DynamicRegistries.registerSynced(REGISTRY, WingDefinition.CODEC);
    }

    /**
     * The definition for an id: the dynamic registry when a level is available and has the entry; otherwise
     * the built-in default; otherwise the freefall baseline.
     */
    public static WingDefinition get(class_1937 level, class_2960 id) {
        // The registry is consulted only when both arguments are non-null; a null level or id
        // skips straight to the built-in table.
        if (id != null && level != null) {
            // orElse(null) turns a level lacking this registry into the same fallback path as a
            // missing entry.
            class_2378<WingDefinition> registry = level.method_30349().method_33310(REGISTRY).orElse(null);
            if (registry != null) {
                WingDefinition def = registry.method_10223(id);
                if (def != null) return def;
            }
        }
        // Worked cases: get(null, SPORT_CANOPY) returns the SPORT_CANOPY default; get(level, an id
        // in neither source) returns the FREEFALL default; get(level, null) also returns FREEFALL.
        WingDefinition fallback = id != null ? DEFAULTS.get(id) : null;
        return fallback != null ? fallback : DEFAULTS.get(FREEFALL);
    }

    /** The freefall baseline definition. */
    public static WingDefinition body(class_1937 level) {
        // Goes through get(), so a registry entry for FREEFALL takes precedence over the built-in
        // one.
        return get(level, FREEFALL);
    }
}
