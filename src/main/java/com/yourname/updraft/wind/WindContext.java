package com.yourname.updraft.wind;

import net.minecraft.class_1937;

/**
 * The wind model bound to a level.
 */
public final class WindContext {
    private final class_1937 level;
    private final LevelTerrainProbe probe;
    /**
     * The field reuses a scratch heat accumulator, so calls to sample on one context must not
     * overlap.
     */
    private final WindField field = new WindField();

    /**
     * Starts as CALM until initLevel runs. Volatile so a value set on one thread is seen by
     * readers on another; params are replaced whole, never changed in place.
     */
    private volatile WindParams params = WindParams.CALM;
    private volatile boolean flightAllowed = true;

    WindContext(class_1937 level) {
        this.level = level;
        // The flag is true only for the level whose key is class_1937.field_25180.
        this.probe = new LevelTerrainProbe(level, level.method_27983() == class_1937.field_25180);
    }

    /** Current wind parameters. */
    public WindParams params() {
        return params;
    }

    public void setParams(WindParams params) {
        this.params = params;
    }

    public boolean flightAllowed() {
        return flightAllowed;
    }

    public void setFlightAllowed(boolean flightAllowed) {
        this.flightAllowed = flightAllowed;
    }

    public TerrainProbe terrain() {
        return probe;
    }

    /** Level day time; drives the daylight used for thermals. */
    public long dayTime() {
        return level.method_8532();
    }

    /**
     * Samples the field at the level's current game time plus a partial tick,
     * so the wind stays continuous between ticks.
     */
    public void sample(double x, double y, double z, float partialTick, WindSample out) {
        field.sample(params, probe, x, y, z, level.method_8510(), partialTick, dayTime(), out);
    }

    /** Samples the field at a given integer tick. */
    public void sampleAt(double x, double y, double z, long gameTick, WindSample out) {
        // With a partial tick of 0 this matches sample at the same tick. Day time is still the
        // level's current value, not one derived from gameTick.
        field.sample(params, probe, x, y, z, gameTick, 0.0, dayTime(), out);
    }
}
