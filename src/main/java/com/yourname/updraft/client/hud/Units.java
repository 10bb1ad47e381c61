package com.yourname.updraft.client.hud;

import com.yourname.updraft.client.config.ClientConfig;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/** Display-unit conversion from the canonical m/s & m, per the player's config. */
@Environment(EnvType.CLIENT)
public final class Units {

    private Units() {
    }

    /** Speed in the configured unit, one decimal below 10, none above ("27 km/h"). */
    public static String speed(double metersPerSecond) {
        ClientConfig.SpeedUnit unit = ClientConfig.get().speedUnit;
        double v = metersPerSecond * unit.factor;
        // Locale.ROOT keeps '.' as the decimal mark for every player locale. The switch tests the
        // unrounded value, so 9.96 prints as "10.0".
        return String.format(Locale.ROOT, Math.abs(v) < 10 ? "%.1f %s" : "%.0f %s", v, unit.label);
    }

    /**
     * Speed in the configured unit, fixed to one decimal place with an
     * explicit +/- sign.
     */
    public static String verticalSpeed(double metersPerSecond) {
        ClientConfig.SpeedUnit unit = ClientConfig.get().speedUnit;
        double v = metersPerSecond * unit.factor;
        // %+ always prints the sign, so zero shows as "+0.0".
        return String.format(Locale.ROOT, "%+.1f %s", v, unit.label);
    }

    /**
     * Speed in the configured unit, always zero decimals ("28 km/h").
     */
    public static String speedShort(double metersPerSecond) {
        ClientConfig.SpeedUnit unit = ClientConfig.get().speedUnit;
        return String.format(Locale.ROOT, "%.0f %s", metersPerSecond * unit.factor, unit.label);
    }

    /** Altitude in the configured unit, just the number + unit label. */
    public static String altitude(double meters) {
        ClientConfig.AltitudeUnit unit = ClientConfig.get().altitudeUnit;
        return String.format(Locale.ROOT, "%.0f %s", meters * unit.factor, unit.label);
    }

    /** 8-point compass name of a horizontal azimuth. */
    public static String compass(double degrees) {
        String[] names = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
        // The double modulo maps negative angles into 0..360, and the 22.5 shift centres each 45°
        // sector. For example, -10 becomes 350, then (350 + 22.5) / 45 = 8.28, floor 8, 8 % 8 = 0,
        // which is N. Exactly 22.5 already falls into NE.
        int idx = (int) Math.floor(((degrees % 360 + 360) % 360 + 22.5) / 45.0) % 8;
        return names[idx];
    }
}
