/*
 * A Fabric event that lets other code react to a landing; the invoker passes the player, the
 * session, the grader's result and the landed mode to every listener.
 */
package com.yourname.updraft.flight;

import com.yourname.updraft.physics.LandingGrader;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3222;

/**
 * Event fired for a landing, with the grader's result and the mode that landed.
 */
public final class LandingEvents {

    @FunctionalInterface
    public interface Landed {
        void onLanded(class_3222 player, FlightSession session, LandingGrader.Result result, FlightMode mode);
    }

    /**
     * Listeners run in array order, each with the same arguments; with none registered, the
     * invoker does nothing.
     */
    public static final Event<Landed> LANDED = EventFactory.createArrayBacked(Landed.class,
            listeners -> (player, session, result, mode) -> {
                for (Landed listener : listeners) listener.onLanded(player, session, result, mode);
            });

    private LandingEvents() {}
}
