/*
 * Gear tests: each starts a game, runs console lines for equipping, jumping, field packing, the
 * rigging table, anvil, smithing, crafting and the hot-air balloon, and checks the text printed by
 * show and screen. line picks the last matching line out of that text; balloon finds the balloon
 * entity in the server's overworld; balloonId reads its entity number from show output; rig gives
 * a sport rig and then sets its RigState and damage on the server. JUMP and TABLE are reused line
 * sequences for one full skydive and for placing and opening a rigging table.
 */
package com.yourname.updraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.yourname.updraft.entity.HotAirBalloon;
import com.yourname.updraft.gear.PackState;
import com.yourname.updraft.gear.RigState;
import com.yourname.updraft.gear.UpdraftComponents;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import org.junit.jupiter.api.Test;

/** Gear, field packing, the rigging table, crafting and the hot-air balloon, run from the example's lines. */
class GearJobsTest {
    /**
     * Equip, 40 ticks of falling from 200, deploy, then 300 ticks to land; the jump leaves the
     * worn rig damaged.
     */
    private static final String[] JUMP = {"give updraft:sport_rig", "use", "tp 0 200 0", "tick 40", "press deploy", "tick 300"};
    /**
     * Places a rigging table at 2 64 0, opens it with useblock and waits a tick for the screen.
     */
    private static final String[] TABLE = {"place 2 64 0 updraft:rigging_table", "useblock 2 64 0", "tick 1"};

    /** The last line of out that starts (after its indent) with prefix. */
    private static String line(String out, String prefix) {
        // Empty when no line matches, so an assertEquals against a missing line fails with "".
        String found = "";
        // Later matches overwrite earlier ones, so when several show blocks were printed the last
        // one counts.
        for (String l : out.split("\n")) if (l.strip().startsWith(prefix)) found = l.strip();
        return found;
    }

    /** The hot-air balloon in the overworld (null if none). */
    private static HotAirBalloon balloon(GameHarness g) {
        // The first HotAirBalloon found; null once it has been broken or packed away.
        for (class_1297 e : g.game().server().getOverworld().getEntities()) if (e instanceof HotAirBalloon b) return b;
        return null;
    }

    private static int balloonId(String out) {
        // Captures the digits after "entity #"; when there is none, assertTrue fails with the
        // whole output as message.
        Matcher m = Pattern.compile("entity #(\\d+) updraft:hot_air_balloon").matcher(out);
        assertTrue(m.find(), out);
        return Integer.parseInt(m.group(1));
    }

    /** Gives a sport rig in this state (set on the server side; the next tick sends it to the client). */
    private static void rig(GameHarness g, RigState state, int damage) {
        g.run("give updraft:sport_rig");
        // Both edits go to the stack at method_5438(0), which the test takes to be the rig just
        // given.
        g.game().serverPlayer().method_31548().method_5438(0).method_57379(UpdraftComponents.RIG, state);
        g.game().serverPlayer().method_31548().method_5438(0).method_7974(damage);
        g.run("tick 1");
    }

    @Test
    void rightClickEquipsEachGearKindWithItsSound() {
        try (GameHarness g = GameHarness.start()) {
            // Three gear items are given and used in turn, with a tick after each so the equip
            // takes effect.
            String out = g.run("give updraft:sport_rig", "use", "tick 1", "give updraft:tracking_suit", "use", "tick 1",
                    "give updraft:paraglider", "use", "tick 1", "show");
            // The paraglider took the chest slot and the rig worn before it ended up in the hand.
            assertEquals("chest: 1 updraft:paraglider", line(out, "chest:"));
            assertTrue(line(out, "legs:").startsWith("legs: 1 updraft:tracking_suit"), out);
            assertEquals("hand: 1 updraft:sport_rig", line(out, "hand:"));
            // The server played the rig's own equip sound and a generic equip sound.
            assertTrue(line(out, "server sounds:").matches(".*updraft:equip_rig player.*item.armor.equip_generic.*"), out);
        }
    }

    @Test
    void jumpWearsTheRigAndCanvasRepairsItInAnAnvil() {
        try (GameHarness g = GameHarness.start()) {
            g.run(JUMP);
            // Using the paraglider moves the jumped rig into the hand, where its damage component
            // shows.
            String out = g.run("give updraft:paraglider", "use", "tick 1", "show");
            assertTrue(line(out, "hand:").contains("\"minecraft:damage\":"), out);
            // The anvil with ripstop canvas repairs the rig, so its damage component is gone.
            out = g.run("give updraft:ripstop_canvas", "anvil updraft:sport_rig updraft:ripstop_canvas", "show");
            assertTrue(out.contains("crafted 1 updraft:sport_rig"), out);
            assertFalse(line(out, "hand:").contains("minecraft:damage"), out);
        }
    }

