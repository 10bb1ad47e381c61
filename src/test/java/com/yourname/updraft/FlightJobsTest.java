/*
 * End-to-end flight tests: each starts a fresh game through GameHarness, drives it with console
 * lines (give, use, tp, tick, press, hold, release, show) and checks what follows. client and
 * server read the FlightHolder session of the client and the server player, so a test can compare
 * what each side believes; synced tells whether the server player still carries the
 * ServerFlight.SYNC attachment. Most checks read the text printed by show, matched as plain text
 * or with (?s) regexes that let .* span lines. Tests that change CommonConfig set it back in a
 * finally block, so the change does not outlive the test.
 */
package com.yourname.updraft;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;

import com.yourname.updraft.config.CommonConfig;
import com.yourname.updraft.flight.*;
import com.yourname.updraft.physics.CanopyTrouble;
import net.minecraft.*;
import org.junit.jupiter.api.Test;

/** Flight end to end (JOBS.md 3-10): the client simulates in travel, the server's ServerFlight arbitrates. */
class FlightJobsTest {
    static FlightSession client(GameHarness g) { return FlightHolder.of(g.game().player()); }
    static FlightSession server(GameHarness g) { return FlightHolder.of(g.game().serverPlayer()); }
    /**
     * Null means the attachment is gone, which the wingsuit test reads as other players no longer
     * seeing the wing.
     */
    static boolean synced(GameHarness g) { return g.game().serverPlayer().getAttached(ServerFlight.SYNC) != null; }

    /** Places leaves where the paraglider's canopy deck will pass in the next ticks. */
    static void leavesAhead(GameHarness g) {
        // For k = 1 to 5 the player's position is pushed k ticks along the current velocity and
        // floored to a block; the leaves go 1.8 + 7 * 0.85 = 7.75 blocks above that.
        class_746 p = g.game().player();
        class_243 v = p.method_18798();
        for (int k = 1; k <= 5; k++) g.run(String.format(Locale.ROOT, "place %d %d %d oak_leaves", (int) Math.floor(p.method_23317() + v.field_1352 * k),
                (int) Math.floor(p.method_23318() + v.field_1351 * k + 1.8 + 7 * 0.85), (int) Math.floor(p.method_23321() + v.field_1350 * k)));
        // Six ticks run past the last of the five extrapolated positions.
        g.run("tick 6");
    }

    @Test
    void skydiveFreefallDeploySteerBrakeFlareAndLandingLogged() {
        try (GameHarness g = GameHarness.start()) {
            // From 200 up, 40 ticks of falling with the rig worn must already be FREEFALL on the
            // server.
            g.run("give updraft:sport_rig", "use", "tp 0 200 0", "tick 40");
            assertEquals(FlightMode.FREEFALL, server(g).mode);
            // The 60 ticks after deploy let the canopy open; show prints the rig component, so the
            // main's pack state appears as JSON text.
            assertTrue(g.run("press deploy", "tick 60", "show").contains("\"main\":\"unpacked\""));
            assertEquals(FlightMode.CANOPY, server(g).mode);
            double heading = client(g).state.heading;
            g.run("hold left", "tick 20", "release left");
            // With delta 0.2 this passes only if 20 ticks of left steering moved the heading by
            // more than 0.2.
            assertNotEquals(heading, client(g).state.heading, 0.2);
            assertTrue(g.run("hold back", "tick 10", "show").contains("brakes 100%"));
            g.run("release back");
            while (g.game().player().method_23318() > 71) g.run("tick");
            String out = g.run("hold back", "tick 200", "show");
            // (?s) lets .* cross the many lines of show output; either grade of landing passes.
            assertTrue(out.matches("(?s).*\\[actionbar] (Perfect|Good) landing.*"), out);
            assertEquals(20.0F, g.game().serverPlayer().method_6032());
            // Exactly one jump is logged on the client, so the landing closed the jump once.
            assertEquals(1, g.game().player().getAttached(JumpLog.ATTACHMENT).jumps());
        }
    }

