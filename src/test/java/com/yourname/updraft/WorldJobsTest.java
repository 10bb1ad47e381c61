/*
 * Checks the world side of the mod: wind parameters synced to the client and sampled alike on both
 * sides, thermals, heat and ridge lift reported by /updraft wind, dimension limits, the wind sock,
 * landing targets, advancements, generated drop zones, wind charges and phantoms. The landing test
 * runs two seeded jumps in separate harnesses and uses the first touchdown point to place the
 * target for the second. Fields of the shared CommonConfig that a test changes are reset in
 * finally, so a failing assertion does not leak them into later tests.
 */
package com.yourname.updraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

import com.yourname.updraft.advancement.UpdraftCriteria;
import com.yourname.updraft.block.UpdraftBlocks;
import com.yourname.updraft.block.WindSockBlockEntity;
import com.yourname.updraft.config.CommonConfig;
import com.yourname.updraft.flight.FlightHolder;
import com.yourname.updraft.flight.FlightMode;
import com.yourname.updraft.wind.Climate;
import com.yourname.updraft.wind.ServerWind;
import com.yourname.updraft.wind.WindContext;
import com.yourname.updraft.wind.WindParams;
import com.yourname.updraft.wind.WindSample;
import com.yourname.updraft.wind.Winds;

import net.minecraft.*;

import org.junit.jupiter.api.Test;

/** Jobs 15-18, 30 and 31: wind, wind sock, landing targets, advancements, drop zones and vanilla hooks. */
class WorldJobsTest {
    /**
     * True when the mod id of the advancement is among the server player's completed advancements.
     */
    private static boolean has(class_3222 p, String advancement) {
        return class_161.Progress.completed(p).contains(Updraft.id(advancement));
    }

    @Test
    void windParamsReachTheClientOnJoinWeatherRespawnAndWorldChange() {
        try (GameHarness g = GameHarness.start()) {
            g.run("tick 1");
            WindContext server = Winds.get(g.game().server().getOverworld()), client = Winds.get(g.game().client().field_1687);
            assertEquals(server.params(), client.params());
            WindSample s = new WindSample(), c = new WindSample();
            // The same point and arguments on both sides must give the same non-zero x, showing
            // the client computes the same field from the synced params.
            server.sampleAt(40.5, 150, -20.5, 1, s);
            client.sampleAt(40.5, 150, -20.5, 1, c);
            assertTrue(s.x != 0 && s.x == c.x && s.y == c.y && s.z == c.z);
            g.run("weather thunder", "tick 120");
            // After thunder and 120 ticks the client's params must report weatherTo as 2.
            assertEquals(2, Winds.get(g.game().client().field_1687).params().weatherTo());
            WindParams before = Winds.get(g.game().client().field_1687).params();
            // Dying and respawning must deliver a new params object; moving to the nether must
            // switch the climate to NETHER.
            g.run("/kill", "tick 25");
            assertNotSame(before, Winds.get(g.game().client().field_1687).params());
            g.run("tp 0 70 0 minecraft:the_nether", "tick 1");
            assertEquals(Climate.NETHER, Winds.get(g.game().client().field_1687).params().climate());
        }
    }

    @Test
    void thermalByDayAndHeatOverACampfire() {
        try (GameHarness g = GameHarness.start()) {
            // "thermal +2." requires a noon thermal whose value starts with 2 at this spot, while
            // midnight must give +0.0 and a campfire below must add heat starting with 1.
            assertTrue(g.run("time noon", "tick 1", "tp -159.5 100 -19.5", "/updraft wind").contains("thermal +2."));
            assertTrue(g.run("time midnight", "tick 1", "/updraft wind").contains("thermal +0.0"));
            assertTrue(g.run("place 0 64 4 minecraft:campfire", "tp 0.5 66 4.5", "tick 1", "/updraft wind").contains("heat +1."));
        }
    }

    @Test
    void ridgeLiftOverASlope() {
        try (GameHarness g = GameHarness.start()) {
            String out = g.run("world minecraft:meadow hills", "tick 1", "tp 16.5 120 60.5", "/updraft wind");
            // The pattern needs a positive ridge value with a non-zero first digit: "ridge +1.3"
            // passes, "ridge +0.4" fails.
            assertTrue(out.matches("(?s).*ridge \\+[1-9].*"), out);
        }
    }

