/*
 * Landing outcomes from best to worst; isAtLeast relies on this declaration order.
 */
package com.yourname.updraft.physics;

public enum LandingGrade {
    PERFECT,
    GOOD,
    HARD,
    CRASH;

    private static final LandingGrade[] VALUES = values();

    /**
     * Unknown ids map to CRASH, the worst grade.
     */
    public static LandingGrade byId(int id) {
        return id >= 0 && id < VALUES.length ? VALUES[id] : CRASH;
    }

    public boolean isAtLeast(LandingGrade other) {
        return this.ordinal() <= other.ordinal();
    }
}
