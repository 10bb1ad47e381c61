/*
 * Canopy malfunction kinds; byId maps an ordinal back to its constant and treats any out-of-range
 * id as NONE.
 */
package com.yourname.updraft.physics;

public enum CanopyTrouble {
    NONE,
    LINE_TWIST,
    PARTIAL,
    COLLAPSE;

    private static final CanopyTrouble[] VALUES = values();

    public static CanopyTrouble byId(int id) {
        return id >= 0 && id < VALUES.length ? VALUES[id] : NONE;
    }
}
