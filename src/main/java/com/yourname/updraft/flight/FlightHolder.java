package com.yourname.updraft.flight;

import net.minecraft.class_1657;

/**
 * Gives access to a player's flight session: {@code FlightHolder.of(player)}.
 */
public interface FlightHolder {
    FlightSession updraft$flight();

    /**
     * This throws ClassCastException for any player not implementing FlightHolder.
     */
    static FlightSession of(class_1657 player) {
        return ((FlightHolder) player).updraft$flight();
    }
}
