/*
 * Maps a flight event type to one of the Updraft sounds and plays it on the local sound manager.
 * It is called from ClientFlight's event sink for every flight event, after the event is sent to
 * the server.
 */
package com.yourname.updraft.client.flight;

import com.yourname.updraft.flight.FlightEvent;
import com.yourname.updraft.flight.FlightSession;
import com.yourname.updraft.registry.UpdraftSounds;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_1657;
import net.minecraft.class_310;

/**
 * Local feedback for flight events: a UI sound so the player hears their own gear.
 */
@Environment(EnvType.CLIENT)
public final class ClientFlightEffects {

  private ClientFlightEffects() {}

  static void onEvent(class_1657 player, FlightSession session, FlightEvent event) {
    var sound = switch (event.type()) {
      case DEPLOY -> UpdraftSounds.PILOT_CHUTE;
      case CUTAWAY -> UpdraftSounds.CUTAWAY;
      case SPREAD -> UpdraftSounds.WINGSUIT_SPREAD;
      // Both launch types share the sail luff sound; event types without a case map to null.
      case GLIDER_LAUNCH, PARAGLIDER_LAUNCH -> UpdraftSounds.SAIL_LUFF;
      case MALFUNCTION -> UpdraftSounds.CANOPY_FLUTTER;
      default -> null;
    };

    // Unmapped events play nothing; mapped ones play with the fixed values 1.0f and 0.9f.
    if (sound != null) {
      class_310.method_1551().method_1483()
          .method_4873(class_1109.method_4757(sound, 1.0f, 0.9f));
    }
  }
}