    @Test
    void canopyTroubleBannerNamesTheBoundKeysCutawayAndReserve() {
        try (GameHarness g = GameHarness.start()) {
            // 105 ticks of freefall, then one tick after deploy so the session exists before the
            // trouble is forced.
            g.run("give updraft:sport_rig", "use", "tp 0 300 0", "tick 105", "press deploy", "tick 1");
            client(g).pendingTrouble = CanopyTrouble.PARTIAL; // the malfunction roll's outcome
            String out = g.run("tick 70", "show");
            // The banner must name the bound keys, V for cutaway and R for the reserve.
            assertTrue(out.contains("MALFUNCTION") && out.contains("Hold V to cut away, then press R for the reserve"), out);
            // Cutaway is held for 12 ticks and released; afterwards the main reads cut_away and
            // the server is back in FREEFALL.
            out = g.run("hold cutaway", "tick 12", "release cutaway", "tick 2", "show");
            assertTrue(out.contains("\"main\":\"cut_away\""), out);
            assertEquals(FlightMode.FREEFALL, server(g).mode);
            // With the main gone the next deploy opens the reserve, and the cutaway advancement
            // shows in the output.
            out = g.run("press deploy", "tick 5", "show");
            assertEquals(CanopySlot.RESERVE, server(g).slot);
            assertTrue(out.contains("\"reserve\":\"unpacked\"") && out.contains("updraft:updraft/cutaway"), out);
        }
    }

    @Test
    void wingsuitSpreadFlyFold_spreadWingsTenSecondsIn_foldToNoneClearsTheWing() {
        try (GameHarness g = GameHarness.start()) {
            // join adds a second player, whose view of the wing is what the final synced check
            // stands for.
            g.run("give updraft:tracking_suit", "use", "join Bob", "tp 0 300 0", "tick 30");
            assertEquals(FlightMode.FREEFALL, server(g).mode);
            // Jump in freefall spreads the suit; 190 ticks later the pose is FALL_FLYING.
            assertTrue(g.run("press jump", "tick 190", "show").contains("pose FALL_FLYING"));
            assertEquals(FlightMode.WINGSUIT, server(g).mode);
            // Fewer than 200 ticks have passed in the wingsuit here, so the 10 s advancement must
            // not have fired yet.
            assertFalse(g.run("show").contains("spread_wings"), "fired before 10 s in the wingsuit");
            // Twenty more ticks cross the 10 s mark.
            assertTrue(g.run("tick 20", "show").contains("updraft:updraft/spread_wings"));
            // A second jump folds the suit back to FREEFALL.
            g.run("press jump", "tick 2");
            assertEquals(FlightMode.FREEFALL, server(g).mode);
            // Another jump, then replacing the leg gear with air, ends the flight: mode NONE on
            // the client and no SYNC attachment.
            g.run("press jump", "tick 2", "equip legs air", "tick 3");
            assertEquals(FlightMode.NONE, client(g).mode);
            assertFalse(synced(g), "Bob would still see the wing");
        }
    }

    @Test
    void paragliderGroundInflationLaunchAndBigEars_serverSeesGroundHandling() {
        try (GameHarness g = GameHarness.start()) {
            // A stone floor under the start and a two-block stone wall one block away along z.
            g.run("give updraft:paraglider", "use", "place 0 80 0 stone", "place 0 81 1 stone", "place 0 82 1 stone", "tp 0.5 81 0.5", "tick 5");
            // Holding forward after deploy inflates the wing on the ground; 45 ticks reach 100 %.
            assertTrue(g.run("press deploy", "hold forward", "tick 45", "show").contains("Wing up: 100%"));
            assertTrue(server(g).groundHandling);
            // Turning to yaw 180 and running 15 more ticks launches; after forward is released the
            // player is off the ground and ground handling is over.
            g.run("look 180 0", "tick 15", "release forward", "tick 20");
            assertFalse(server(g).groundHandling);
            assertFalse(g.game().player().method_24828());
            // Deploy pressed in flight pulls big ears in, and the mode stays PARAGLIDER.
            assertTrue(g.run("press deploy", "tick 2", "show").contains("Big ears in"));
            assertEquals(FlightMode.PARAGLIDER, server(g).mode);
        }
    }

