package com.yourname.updraft.wind;

/**
 * Mutable holder for the result of one wind sample, meant to be reused across calls.
 *
 * <ul>
 *   <li>{@code x,y,z} -- the full wind vector.</li>
 *   <li>{@code meanX/Z}, {@code gustX/Y/Z} -- the prevailing and gust parts of the field.</li>
 *   <li>{@code thermal, ridge, heat} -- the vertical lift contributions, summed by {@link #lift}.</li>
 *   <li>{@code rotor, daylight, rain, thunder} -- further per-sample conditions.</li>
 * </ul>
 */
public final class WindSample {
    public double x, y, z;
    public double meanX, meanZ;
    public double gustX, gustY, gustZ;
    public double thermal, ridge, heat;
    public double rotor;
    public double daylight, rain, thunder;

    /**
     * Reused holders must be cleared before filling, or fields a sampler leaves unset keep the
     * previous call's values. A new field belongs here and in copyFrom.
     */
    public void clear() {
        x = y = z = 0.0;
        meanX = meanZ = 0.0;
        gustX = gustY = gustZ = 0.0;
        thermal = ridge = heat = rotor = 0.0;
        daylight = rain = thunder = 0.0;
    }

    /**
     * Copies all fifteen fields; keep this in step with the field list.
     */
    public void copyFrom(WindSample other) {
        x = other.x;
        y = other.y;
        z = other.z;
        meanX = other.meanX;
        meanZ = other.meanZ;
        gustX = other.gustX;
        gustY = other.gustY;
        gustZ = other.gustZ;
        thermal = other.thermal;
        ridge = other.ridge;
        heat = other.heat;
        rotor = other.rotor;
        daylight = other.daylight;
        rain = other.rain;
        thunder = other.thunder;
    }

    /**
     * Uses only the prevailing part; gusts are excluded, unlike horizontalSpeed.
     */
    public double meanSpeed() {
        return Math.sqrt(meanX * meanX + meanZ * meanZ);
    }

    /** Magnitude of the horizontal component of the full field, gusts included. */
    public double horizontalSpeed() {
        return Math.sqrt(x * x + z * z);
    }

    /** Net vertical lift at this point. */
    public double lift() {
        return thermal + ridge + heat;
    }

    /**
     * The prevailing wind's meteorological source bearing: 0-360 degrees, 0 = wind blows from the
     * north (i.e. toward +z, south), 90 = from the east (toward -x), 180 = from the south, 270 = from
     * the west. This is the opposite of the "blows toward" bearing that {@code meanX/Z} points along.
     *
     * Returns 0 when there is no prevailing wind.
     */
    public double fromDegrees() {
        if (meanX == 0.0 && meanZ == 0.0) return 0.0;
        // Measures the bearing with 0 along -z and 90 along +x. For example, meanZ = 1 gives
        // atan2(0, -1) = 180, so the from-bearing is 360, which wraps to 0.
        double blowToward = Math.toDegrees(Math.atan2(meanX, -meanZ));
        double from = blowToward + 180.0;
        // atan2 yields (-180, 180], so from lies in (0, 360]; this folds it into [0, 360).
        return ((from % 360.0) + 360.0) % 360.0;
    }
}
