/*
 * Checks the mod's rendering, camera, sound and particle output by driving a GameHarness with
 * scripted commands and then reading what the client recorded for its last frame: vertex counts
 * per texture, vertex depths, item render modes, the camera and the list of playing sounds. Each
 * test starts its own harness in try-with-resources, so the game is closed even when an assertion
 * fails. The static helpers only read state left by the most recent tick, so each assertion
 * depends on the commands run just before it.
 */
package com.yourname.updraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.yourname.updraft.client.config.ClientConfig;
import com.yourname.updraft.gear.CanopyColors;
import com.yourname.updraft.gear.CanopyPattern;
import com.yourname.updraft.gear.UpdraftComponents;
import com.yourname.updraft.gear.UpdraftItems;

import net.minecraft.class_1007;
import net.minecraft.class_1087;
import net.minecraft.class_1297;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_4184;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** Jobs 24-27: rendering, camera, sounds and particles, read from what the stand-in's frames drew and played. */
class RenderJobsTest {
    /**
     * Sums vertex counts over every frame buffer whose texture id equals the mod's entity texture
     * of that name; a texture never drawn gives 0, which the tests use to assert that something is
     * absent.
     */
    private static int verts(GameHarness g, String texture) {
        int n = 0;
        for (var e : g.game().client().frameBuffers().buffers().entrySet())
            if (e.getKey().texture().equals(Updraft.id("textures/entity/" + texture + ".png"))) n += e.getValue().count();
        return n;
    }

    /** How deep (along the level view) the player's skin was drawn in the last frame. */
    private static float skinDepth(GameHarness g) {
        // Starting lo at the largest float and hi at the most negative lets the first vertex set
        // both; if no skin was drawn, hi - lo is -MAX - MAX, which overflows to negative infinity,
        // so a "< 0.8" check passes and a "> 1.0" check fails.
        float lo = Float.MAX_VALUE, hi = -Float.MAX_VALUE;
        for (var e : g.game().client().frameBuffers().buffers().entrySet()) {
            // Matching is by substring, so any texture whose path contains "steve" counts as skin.
            if (!e.getKey().texture().method_12832().contains("steve")) continue;
            for (var v : e.getValue().vertices()) { lo = Math.min(lo, v.z()); hi = Math.max(hi, v.z()); }
        }
        // The depth spread of the skin: a standing body is thin along the view, a body laid flat
        // is long, which the wingsuit test checks with thresholds 0.8 and 1.0.
        return hi - lo;
    }

    /**
     * True when any rendered item with the given mod id was drawn in one of the listed modes; with
     * no modes passed the list is empty and the result is always false.
     */
    private static boolean drawnIn(GameHarness g, String item, class_811... modes) {
        for (class_918.RenderedItem i : g.game().client().getItemRenderer().renderedItems())
            if (i.item().equals(Updraft.id(item)) && java.util.List.of(modes).contains(i.mode())) return true;
        return false;
    }

    private static class_4184 camera(GameHarness g) { return g.game().client().field_1773.method_19418(); }

    /**
     * Takes the z angle of the camera rotation's YXZ Euler decomposition and converts it from
     * radians to degrees; the banking test expects it below -3 after holding right.
     */
    private static float rollDegrees(GameHarness g) {
        return (float) Math.toDegrees(camera(g).getRotation().getEulerAnglesYXZ(new Vector3f()).z);
    }

    @Test
    void wingsuitFlightPoseLaysTheBodyDownWithSuitAndMembranes() {
        try (GameHarness g = GameHarness.start()) {
            // One perspective toggle gives third person so the player's own body is drawn; with
            // the suit worn on the ground no canopy may be drawn yet.
            g.run("press key.togglePerspective", "equip legs updraft:tracking_suit", "tick 1");
            assertTrue(skinDepth(g) < 0.8F, "standing: " + skinDepth(g));
            assertEquals(0, verts(g, "canopy"));
            // Ten ticks of falling from 300 before the jump key, then twenty ticks for the flight
            // pose to settle.
            g.run("tp 0 300 0", "tick 10", "press jump", "tick 20");
            assertTrue(skinDepth(g) > 1.0F, "flying: " + skinDepth(g));
            // Casts the client player's renderer to class_1007 and reads its model; the test
            // requires field_3674 of field_3401 to exceed 0.3.
            var model = ((class_1007) g.game().client().method_1561().method_3953(g.game().player())).method_4038();
            assertTrue(model.field_3401.field_3674 > 0.3F, "arms spread");
            assertTrue(verts(g, "wingsuit_base") > 0 && verts(g, "wingsuit_details") > 0 && verts(g, "canopy") > 0);
        }
    }