    @Test
    void paragliderClimbsInAThermal() {
        try (GameHarness g = GameHarness.start()) {
            // Noon at a fixed spot of the default seed; 300 ticks after deploy pass before the
            // climb is measured.
            g.run("give updraft:paraglider", "use", "time noon", "tp -256 200 -520", "tick 8", "press deploy", "tick 300");
            double y = g.game().player().method_23318();
            g.run("tick 60");
            // More than 4 blocks gained in the next 60 ticks counts as a climb.
            assertTrue(g.game().player().method_23318() > y + 4, "no climb");
            assertFalse(Double.isNaN(server(g).thermalBaseY));
        }
    }

    @Test
    void paramotorThrottleBurnsFuel_climbNotRejectedAsFloating() {
        try (GameHarness g = GameHarness.start()) {
            // A 25-tick throttled ground run after two coal were given; the empty tank takes the
            // coal, so fuel must be above 0.
            g.run("give updraft:paramotor", "use", "give coal 2", "tick 2", "press deploy", "hold jump", "tick 25", "release jump", "tick 20");
            assertTrue(fuel(g) > 0, "a throttled ground run burns fuel (the empty tank takes coal)");
            g.run("press deploy", "hold forward", "tick 42", "hold jump", "tick 150");
            int fuel = fuel(g);
            // After takeoff and 150 ticks of throttle the fuel must lie strictly between 1000 and
            // 1600.
            assertTrue(fuel > 1000 && fuel < 1600, "fuel " + fuel);
            assertTrue(g.game().player().method_23318() > 75);
            // Zero rejected moves on the server connection shows the powered climb was not refused
            // as floating.
            assertEquals(0, g.game().serverPlayer().field_13987.getRejectedMoves());
            // Teleporting to ground height ends the flight; the fuel is read before the ground
            // deploy.
            g.run("release forward", "tp 0 64 300", "release jump", "tick 2");
            fuel = fuel(g);
            g.run("press deploy", "tick 30");
            // Thirty ticks of ground handling without throttle must leave the fuel unchanged.
            assertEquals(fuel, fuel(g), "no throttle on the ground after the flight");
            assertTrue(Math.abs(client(g).state.airspeed) < 3 && client(g).groundVerticalSpeed == 0, "ground handling shows the flight's airspeed");
        }
    }

    static int fuel(GameHarness g) {
        // The FUEL component of the server player's field_6174 stack, or 0 when the stack has
        // none.
        return g.game().serverPlayer().method_6118(class_1304.field_6174).method_57825(com.yourname.updraft.gear.UpdraftComponents.FUEL, 0);
    }

    @Test
    void malfunctionChanceScalesWithTheDeployedWingsFactor() {
        try (GameHarness g = GameHarness.start()) {
            g.run("tick 1");
            // Both counts use the REALISTIC preset; the finally block restores BALANCED.
            CommonConfig.get().preset = CommonConfig.Preset.REALISTIC;
            int round = malfunctions(g, com.yourname.updraft.gear.UpdraftItems.ROUND_PARACHUTE); // factor 0.6
            int swoop = malfunctions(g, com.yourname.updraft.gear.UpdraftItems.SWOOP_RIG); // factor 1.2
            // With factors 0.6 and 1.2 the expected ratio is 2; requiring only 1.3 leaves room for
            // random spread over 2000 rolls each.
            assertTrue(swoop > 1.3 * round, round + " round, " + swoop + " swoop malfunctions");
        } finally {
            CommonConfig.get().preset = CommonConfig.Preset.BALANCED;
        }
    }

