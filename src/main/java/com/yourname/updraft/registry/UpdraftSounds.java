/*
 * Registers the mod's sound events when the class is first loaded. Each constant is made from
 * Updraft.id(name) and registered under that same id, so one id serves as both registry key and
 * event location. init() has an empty body; calling it only forces this static initialisation.
 * EQUIP_RIG keeps the holder returned by registration instead of the bare event.
 */
package com.yourname.updraft.registry;

import com.yourname.updraft.Updraft;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

/**
 * Sound events registered by the mod; each id is also the sound event's location.
 */
public final class UpdraftSounds {

    // --- deployment / landing ---
    public static final class_3414 PILOT_CHUTE = register("pilot_chute");
    public static final class_3414 CANOPY_OPEN = register("canopy_open");
    public static final class_3414 CANOPY_FLUTTER = register("canopy_flutter");
    public static final class_3414 CUTAWAY = register("cutaway");
    public static final class_3414 LANDING_SOFT = register("landing_soft");
    public static final class_3414 LANDING_HARD = register("landing_hard");
    public static final class_3414 LANDING_ROLL = register("landing_roll");

    // --- airflow ---
    public static final class_3414 WIND = register("wind");
    public static final class_3414 WIND_ROAR = register("wind_roar");
    public static final class_3414 SAIL_LUFF = register("sail_luff");
    public static final class_3414 WINGSUIT_SPREAD = register("wingsuit_spread");

    // --- vario / instruments ---
    public static final class_3414 VARIO_BEEP = register("vario_beep");
    public static final class_3414 VARIO_SINK = register("vario_sink");
    public static final class_3414 ALTIMETER_WARNING = register("altimeter_warning");

    // --- burner / engine ---
    public static final class_3414 BURNER = register("burner");
    public static final class_3414 BURNER_START = register("burner_start");
    public static final class_3414 BURNER_STOP = register("burner_stop");
    public static final class_3414 ENGINE = register("engine");

    // --- ground ---
    public static final class_3414 WIND_SOCK = register("wind_sock");
    public static final class_3414 RIGGING_PACK = register("rigging_pack");
    public static final class_3414 LANDING_TARGET = register("landing_target");

    /**
     * Registered through registerHolder, so callers get a holder wrapping the event rather than
     * the plain event.
     */
    public static final class_6880<class_3414> EQUIP_RIG = registerHolder("equip_rig");

    private UpdraftSounds() {
    }

    /**
     * Builds the event from the id, registers it under that same id and returns the value that
     * registration gives back.
     */
    private static class_3414 register(String name) {
        class_2960 id = Updraft.id(name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    /**
     * Same steps as register, but it uses the registration call that returns a holder, so the
     * result wraps the event.
     */
    private static class_6880<class_3414> registerHolder(String name) {
        class_2960 id = Updraft.id(name);
        return class_2378.method_47985(class_7923.field_41172, id,
                class_3414.method_47908(id));
    }

    public static void init() {
    }
}
