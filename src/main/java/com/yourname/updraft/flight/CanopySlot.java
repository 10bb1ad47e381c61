package com.yourname.updraft.flight;

/**
 * Canopy slots; ordinals are sent over the network, unknown ids read as NONE.
 */
public enum CanopySlot {
    /**
     * The declaration order is the wire id, so new slots must go at the end.
     */
    NONE, MAIN, RESERVE;

    private static final CanopySlot[] VALUES = values();

    public static CanopySlot byId(int id) {
        return id >= 0 && id < VALUES.length ? VALUES[id] : NONE;
    }
}
