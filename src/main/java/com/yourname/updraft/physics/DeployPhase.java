/*
 * Deployment stages, from NONE to OPEN.
 */
package com.yourname.updraft.physics;

public enum DeployPhase {
    NONE,
    PILOT_CHUTE,
    BAG,
    LINE_STRETCH,
    INFLATING,
    OPEN;

    private static final DeployPhase[] VALUES = values();

    /**
     * True only for the four stages between NONE and OPEN.
     */
    public boolean isDeploying() {
        return this == PILOT_CHUTE || this == BAG
                || this == LINE_STRETCH || this == INFLATING;
    }

    /**
     * Out-of-range ids fall back to NONE.
     */
    public static DeployPhase byId(int id) {
        return id >= 0 && id < VALUES.length ? VALUES[id] : NONE;
    }
}