    @Test
    void fieldPacksAnUnpackedMainOnlyStandingStill() {
        try (GameHarness g = GameHarness.start()) {
            // A rig whose main is unpacked and whose reserve is packed, undamaged.
            rig(g, new RigState(PackState.UNPACKED, 0, PackState.PACKED, 100, false), 0);
            // 170 ticks of use while walking forward must leave the main unpacked: packing needs
            // standing still.
            String out = g.run("hold forward", "hold use", "tick 170", "release forward", "release use", "show");
            assertTrue(line(out, "hand:").contains("\"main\":\"unpacked\""), out);
            // Standing still, 165 ticks of use packs the main, and the regex accepts a quality
            // from 55 to 75.
            out = g.run("tick 5", "hold use", "tick 165", "release use", "show");
            assertTrue(line(out, "hand:").matches(".*\"main\":\"packed\",\"main_quality\":(5[5-9]|6\\d|7[0-5]),.*"), out);
            assertTrue(out.contains("updraft:updraft/field_pack"), out);
        }
    }

    @Test
    void paramotorTankFillsFromFuelOnTheCursor() {
        try (GameHarness g = GameHarness.start()) {
            g.run("give updraft:paramotor", "give coal 9");
            g.run(TABLE);
            // Nine coal were given and two stay on the cursor, so seven went in: 11200 / 7 = 1600
            // fuel per coal.
            String out = g.run("click 32", "click 31 1", "tick 1", "screen");
            assertTrue(out.contains("slot 31: 1 updraft:paramotor {\"updraft:fuel\":11200}"), out);
            assertTrue(out.contains("cursor: 2 minecraft:coal"), out);
        }
    }

    @Test
    void riggingTableReplacesCanopyRepairsDyesTogglesPatternsAndGivesBack() {
        try (GameHarness g = GameHarness.start()) {
            // A rig with its main cut away, reserve unpacked, quality 0 and 40 damage.
            rig(g, new RigState(PackState.CUT_AWAY, 0, PackState.UNPACKED, 0, false), 40);
            g.run("give updraft:ripstop_canvas 5", "give red_dye", "give blue_dye");
            g.run(TABLE);
            // Inventory slots 31 to 34 are clicked into table slots 0 to 3, then the Pack, Repair,
            // Dye, A and > widgets run in that order, two ticks apart.
            String out = g.run("click 31", "click 0", "click 32", "click 1", "click 33", "click 2", "click 34", "click 3", "tick 2",
                    "widget Pack", "tick 2", "widget Repair", "tick 2", "widget Dye", "tick 2", "widget A", "tick 2", "widget >", "tick 2", "screen");
            // After the widgets the rig has both canopies packed, auto deploy on, dye colours with
            // the tips pattern, and no damage component.
            assertEquals("slot 0: 1 updraft:sport_rig {\"updraft:colors\":{\"primary\":11546150,\"secondary\":3949738,\"pattern\":\"tips\"},"
                    + "\"updraft:rig\":{\"main\":\"packed\",\"reserve\":\"packed\",\"auto_deploy\":true}}", line(out, "slot 0:"));
            // Some canvas is left over in slot 1 after the replacement and repair.
            assertEquals("slot 1: 1 updraft:ripstop_canvas", line(out, "slot 1:"));
            // Closing hands the items back: after reopening, table slot 0 is empty and inventory
            // slot 31 holds the rig with auto deploy on.
            out = g.run("close", "tick 1", "useblock 2 64 0", "tick 1", "screen");
            assertTrue(line(out, "slot 31:").contains("\"auto_deploy\":true"), out);
            assertEquals("", line(out, "slot 0:"));
        }
    }

    @Test
    void harnessSmithingCarriesTheRigOverAndTheChestplateEquips() {
        try (GameHarness g = GameHarness.start()) {
            // Smithing the kit, chestplate and swoop rig yields a chestplate that carries the
            // harness and the rig's gear data.
            String out = g.run("give updraft:harness_kit", "give iron_chestplate", "give updraft:swoop_rig",
                    "smith updraft:harness_kit iron_chestplate updraft:swoop_rig", "tick 1", "use", "tick 1", "show");
            assertTrue(out.contains("crafted 1 minecraft:iron_chestplate {\"updraft:harnessed\":{},\"updraft:gear\":{\"wing\":\"updraft:swoop_canopy\""), out);
            // use on the chestplate succeeds, and the chest slot then shows the checker pattern
            // carried over.
            assertTrue(line(out, "use ").endsWith("SUCCESS"), out);
            assertTrue(line(out, "chest:").contains("\"pattern\":\"checker\""), out);
        }
    }

    @Test
    void balloonRecipeCarriesTheDyedEnvelopeColours() {
        try (GameHarness g = GameHarness.start()) {
            g.run("give updraft:balloon_envelope", "give updraft:balloon_basket", "give updraft:balloon_burner", "give blue_dye");
            g.run(TABLE);
            // Envelope into table slot 0, blue dye into slot 2, then Dye; closing gives the dyed
            // envelope back.
            g.run("click 31", "click 0", "click 34", "click 2", "tick 1", "widget Dye", "tick 1", "close", "tick 1");
            String out = g.run("craft updraft:balloon_envelope updraft:balloon_basket updraft:balloon_burner");
            // The crafted balloon keeps the primary colour, the same value the blue dye gave as
            // secondary in the rigging-table test.
            assertTrue(out.contains("crafted 1 updraft:hot_air_balloon {\"updraft:colors\":{\"primary\":3949738,"), out);
        }
    }