    /** Deploys a main of quality 0 on the rig 2000 times, as the deploy key does, and counts the malfunctions rolled. */
    static int malfunctions(GameHarness g, class_1792 item) {
        class_1799 rig = new class_1799(item);
        // A packed main of quality 0 with no reserve, the same start for both items.
        rig.method_57379(com.yourname.updraft.gear.UpdraftComponents.RIG, new com.yourname.updraft.gear.RigState(com.yourname.updraft.gear.PackState.PACKED, 0, com.yourname.updraft.gear.PackState.NONE, 100, false));
        g.game().player().equipStack(class_1304.field_6174, rig);
        int n = 0;
        for (int i = 0; i < 2000; i++) {
            // pendingTrouble is read right after each deploy, so each pass counts that deploy's
            // roll.
            FlightController.deploy(g.game().player(), client(g), false);
            if (client(g).pendingTrouble != CanopyTrouble.NONE) n++;
        }
        return n;
    }

    @Test
    void hangGliderLaunchAndHardLanding() {
        try (GameHarness g = GameHarness.start()) {
            // The glider is only given, not equipped with use; a jump from 90 must start GLIDER
            // mode within 5 ticks.
            g.run("give updraft:canvas_hang_glider", "tp 0 90 0", "tick 4", "press jump", "tick 5");
            assertEquals(FlightMode.GLIDER, server(g).mode);
            String out = g.run("tick 300", "show");
            // Over 300 ticks the glide ends in a hard landing; the output shows the message and
            // the item's damage component.
            assertTrue(out.contains("[actionbar] Hard landing") && out.contains("minecraft:damage"), out);
            assertTrue(g.game().serverPlayer().method_6032() < 20);
        }
    }

    @Test
    void serverRejectsFlightWithoutGearAndSuppressesFallDamage_aRespawnMidFlightIsUnhurt() {
        try (GameHarness g = GameHarness.start()) {
            g.run("give updraft:sport_rig", "use", "tp 0 250 0");
            // The suit goes on the client player only, so the server sees no gear for a wingsuit.
            g.game().player().equipStack(class_1304.field_6172, new class_1799(com.yourname.updraft.gear.UpdraftItems.TRACKING_SUIT, 1)); // client only
            g.run("tick 30");
            class_3222 sp = g.game().serverPlayer();
            // The fall damage source is refused on the server during the flight, and health stays
            // at 20.
            assertFalse(sp.method_5643(sp.method_51469().method_48963().fall(), 5));
            assertEquals(20.0F, sp.method_6032());
            String out = g.run("press jump", "tick 2", "show");
            // The client's jump does not end in WINGSUIT, and the server tells the player it
            // stopped the flight.
            assertNotEquals(FlightMode.WINGSUIT, client(g).mode);
            assertTrue(out.contains("The server stopped your flight"), out);
            g.run("tick 20");
            // Twenty ticks later the client is in FREEFALL, matching the server's view.
            assertEquals(FlightMode.FREEFALL, client(g).mode);
            g.run("/kill", "tick 60"); // dying mid-flight: the respawned player is not hurt by the dead one's flight
            assertEquals(20.0F, g.game().serverPlayer().method_6032());
        }
    }

    @Test
    void elytraRefusedWhileFlying() {
        try (GameHarness g = GameHarness.start()) {
            g.run("equip chest elytra", "give updraft:tracking_suit", "use", "tp 0 250 0", "tick 30", "press jump", "tick 2");
            assertEquals(FlightMode.WINGSUIT, server(g).mode);
            // An elytra on the chest must not be flying on either side while the wingsuit is
            // active.
            assertFalse(g.game().player().method_6128() || g.game().serverPlayer().method_6128());
        }
    }