    @Test
    void rigBagCanopyJoltAndSnaggedBundle() {
        try (GameHarness g = GameHarness.start()) {
            // Thirty ticks of freefall before deploying, so the rig is drawn on the back but no
            // canopy yet.
            g.run("give updraft:sport_rig", "use", "press key.togglePerspective", "tp 0 300 0", "tick 30");
            assertTrue(verts(g, "rig") > 0);
            assertEquals(0, verts(g, "canopy"));
            g.run("press deploy", "tick 8");
            // Eight ticks after deploying the canopy texture covers only the bag; sixteen ticks
            // later it must have over four times as many vertices, e.g. a bag of 100 must reach
            // more than 400.
            int bag = verts(g, "canopy");
            g.run("tick 16");
            assertTrue(bag > 0 && verts(g, "canopy") > 4 * bag, bag + " then " + verts(g, "canopy"));
            // viewTilt above 0.5 just after opening is the jolt of the canopy filling.
            assertTrue(g.game().client().field_1773.viewTilt() > 0.5F, "opening jolt");
            g.run("tick 40");
            var p = g.game().player();
            // Floors the player's position, taking y 5.6 blocks above the feet, where the leaves
            // are placed so the canopy runs into them.
            int x = (int) Math.floor(p.method_23317()), y = (int) Math.floor(p.method_23318() + 5.6), z = (int) Math.floor(p.method_23321());
            // Nine leaves in a 3 by 3 patch: i % 3 - 1 gives x offsets -1, 0, 1 and i / 3 gives z
            // offsets 0, 1, 2, e.g. i = 5 lands at x + 1, z + 1.
            for (int i = 0; i < 9; i++) g.run("place " + (x + i % 3 - 1) + " " + y + " " + (z + i / 3) + " minecraft:oak_leaves");
            String out = g.run("tick 3", "show");
            assertTrue(out.contains("caught in the tree"), out);
            // A snagged canopy is drawn as a bundle: some vertices, but fewer than three times the
            // bag's count.
            assertTrue(verts(g, "canopy") > 0 && verts(g, "canopy") < bag * 3, "bundle " + verts(g, "canopy"));
        }
    }

    @Test
    void cameraRollsWhileBankingAndBacksOffPerMode() {
        // ClientConfig is global, so the finally block turns camera roll back on even when an
        // assertion fails, keeping later tests unaffected.
        ClientConfig config = ClientConfig.get();
        try (GameHarness g = GameHarness.start()) {
            g.run("give updraft:sport_rig", "use", "press key.togglePerspective", "tp 0 300 0", "tick 30", "press deploy", "tick 80");
            // After 80 ticks under the open canopy the third-person camera distance must be 4.0 ×
            // 2.1 = 8.4, within 0.3.
            assertEquals(4.0F * 2.1F, camera(g).getDistance(), 0.3F);
            assertEquals(0F, rollDegrees(g), 0.5F);
            g.run("hold right", "tick 20");
            assertTrue(rollDegrees(g) < -3F, "roll " + rollDegrees(g));
            // With roll turned off and no release of the right key in between, the roll must
            // settle back to level within thirty ticks.
            config.cameraRoll = false;
            g.run("tick 30");
            assertEquals(0F, rollDegrees(g), 0.5F);
        } finally {
            config.cameraRoll = true;
        }
    }

    @Test
    void otherPlayersGearSoundsAndVisibilityComeFromTheSyncedAttachment() {
        try (GameHarness g = GameHarness.start()) {
            // Bob's round parachute opens by itself (auto-deploy) over the player looking up at him.
            g.run("join Bob", "as Bob equip chest updraft:round_parachute", "tp 0.5 64 -20.5", "look 0 -45",
                    "as Bob tp 0.5 110 0.5", "tick 10");
            // Ten ticks after Bob is placed at 110, above a player at 64 looking up 45 degrees,
            // the mod's wind sound must already be playing on the client.
            assertTrue(g.game().client().method_1483().playing().stream().anyMatch(x -> x.getId().equals(Updraft.id("wind"))));
            g.run("tick 40");
            assertTrue(verts(g, "rig") > 0 && verts(g, "canopy") > 500);
            // Maps the server's player Bob to the client entity with the same network id, so the
            // client-side bounding box is what gets measured.
            class_1297 bob = g.game().client().field_1687.getEntityById(g.game().server().method_3760().getPlayer("Bob").method_5628());
            // While Bob's canopy is open his box must be wider than 14 blocks in x; 250 ticks
            // later it is under one block, no canopy is drawn and no sound still plays.
            assertTrue(bob.method_5830().maxX - bob.method_5830().minX > 14.0, "visibility box");
            g.run("tick 250");
            assertTrue(bob.method_5830().maxX - bob.method_5830().minX < 1.0);
            assertEquals(0, verts(g, "canopy"));
            assertTrue(g.game().client().method_1483().playing().isEmpty(), "loops stopped");
        }
    }