    @Test
    void balloonBurnerLoopsOnJumpVentsOnBackDriftsAndLandsHard() {
        try (GameHarness g = GameHarness.start()) {
            // The balloon is placed with useblock at 3 63 0 and gets two ticks to spawn.
            g.run("give updraft:hot_air_balloon", "give coal 8", "useblock 3 63 0", "tick 2");
            // Boarding, then holding jump fires the burner: the start sound plays, then the
            // looping burner sound.
            String out = g.run("interact " + balloonId(g.run("show")), "tick 2", "hold jump", "tick 10", "show");
            assertTrue(out.matches("(?s).*sounds playing: updraft:burner_start vol=[\\d.]+, updraft:burner vol.*") && out.contains("riding #"), out);
            // 490 more ticks of burner lift it above 100; 30 ticks after release no sound plays.
            out = g.run("tick 490", "release jump", "tick 30", "show");
            HotAirBalloon b = balloon(g);
            assertTrue(b.method_23318() > 100 && out.contains("sounds playing: none"), out);
            // Holding back for 900 ticks vents it down to the ground more than 3 blocks from where
            // it spawned, at 3.5, 0.5.
            out = g.run("hold back", "tick 900", "release back", "show");
            assertTrue(b.method_24828() && Math.hypot(b.method_23317() - 3.5, b.method_23321() - 0.5) > 3, out);
            // The hard landing plays its sound, grants the balloon pilot advancement and costs the
            // rider health.
            assertTrue(out.contains("updraft:landing_hard") && out.contains("updraft:updraft/balloon_pilot"), out);
            assertTrue(g.game().serverPlayer().method_6032() < 20, out);
        }
    }

    @Test
    void balloonRefuelsPacksWithItsFuelTethersAndBreaks() {
        try (GameHarness g = GameHarness.start()) {
            g.run("give updraft:hot_air_balloon", "give coal 8", "give lead", "useblock 3 63 0", "tick 2");
            int id = balloonId(g.run("show"));
            // Slot 1 (coal) refuels the balloon; sneak with slot 0 selected packs it back into an
            // item.
            g.run("select 1", "interact " + id, "tick 2", "select 0", "hold sneak", "tick 2", "interact " + id, "tick 2", "release sneak");
            String out = g.run("tick 2", "show");
            // The packed balloon item keeps its fuel as a component, here 400.
            assertEquals("hand: 1 updraft:hot_air_balloon {\"updraft:fuel\":400}", line(out, "hand:"));
            g.run("useblock 3 63 0", "tick 2");
            id = balloonId(g.run("show"));
            // The lead in slot 2 tethers the balloon; walking to x 15 must pull it past 4.5.
            g.run("select 2", "interact " + id, "tick 2", "tp 15 64 0", "tick 60");
            assertTrue(balloon(g).method_60953() && balloon(g).method_23317() > 4.5, "tethered and pulled");
            g.run("tp " + (balloon(g).method_23317() - 2) + " 64 " + balloon(g).method_23321());
            // Five attacks, a tick apart, from 2 blocks away break it, and no balloon is left.
            for (int i = 0; i < 5; i++) g.run("attack " + id, "tick 1");
            g.run("tick 2");
            assertTrue(balloon(g) == null);
            boolean dropped = false;
            // One dropped item must still carry the 400 fuel.
            for (class_1297 e : g.game().server().getOverworld().getEntities())
                if (e instanceof class_1542 item && item.getStack().method_57825(UpdraftComponents.FUEL, 0) == 400) dropped = true;
            assertTrue(dropped);
        }
    }

    @Test
    void leavingAHighBalloonAndLandingUnderCanopyIsABalloonJump() {
        try (GameHarness g = GameHarness.start()) {
            g.run("give updraft:sport_rig", "use", "tick 1", "give updraft:hot_air_balloon", "give coal 8", "useblock 3 63 0", "tick 2");
            // The rig is worn while the balloon climbs for 700 ticks on the burner.
            g.run("interact " + balloonId(g.run("show")), "tick 2", "hold jump", "tick 700", "release jump");
            // Sneaking dismounts; the player line must no longer show riding.
            String out = g.run("hold sneak", "tick 2", "release sneak", "tick 20", "show");
            assertFalse(line(out, "player Player").contains("riding"), out);
            // Deploying after leaving the high balloon and landing under canopy counts as a
            // balloon jump.
            out = g.run("press deploy", "tick 600", "show");
            assertTrue(out.contains("updraft:updraft/balloon_jump"), out);
        }
    }
}
