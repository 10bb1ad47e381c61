/*
 * Builds the client side of flight and runs it on two per-tick hooks. register() installs the
 * event sink and the auto-deploy height source on FlightController, and adds receivers that apply
 * server resets, canopy collisions and landing grades to the player's FlightSession. readIntent
 * runs at the start of each client tick and fills the session's PilotIntent from the keys.
 * sendState runs at the end of the tick, clears the latched presses and sends the state packet.
 * The static lastJump, lastSneak and wasFlying carry key and flight state from one tick to the
 * next, and disconnecting clears them.
 */
package com.yourname.updraft.client.flight;

import com.yourname.updraft.client.config.ClientConfig;
import com.yourname.updraft.client.input.UpdraftKeys;
import com.yourname.updraft.flight.FlightController;
import com.yourname.updraft.flight.FlightEvent;
import com.yourname.updraft.flight.FlightHolder;
import com.yourname.updraft.flight.FlightSession;
import com.yourname.updraft.flight.FlightSync;
import com.yourname.updraft.flight.PilotIntent;
import com.yourname.updraft.network.CanopyCollisionPayload;
import com.yourname.updraft.network.FlightEventPayload;
import com.yourname.updraft.network.FlightResetPayload;
import com.yourname.updraft.network.FlightStatePayload;
import com.yourname.updraft.network.LandingResultPayload;
import com.yourname.updraft.physics.LandingGrade;

import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * The client half of flight: reads input into the {@link PilotIntent}, sends flight state and events
 * to the server, and shows the server's results locally.
 *
 * <p>The state packet goes out every tick the session is flying, and once on the tick it stops.
 */
@Environment(EnvType.CLIENT)
public final class ClientFlight {

  /**
   * Key states from the previous readIntent call; a press is the tick where the key is down and
   * its last state was up.
   */
  private static boolean lastJump;
  private static boolean lastSneak;
  /**
   * Whether the session was active at the previous sendState, so one final packet still goes out
   * on the tick flight stops.
   */
  private static boolean wasFlying;

  private ClientFlight() {}