    @Test
    void twoFlyersCanopiesCollideAndEachSeesTheOther() {
        try (GameHarness g = GameHarness.start()) {
            // A second player with a rig starts 20 blocks away along x; both deploy after 20 ticks
            // of freefall.
            g.run("give updraft:sport_rig", "use", "join Bob", "as Bob give updraft:sport_rig", "as Bob use", "tp 0 250 0", "as Bob tp 20 250 0",
                    "tick 20", "press deploy", "as Bob press deploy", "tick 60");
            // show lists the second player with the updraft:flight attachment, so the client sees
            // the other flyer.
            assertTrue(g.run("show").matches("(?s).*player Bob at [^\\n]*attachments \\[updraft:flight].*"));
            class_3222 bob = g.game().server().method_3760().getPlayer("Bob");
            assertTrue(synced(g));
            // Locale.ROOT keeps a dot as decimal separator in the tp line; 3 blocks along x puts
            // the canopies into contact.
            g.run(String.format(Locale.ROOT, "tp %.2f %.2f %.2f", bob.method_23317() + 3, bob.method_23318(), bob.method_23321()));
            String out = g.run("tick 2", "show");
            // Both flyers drop to FREEFALL after the collision.
            assertEquals(FlightMode.FREEFALL, client(g).mode);
            assertEquals(FlightMode.FREEFALL, FlightHolder.of(bob).mode);
            assertTrue(out.contains("Canopy collision with Bob"), out);
        }
    }

    @Test
    void paragliderSnagsInATree_cutawayFromTheTreeClearsTheWing() {
        try (GameHarness g = GameHarness.start()) {
            g.run("give updraft:paraglider", "use", "tp 0 250 0", "tick 8", "press deploy", "tick 90");
            leavesAhead(g);
            // The leaves in the canopy's path snag it on the server.
            assertEquals(FlightMode.SNAGGED, server(g).mode);
            // Holding cutaway for 12 ticks from the tree ends the flight at NONE, not FREEFALL,
            // and removes the SYNC attachment.
            g.run("hold cutaway", "tick 12");
            assertEquals(FlightMode.NONE, server(g).mode);
            assertFalse(synced(g));
        }
    }

    @Test
    void treeSnagsOffLetsTheCanopyThroughLeaves() {
        try (GameHarness g = GameHarness.start()) {
            g.run("tick 1");
            CommonConfig.get().treeSnags = false; // as the op's config screen sets it
            g.run("give updraft:paraglider", "use", "tp 0 250 0", "tick 8", "press deploy", "tick 90");
            leavesAhead(g);
            // With snags off the canopy passes through and the client stays in PARAGLIDER.
            assertEquals(FlightMode.PARAGLIDER, client(g).mode);
        } finally {
            CommonConfig.get().treeSnags = true;
        }
    }

    @Test
    void draggedThroughWaterCutawayReachesTheServer() {
        try (GameHarness g = GameHarness.start()) {
            // Thunder weather; a first 300-tick jump lands and leaves the main unpacked.
            g.run("give updraft:sport_rig", "use", "weather thunder", "tp 0 90 0", "tick 8", "press deploy", "tick 300");
            g.run("tp 0 150 0", "tick 20", "press deploy", "hold cutaway", "tick 60"); // main unpacked: the reserve opens
            while (g.game().player().method_23318() > 65.3) g.run("tick");
            class_746 p = g.game().player();
            class_243 v = p.method_18798();
            // Two layers of water, y 63 and 64, at nine positions k = 0 to 8 ticks ahead along the
            // current horizontal velocity.
            for (int k = 0; k <= 8; k++) for (int y = 63; y <= 64; y++)
                g.run(String.format(Locale.ROOT, "place %d %d %d water", (int) Math.floor(p.method_23317() + v.field_1352 * k), y, (int) Math.floor(p.method_23321() + v.field_1350 * k)));
            String out = g.run("tick 8", "show");
            // The dragging message and the main's cut_away state show the cutaway in water reached
            // the server's rig.
            assertTrue(out.contains("dragging your canopy") && out.contains("\"main\":\"cut_away\""), out);
        }
    }
}