    @Test
    void flightIsRefusedWhereTheDimensionDoesNotAllowIt() {
        CommonConfig config = CommonConfig.get();
        try (GameHarness g = GameHarness.start()) {
            // Only the overworld is allowed, and applyConfig must run for the server to use the
            // list; the finally block empties it again even on failure.
            config.allowedDimensions = List.of("minecraft:overworld");
            ServerWind.applyConfig(g.game().server());
            g.run("equip chest updraft:sport_rig", "tp 0.5 120 0.5 minecraft:the_nether", "tick 40");
            // Forty ticks of falling in the nether must leave the flight mode at NONE, while the
            // same rig at 300 in the overworld enters FREEFALL.
            assertEquals(FlightMode.NONE, FlightHolder.of(g.game().player()).mode);
            g.run("tp 0.5 300 0.5 minecraft:overworld", "tick 40");
            assertEquals(FlightMode.FREEFALL, FlightHolder.of(g.game().player()).mode);
        } finally {
            config.allowedDimensions = new java.util.ArrayList<>();
        }
    }

    @Test
    void windSockTurnsToTheWindFillsAndPlaysItsSound() {
        try (GameHarness g = GameHarness.start()) {
            // The sock is placed on the top face of stone at 0 180 0, so it stands at 0 181 0; 300
            // ticks of thunder give it time to turn, fill and sound.
            String out = g.run("give updraft:wind_sock", "place 0 180 0 minecraft:stone", "tp 0.5 181 0.5", "useblock 0 180 0 up",
                    "weather thunder", "tick 300", "show");
            assertTrue(out.contains("updraft:wind_sock vol="), out);
            class_638 world = g.game().client().field_1687;
            WindSockBlockEntity sock = (WindSockBlockEntity) world.getBlockEntity(new class_2338(0, 181, 0));
            WindSample s = new WindSample();
            Winds.get(world).sample(0.5, 181.9, 0.5, 0, s);
            // The expected yaw is atan2(-x, z) of the wind sampled near the top of the sock's
            // block, within 0.3; e.g. x = -1, z = 0 gives atan2(1, 0) = π/2.
            assertEquals(Math.atan2(-s.x, s.z), sock.yaw, 0.3);
            assertTrue(sock.fill > 0.55F);
        }
    }

    /** A seeded jump with a round canopy; returns where it touched down. */
    private static double[] jump(double x, double z, String target, List<String> out) {
        try (GameHarness g = GameHarness.start()) {
            // Seeding both players' random sources with 7 repeats the same drift in every call, so
            // a second jump shifted by the first miss lands on the target block.
            g.game().player().method_59922().setSeed(7);
            g.game().serverPlayer().method_59922().setSeed(7);
            out.add(g.run("join Bob", "equip chest updraft:round_parachute", target, "tp " + x + " 140 " + z, "tick 20", "press deploy",
                    "tick 300", "show", "as Bob show"));
            // The touchdown point is the first landing_soft sound played in the overworld; if none
            // played, the collected output is the failure message.
            for (class_1937.PlayedSound s : g.game().server().getOverworld().getPlayedSounds())
                if (s.sound().method_14833().equals(Updraft.id("landing_soft"))) return new double[] {s.x(), s.z()};
            throw new AssertionError(out);
        }
    }

    @Test
    void aLandingOnATargetIsScoredToldNearbyAndABullseyeFiresItsCriterion() {
        List<String> out = new java.util.ArrayList<>();
        double[] p = jump(0.5, 0.5, "", out);
        // Shifts the start by the gap between the first landing and its block centre: landing at x
        // 3.2 gives bx 3 and a start of 0.5 + 3 + 0.5 - 3.2 = 0.8, so the same drift ends at 3.5.
        int bx = (int) Math.floor(p[0]), bz = (int) Math.floor(p[1]);
        jump(0.5 + bx + 0.5 - p[0], 0.5 + bz + 0.5 - p[1], "place " + bx + " 64 " + bz + " updraft:landing_target", out);
        String second = out.get(1);
        // The second run's text holds both the player's and Bob's output, so two BULLSEYE lines
        // mean the landing was told to the lander and to the nearby player.
        assertEquals(2, second.split("\\[chat] BULLSEYE! Player landed").length - 1, second);
        assertTrue(second.contains("updraft:updraft/bullseye"), second);
    }

    @Test
    void eachNamedEventGrantsItsAdvancement() throws IllegalAccessException {
        try (GameHarness g = GameHarness.start()) {
            class_3222 p = g.game().serverPlayer();
            int events = 0;
            // Each public static String field of UpdraftCriteria is taken as an event name:
            // unearned before its trigger, earned after, and there must be exactly 21.
            for (Field f : UpdraftCriteria.class.getFields()) {
                if (f.getType() != String.class || !Modifier.isStatic(f.getModifiers())) continue;
                String event = (String) f.get(null);
                assertFalse(has(p, "updraft/" + event), event);
                UpdraftCriteria.trigger(p, event);
                assertTrue(has(p, "updraft/" + event), event);
                events++;
            }
            assertEquals(21, events);
        }
    }

