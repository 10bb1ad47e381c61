package com.yourname.updraft.wind;

/**
 * Per-dimension atmosphere: whether there is an ambient wind at all and whether surface heating
 * populates thermal columns. Overworld has both; the Nether has thermals but no lateral wind;
 * the End has neither.
 */
public enum Climate {
    /** Ambient wind and thermals. */
    OVERWORLD(true, true),
    /** Thermals, no ambient wind. */
    NETHER(false, true),
    /** Neither wind nor thermals. */
    END(false, false),
    /** No wind world at all; also the fallback for unknown ids. */
    NONE(false, false);

    /**
     * Cached once so that byId does not copy the array from values() on every call.
     */
    private static final Climate[] VALUES = values();

    private final boolean ambientWind;
    private final boolean thermals;

    Climate(boolean ambientWind, boolean thermals) {
        this.ambientWind = ambientWind;
        this.thermals = thermals;
    }

    public boolean hasAmbientWind() {
        return ambientWind;
    }

    public boolean hasThermals() {
        return thermals;
    }

    /**
     * The id is the constant's ordinal, so 1 gives NETHER, while -1 or 7 give NONE. Reordering the
     * constants changes which climate each stored id maps to.
     */
    public static Climate byId(int id) {
        return id >= 0 && id < VALUES.length ? VALUES[id] : NONE;
    }
}
