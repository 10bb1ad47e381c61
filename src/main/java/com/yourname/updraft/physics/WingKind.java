/*
 * Gear categories with two grouping predicates that never overlap; BODY belongs to neither.
 */
package com.yourname.updraft.physics;

public enum WingKind {
    BODY,
    WINGSUIT,
    CANOPY,
    PARAGLIDER,
    GLIDER;

    public boolean isCanopyLike() {
        return this == CANOPY || this == PARAGLIDER;
    }

    public boolean usesLookSteering() {
        return this == WINGSUIT || this == GLIDER;
    }
}
