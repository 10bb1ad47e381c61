package com.yourname.updraft.wind;

import com.yourname.updraft.physics.MathUtil;

/**
 * The uniform side of a world's wind: the seed, the global tunables, the climate, and the weather
 * transition.
 */
public record WindParams(
        long seed,
        Climate climate,
        /** One of {@link #CLEAR}, {@link #RAIN}, {@link #THUNDER}. */
        int weatherFrom,
        int weatherTo,
        /** World game time when {@code weatherTo} took over; ticks before that still show {@code weatherFrom}. */
        long weatherChangeTick,
        /** Tunable global multipliers (1.0 = stock). */
        float windStrength,
        float thermalStrength,
        float turbulence,
        /** Base cloud-deck altitude. */
        float cloudY) {

    public static final int CLEAR = 0;
    public static final int RAIN = 1;
    public static final int THUNDER = 2;

    /** Weather fully blends between two states over this many ticks (30s) rather than flipping. */
    public static final int WEATHER_BLEND_TICKS = 600;

    /**
     * No climate, clear sky, stock multipliers and a cloud deck at 192. The seed is 0.
     */
    public static final WindParams CALM = new WindParams(0L, Climate.NONE, CLEAR, CLEAR, 0L, 1f, 1f, 1f, 192f);

    public static WindParams overworld(long seed) {
        return new WindParams(seed, Climate.OVERWORLD, CLEAR, CLEAR, 0L, 1f, 1f, 1f, 192f);
    }

    /** Starts a smooth fade from whatever is showing now toward {@code newWeather}. */
    public WindParams withWeather(int newWeather, long gameTick) {
        // Asking for the weather already targeted does not restart the fade. Otherwise the old
        // target becomes the new starting state. Going back mid-fade to the weather being left
        // starts the return where the old fade stands, so it runs on from what shows now.
        if (newWeather == weatherTo) return this;
        long start = newWeather == weatherFrom
                ? gameTick - WEATHER_BLEND_TICKS + Math.min(gameTick - weatherChangeTick, WEATHER_BLEND_TICKS) : gameTick;
        return new WindParams(seed, climate, weatherTo, newWeather, start,
                windStrength, thermalStrength, turbulence, cloudY);
    }

    public WindParams withClimate(Climate newClimate) {
        return new WindParams(seed, newClimate, weatherFrom, weatherTo, weatherChangeTick,
                windStrength, thermalStrength, turbulence, cloudY);
    }

    /** Replaces the tunable wind multipliers. */
    public WindParams withStrengths(float newWindStrength, float newThermalStrength, float newTurbulence) {
        return new WindParams(seed, climate, weatherFrom, weatherTo, weatherChangeTick,
                newWindStrength,
                newThermalStrength,
                newTurbulence,
                cloudY);
    }

    // --- weather, blended across the transition window -------------------------------------

    private double blend(long gameTick) {
        // The weight is 0 at weatherChangeTick and reaches 1 after WEATHER_BLEND_TICKS (600)
        // ticks, so withWeather's gameTick must be on the same clock as later queries.
        return MathUtil.smoothstep(0.0, WEATHER_BLEND_TICKS, gameTick - weatherChangeTick);
    }

    /** 0 to 1: how rained out the sky currently is. */
    public double rainAmount(long gameTick) {
        // Thunder counts as full rain, so a RAIN to THUNDER change keeps rainAmount at 1
        // throughout.
        double f = weatherFrom == CLEAR ? 0.0 : 1.0;
        double t = weatherTo == CLEAR ? 0.0 : 1.0;
        // The blend factor is the first argument, then the from and to values.
        return MathUtil.lerp(blend(gameTick), f, t);
    }

    public double thunderAmount(long gameTick) {
        // Only THUNDER counts here, so CLEAR to RAIN leaves thunderAmount at 0.
        double f = weatherFrom == THUNDER ? 1.0 : 0.0;
        double t = weatherTo == THUNDER ? 1.0 : 0.0;
        return MathUtil.lerp(blend(gameTick), f, t);
    }
}