    @Test
    void heldHangGliderIsCarriedNotHeldAndFliesAsADelta() {
        try (GameHarness g = GameHarness.start()) {
            g.run("give updraft:canvas_hang_glider", "give updraft:sport_rig", "tick 1");
            // With the glider in the selected slot 0, the canopy texture is drawn in first person
            // instead of the item in the right hand, while the hotbar still draws the item in GUI
            // mode.
            assertTrue(verts(g, "canopy") > 0, "carried wing in first person");
            assertFalse(drawnIn(g, "canvas_hang_glider", class_811.FIRST_PERSON_RIGHT_HAND));
            assertTrue(drawnIn(g, "canvas_hang_glider", class_811.GUI));
            // Slot 1 holds the rig, which must be drawn as an ordinary held item.
            g.run("select 1", "tick 1");
            assertTrue(drawnIn(g, "sport_rig", class_811.FIRST_PERSON_RIGHT_HAND));
            g.run("select 0", "press key.togglePerspective", "tp 0 300 0", "tick 5", "press jump", "tick 20");
            assertTrue(g.run("show").contains("Hang glider"));
            assertTrue(verts(g, "canopy") > 0);
            // In flight as a hang glider the item must not be drawn in either of the two modes
            // passed.
            assertFalse(drawnIn(g, "canvas_hang_glider", class_811.field_4323, class_811.field_4320));
        }
    }

    @Test
    void headDownDiveWidensFovShakesAndShedsStreaksAndVapour_othersDiveIsHeardAndShowsVapour() {
        try (GameHarness g = GameHarness.start()) {
            // Bob dives head down from 900 while the player stands on stone placed just under 300;
            // after 236 ticks the player must see Bob's vapour and hear wind whose volume matches
            // "vol=0." followed by a non-zero digit, so 0.1 to 0.99 passes and 0.05 fails.
            g.run("join Bob", "as Bob give updraft:sport_rig", "as Bob use", "as Bob tp 5 900 0", "as Bob look 0 80", "as Bob hold forward",
                    "place 0 299 0 stone", "tp 0.5 300 0.5", "tick 236");
            String seen = g.run("show");
            assertTrue(seen.contains("particle/vapor") && seen.matches("(?s).*updraft:wind vol=0\\.[1-9].*"), seen);
            // Then the player dives from 900 for 200 ticks and must get a field of view over 78, a
            // viewTilt over 0.05 as shake, and both streak and vapour particles.
            g.run("give updraft:sport_rig", "use", "tp 0 900 0", "look 0 80", "hold forward", "tick 200");
            String out = g.run("show");
            assertTrue(g.game().client().field_1773.lastFov() > 78, out);
            assertTrue(g.game().client().field_1773.viewTilt() > 0.05F, "shake");
            assertTrue(out.contains("particle/wind_streak") && out.contains("particle/vapor"), out);
        }
    }