    @Test
    void anInventoryChangeGrantsTheRootAdvancement() {
        try (GameHarness g = GameHarness.start()) {
            g.run("tick 1");
            assertFalse(has(g.game().serverPlayer(), "updraft/root"));
            g.run("give updraft:ripstop_canvas", "tick 1");
            assertTrue(has(g.game().serverPlayer(), "updraft/root"));
        }
    }

    /**
     * Counts the positions in the inclusive box from to to whose block state is that block.
     */
    private static int count(class_1937 w, class_2338 from, class_2338 to, class_2248 block) {
        int n = 0;
        for (class_2338 pos : class_2338.method_10097(from, to)) if (w.method_8320(pos).method_27852(block)) n++;
        return n;
    }

    @Test
    void dropZonesGenerateInTaggedBiomesOnly() {
        // The same preset is generated in two biomes: plains must hold no block entities at all,
        // meadow must hold a drop zone.
        for (String biome : List.of("minecraft:meadow", "minecraft:plains")) {
            try (GameHarness g = GameHarness.start()) {
                g.run("world " + biome + " hills", "tp -134.5 132 -68.5", "tick 1");
                class_3218 w = g.game().server().getOverworld();
                if (biome.equals("minecraft:plains")) {
                    assertTrue(w.getBlockEntities().isEmpty());
                    continue;
                }
                class_2281.ChestEntity chest = null;
                // Keeps the last chest whose x is below -130, the one generated near the player's
                // spot.
                for (class_2586 be : w.getBlockEntities()) if (be instanceof class_2281.ChestEntity c && c.getPos().method_10263() < -130) chest = c; // the one by the player
                // The counted box spans 13 by 3 by 13 blocks centred on the chest.
                class_2338 at = chest.getPos(), from = at.method_10069(-6, -1, -6), to = at.method_10069(6, 1, 6);
                assertEquals(49, count(w, from, to, class_2246.field_9975));
                assertTrue(count(w, from, to, class_2246.field_10020) >= 18);
                // This count reaches one block higher than the others.
                assertEquals(2, count(w, from, to.method_10086(1), class_2246.field_16541));
                assertEquals(1, count(w, from, to, UpdraftBlocks.WIND_SOCK));
                assertEquals(1, count(w, from, to, UpdraftBlocks.RIGGING_TABLE));
                String screen = g.run("useblock " + at.method_10263() + " " + at.method_10264() + " " + at.method_10260(), "tick 1", "screen");
                // The slot pattern accepts numbers 0 to 26: 1?\d covers 0 to 19 and 2[0-6] covers
                // 20 to 26.
                assertTrue(screen.matches("(?s).*screen \"Chest\".*\n  slot (1?\\d|2[0-6]): .*"), screen); // the loot shows in the chest's slots
            }
        }
    }

    @Test
    void aWindChargeBoostsAFlyer() {
        try (GameHarness g = GameHarness.start()) {
            g.run("equip chest updraft:sport_rig", "equip legs updraft:tracking_suit", "give minecraft:wind_charge 2", "tp 0.5 250 0.5",
                    "tick 10", "press jump", "tick 30");
            class_746 p = g.game().player();
            assertEquals(FlightMode.WINGSUIT, FlightHolder.of(p).mode);
            // Vertical speed before using the charge; one tick later it must be more than 0.15
            // higher, and one of the two charges must be used up.
            double vy = p.method_18798().field_1351;
            g.run("use", "tick 1");
            assertTrue(p.method_18798().field_1351 - vy > 0.15);
            assertEquals(1, g.game().serverPlayer().method_6047().method_7947());
        }
    }

    @Test
    void phantomsHuntAHighFlyerAtNight() {
        try (GameHarness g = GameHarness.start()) {
            // A deployed round canopy from 319 at midnight for 189 ticks keeps the player high
            // when the phantom check runs.
            g.run("time midnight", "equip chest updraft:round_parachute", "tp 0.5 319 0.5", "tick 10", "press deploy", "tick 189");
            class_3218 w = g.game().server().getOverworld();
            w.method_8409().setSeed(4096); // its first roll is under the 1 in 4 chance
            g.run("tick 1");
            class_3222 p = g.game().serverPlayer();
            // Exactly one phantom within 64 blocks of the player must exist, and it must be
            // targeting that player.
            List<class_1593> phantoms = w.getEntitiesByClass(class_1593.class, p.method_5829().method_1014(64), e -> true);
            assertEquals(1, phantoms.size());
            assertEquals(p, phantoms.get(0).getTarget());
        }
    }
}