  public static void register() {
    // Each event is forwarded to the server only when that channel can send, but the local sound
    // in ClientFlightEffects plays either way.
    FlightController.setClientSink(new FlightController.EventSink() {
      @Override
      public void event(class_1657 player, FlightSession session, FlightEvent event) {
        if (ClientPlayNetworking.canSend(FlightEventPayload.TYPE)) {
          ClientPlayNetworking.send(new FlightEventPayload(event));
        }
        ClientFlightEffects.onEvent(player, session, event);
      }

      @Override
      public void message(class_1657 player, String key) {
        // Gameplay messages go to the action bar.
        player.method_7353(class_2561.method_43471(key).method_27692(class_124.field_1054),
            true);
      }
    });
    // The height is read from the client config on every call, so a changed config value applies
    // without registering again.
    FlightController.setAutoDeployHeight(player -> ClientConfig.get().autoDeployHeight);

    // Start and end of the same tick: presses latched by readIntent stay set for the whole tick,
    // and sendState clears them only after the tick's work.
    ClientTickEvents.START_CLIENT_TICK.register(ClientFlight::readIntent);
    ClientTickEvents.END_CLIENT_TICK.register(ClientFlight::sendState);

    // Only an active session is reset, and its lastFlightTick is stamped with the world time. The
    // message still shows without a session, provided the key is not empty.
    ClientPlayNetworking.registerGlobalReceiver(FlightResetPayload.TYPE, (payload, ctx) -> {
      class_746 player = ctx.player();
      FlightSession session = FlightHolder.of(player);
      if (session.mode.active()) {
        session.resetFlight();
        session.lastFlightTick = player.method_37908().method_8510();
      }
      if (!payload.messageKey().isEmpty()) {
        player.method_7353(
            class_2561.method_43471(payload.messageKey()).method_27692(class_124.field_1061), true);
      }
    });

    ClientPlayNetworking.registerGlobalReceiver(CanopyCollisionPayload.TYPE, (payload, ctx) -> {
      class_746 player = ctx.player();
      FlightSession session = FlightHolder.of(player);
      // Only the sign of side is used: a negative value gives -1.0, and zero or a positive value
      // gives 1.0.
      FlightController.collapse(player, session, false,
          payload.side() < 0 ? -1.0 : 1.0);
      player.method_7353(
          class_2561.method_43469("message.updraft.canopy_collision", payload.otherName())
              .method_27692(class_124.field_1065),
          true);
    });

    ClientPlayNetworking.registerGlobalReceiver(LandingResultPayload.TYPE, (payload, ctx) -> {
      class_746 player = ctx.player();
      FlightSession session = FlightHolder.of(player);
      LandingGrade grade = LandingGrade.byId(payload.grade());
      // The grade and the world time of the landing stay on the session after the message fades.
      session.lastGrade = grade;
      session.lastLandingTick = player.method_37908().method_8510();
      // The switch has no default and lists all four grades, so a new grade needs its own colour
      // case here.
      class_124 color = switch (grade) {
        case PERFECT -> class_124.field_1060;
        case GOOD -> class_124.field_1075;
        case HARD -> class_124.field_1065;
        case CRASH -> class_124.field_1061;
      };
      // The key comes from the lowercased grade name, so HARD becomes
      // message.updraft.landing.hard.
      class_2561 text =
          class_2561.method_43471("message.updraft.landing." + grade.name().toLowerCase(Locale.ROOT))
              .method_27692(color);
      // When the PLF helped, a space and the plf note, each with its own colour, follow the grade
      // text on the same action-bar line.
      if (payload.plfHelped()) {
        text = text.method_27661().method_10852(class_2561.method_43470(" "))
            .method_10852(class_2561.method_43471("message.updraft.landing.plf")
                .method_27692(class_124.field_1080));
      }
      player.method_7353(text, true);
    });

    // Without this reset, the next connection could send a stray stopping packet from a stale
    // wasFlying, or miss a press against a stale key state.
    ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
      wasFlying = false;
      lastJump = false;
      lastSneak = false;
    });
  }

  /** Sample keys into the intent. Holds are replaced; presses latch until the end of the tick. */
  private static void readIntent(class_310 client) {
    class_746 player = client.field_1724;
    if (player == null) {
      return;
    }
    PilotIntent intent = FlightHolder.of(player).intent;
    var options = client.field_1690;
    // No steering through an open screen.
    boolean inGame = client.field_1755 == null;

    intent.forward = inGame && options.field_1894.method_1434();
    intent.back = inGame && options.field_1881.method_1434();
    intent.left = inGame && options.field_1913.method_1434();
    intent.right = inGame && options.field_1849.method_1434();
    intent.jump = inGame && options.field_1903.method_1434();
    intent.sneak = inGame && options.field_1832.method_1434();
    // Edge detection happens here, every tick.
    intent.jumpPressed |= intent.jump && !lastJump;
    intent.sneakPressed |= intent.sneak && !lastSneak;
    lastJump = intent.jump;
    lastSneak = intent.sneak;

    // Consume mapping triggers even with the screen open, or they fire in a burst the moment it closes.
    while (UpdraftKeys.DEPLOY.method_1436()) {
      if (inGame) {
        intent.deployPressed = true;
      }
    }
    // Cutaway is read as a hold each tick, not latched like deploy.
    intent.cutawayHeld = inGame && UpdraftKeys.CUTAWAY.method_1434();

    // Look angles are copied every tick, whether or not a screen is open.
    intent.lookYaw = player.method_36454();
    intent.lookPitch = player.method_36455();
  }

  private static void sendState(class_310 client) {
    class_746 player = client.field_1724;
    if (player == null) {
      return;
    }
    FlightSession session = FlightHolder.of(player);
    // Presses are cleared on every tick, flying or not, so each press counts for exactly one tick.
    session.intent.clearEdges();

    boolean flying = session.mode.active();
    // If the session is active, active, then inactive twice, three packets go out: two while
    // flying and one on the tick it stops.
    if (flying || wasFlying) {
      // If the server cannot receive the packet it is skipped, but wasFlying is still updated
      // below, so the stopping packet is not retried.
      if (ClientPlayNetworking.canSend(FlightStatePayload.TYPE)) {
        FlightSync sync = FlightSync.of(session, session.intent.steer());
        // The session velocity is narrowed from double to float for the packet.
        ClientPlayNetworking.send(new FlightStatePayload(sync,
            (float) session.state.velocity.x,
            (float) session.state.velocity.y,
            (float) session.state.velocity.z));
      }
    }
    wasFlying = flying;
  }
}
