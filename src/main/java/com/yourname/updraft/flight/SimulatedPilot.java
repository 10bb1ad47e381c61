package com.yourname.updraft.flight;

import net.minecraft.class_1657;

/**
 * Marker for a player the server simulates rather than receiving input from.
 */
public interface SimulatedPilot {
    /** True unless the player is a simulated pilot. */
    static boolean isClientAuthoritative(final class_1657 player) {
        // Any player not implementing the marker, including every ordinary player, counts as
        // client-authoritative.
        return !(player instanceof SimulatedPilot);
    }
}
