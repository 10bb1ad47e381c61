package com.yourname.updraft.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;
import net.minecraft.class_742;

import org.jetbrains.annotations.Nullable;

/**
 * Builds one {@link FlightRenderData} for the player being rendered, together with the flight
 * heading used in place of the vanilla body rotation while flying.
 */
@Environment(EnvType.CLIENT)
public final class FlightRenderExtractor {
    /**
     * This static state holds one player at a time: begin() must come before that player's render
     * and end() after it.
     */
    @Nullable private static FlightRenderData current;
    /**
     * NaN marks "not flying" and is tested with Float.isNaN, since NaN never equals itself.
     */
    private static float heading = Float.NaN;
    private static float headYaw;

    private FlightRenderExtractor() {}

    /** Captures the flight data, heading and head yaw for the player about to be rendered. */
    public static void begin(class_742 player, float partialTick) {
        FlightRenderData built = FlightVisuals.build(player, partialTick, player.field_6012 + partialTick);
        current = built;
        // A null snapshot or an inactive mode leaves heading at NaN, so bodyRot and netHeadYaw
        // return the vanilla values.
        heading = built != null && built.flying() ? FlightVisuals.heading(player, partialTick) : Float.NaN;
        // Set on every begin() and read only while heading is a number, so end() does not reset
        // it.
        headYaw = class_3532.method_17821(partialTick, player.field_6259, player.field_6241);
    }

    /** Clears the captured state so nothing leaks onto other entities. */
    public static void end() {
        current = null;
        heading = Float.NaN;
    }

    /** The captured flight data, or null when none is captured. */
    @Nullable
    public static FlightRenderData current() { return current; }

    /** Body yaw: the flight heading while flying, or the vanilla value otherwise. */
    public static float bodyRot(float vanilla) {
        return Float.isNaN(heading) ? vanilla : heading;
    }

    /** Net yaw for the head relative to the flight heading while flying; vanilla otherwise. */
    public static float netHeadYaw(float vanilla) {
        return Float.isNaN(heading) ? vanilla
                : class_3532.method_15363(class_3532.method_15393(headYaw - heading), -80f, 80f);
    }
}