    @Test
    void paramotorInAThermalDrawsTheMotorDronesBeepsAndShowsMotes_landedMotorsFallSilent() {
        try (GameHarness g = GameHarness.start()) {
            // Noon, a variometer and coal before equipping the paramotor; the test expects a
            // thermal at this spot, which jump held for forty ticks climbs into.
            g.run("time noon", "give updraft:variometer", "give minecraft:coal 8", "equip chest updraft:paramotor",
                    "press key.togglePerspective", "tp -244 125 -376", "tick 10", "press deploy", "tick 40");
            g.run("hold jump", "tick 40");
            String out = g.run("show");
            // The canopy is recognised by its texture and the engine by any vertex of exactly
            // colour 0xFF4A4C50 in any buffer.
            assertTrue(verts(g, "canopy") > 0 && g.game().client().frameBuffers().buffers().values().stream()
                    .anyMatch(b -> b.vertices().stream().anyMatch(v -> v.color() == 0xFF4A4C50)), "wing and engine drawn");
            assertTrue(out.contains("updraft:engine") && out.contains("updraft:vario_beep"), out);
            assertTrue(out.contains("particle/thermal_mote"), out);
            // The player is put at ground height and Bob takes off nearby, so the engine sound at
            // volume 0.35 checked next belongs to Bob's idling motor.
            g.run("release jump", "tp -244 64 -376", "join Bob", "as Bob equip chest updraft:paramotor", "as Bob tp -240 90 -376", "tick 5",
                    "as Bob press deploy", "tick 40");
            assertTrue(g.run("show").contains("updraft:engine vol=0.35"), "Bob's idling motor is heard");
            // Once Bob is on the ground, a hundred ticks must leave no sound playing at all.
            g.run("as Bob tp -240 64 -376", "tick 100");
            out = g.run("show");
            assertTrue(out.contains("sounds playing: none"), "a landed motor drones on: " + out);
        }
    }

    @Test
    void ownFlightSoundsAltimeterBeepsAndOpeningCuePlayAndStop() {
        try (GameHarness g = GameHarness.start()) {
            // From 200 with the altimeter carried, seventy ticks of freefall must start both the
            // wind loop and the altimeter warning; the opening cue follows deploy within 30 ticks,
            // and after 400 more ticks nothing plays.
            g.run("give updraft:sport_rig", "use", "give updraft:altimeter", "tp 0 200 0", "tick 70");
            String out = g.run("show");
            assertTrue(out.contains("sounds playing: updraft:wind") && out.contains("updraft:altimeter_warning"), out);
            g.run("press deploy", "tick 30");
            assertTrue(g.run("show").contains("updraft:canopy_open"));
            g.run("tick 400");
            assertTrue(g.run("show").contains("sounds playing: none"));
        }
    }

    @Test
    void balloonAndWindSockRenderers() {
        try (GameHarness g = GameHarness.start()) {
            // The balloon is placed with useblock at 3 63 5 and the wind sock at 0 64 4; looking
            // down 20 degrees brings both into view.
            g.run("give updraft:hot_air_balloon", "give updraft:rigging_table", "give updraft:sport_rig",
                    "useblock 3 63 5", "place 0 64 4 updraft:wind_sock", "look 0 20", "tick 2");
            assertTrue(verts(g, "balloon") > 0 && verts(g, "wind_sock") > 0);
            // Every drawn layer needs a real texture: none named missingno, and each updraft
            // texture must exist as a resource; a path not already under textures/ becomes
            // textures/<path>.png, e.g. "entity/rig" is looked up as "textures/entity/rig.png".
            for (var layer : g.game().client().frameBuffers().buffers().keySet()) {
                String path = layer.texture().method_12832();
                assertFalse(path.equals("missingno"), "model or sprite missing");
                if (layer.texture().method_12836().equals("updraft"))
                    assertNotNull(getClass().getResource("/assets/updraft/" + (path.startsWith("textures/") ? path : "textures/" + path + ".png")), path);
            }
            // Each item from UpdraftItems.all must resolve to a model other than MISSING, and for
            // block items so must the block's default state.
            for (class_1792 item : UpdraftItems.all()) {
                assertNotSame(class_1087.MISSING, g.game().client().getItemRenderer().getModel(new class_1799(item)), item.toString());
                if (item instanceof class_1747 b) assertNotSame(class_1087.MISSING, class_1087.ofState(b.getBlock().method_9564()), item.toString());
            }
        }
    }

    @Test
    void dyedGearIsTintedWithItsColours() {
        try (GameHarness g = GameHarness.start()) {
            g.run("give updraft:sport_rig", "tick 1");
            // A fresh rig is drawn in the GUI tinted with two default colours, printed as ARGB
            // hex.
            assertTrue(g.run("show").contains("updraft:sport_rig gui #FF2F6FD6 #FFF5C518"));
            // Replaces the colours component of the server's slot 0 with primary 0x123456; the
            // give and tick that follow let the change reach the client, whose first tint then
            // reads #FF123456, the colour with alpha FF in front.
            g.game().serverPlayer().method_31548().method_5438(0)
                    .method_57379(UpdraftComponents.COLORS, new CanopyColors(0x123456, 0xFFFFFF, CanopyPattern.SOLID));
            g.run("give minecraft:coal", "tick 1");
            assertTrue(g.run("show").contains("updraft:sport_rig gui #FF123456"));
        }
    }
}
