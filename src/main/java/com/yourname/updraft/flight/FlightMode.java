package com.yourname.updraft.flight;

/**
 * What a jumper is doing. Ordinals are used as ids on the wire.
 */
public enum FlightMode {
    /**
     * Ordinals are wire ids, so new modes must be appended.
     */
    NONE,
    FREEFALL,
    CANOPY,
    WINGSUIT,
    GLIDER,
    PARAGLIDER,
    SNAGGED,
    DRAGGED;

    private static final FlightMode[] VALUES = values();

    /**
     * Out-of-range ids read as NONE rather than throwing.
     */
    public static FlightMode byId(int id) {
        return id >= 0 && id < VALUES.length ? VALUES[id] : NONE;
    }

    public boolean active() {
        return this != NONE;
    }

    public boolean underCanopy() {
        return this == CANOPY || this == PARAGLIDER;
    }

    /**
     * Unlike underCanopy, this also includes GLIDER.
     */
    public boolean landable() {
        return this == CANOPY || this == PARAGLIDER || this == GLIDER;
    }

    /** Whether movement checks are skipped; currently true for every active mode. */
    public boolean exemptsMovementChecks() {
        return this != NONE;
    }
}
