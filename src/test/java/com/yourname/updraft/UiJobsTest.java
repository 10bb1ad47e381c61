/*
 * Exercises the mod's user interface through the harness as a player would: config sync and files,
 * the config screen, client commands, the debug overlay, HUD texts, the logbook, tooltips and
 * hints. texts gathers what the last frame drew as text or tooltip, and read loads a file from the
 * config directory, so the assertions see the screen and the disk. CommonConfig and ClientConfig
 * are global, so tests that change them first snapshot the JSON and restore it in a finally block.
 */
package com.yourname.updraft;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.yourname.updraft.client.config.ClientConfig;
import com.yourname.updraft.client.config.UpdraftConfigScreen;
import com.yourname.updraft.config.CommonConfig;
import com.yourname.updraft.entity.HotAirBalloon;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3872;
import org.junit.jupiter.api.Test;

/** Issue 10: config, client commands, debug overlay, flight HUD, logbook, tooltips and hints, run as a player would. */
class UiJobsTest {
    private static List<String> texts(GameHarness g) {
        // Keeps only text and tooltip entries in draw order; tests that need colours or fills read
        // the entries directly.
        return g.game().client().lastFrame().entries().stream().filter(e -> e.kind().equals("text") || e.kind().equals("tooltip")).map(e -> e.text()).toList();
    }

    private static String read(String file) throws Exception {
        return Files.readString(FabricLoader.getInstance().getConfigDir().resolve(file));
    }

    @Test
    void serverConfigReachesClientOnJoinAndFilesReadBack() throws Exception {
        // The JSON snapshot serves both as the expected value and, in finally, as the restore
        // source.
        String before = CommonConfig.get().toJson();
        try (GameHarness g = GameHarness.start()) {
            CommonConfig serverCopy = CommonConfig.get();
            g.run("tick 1");
            // After one tick the client holds a different CommonConfig object with the same JSON,
            // showing the server's copy was applied on join rather than the old instance kept.
            assertNotSame(serverCopy, CommonConfig.get(), "the client applied the server's config on join");
            assertEquals(before, CommonConfig.get().toJson());
            Path dir = FabricLoader.getInstance().getConfigDir();
            // A partial client file with only hudScale must load and be written back complete,
            // e.g. with the default hudAnchor TOP_LEFT added.
            Files.writeString(dir.resolve("updraft-client.json"), "{\"hudScale\": 2.0}");
            ClientConfig.load();
            assertEquals(2.0, ClientConfig.get().hudScale);
            assertTrue(read("updraft-client.json").contains("\"hudAnchor\": \"TOP_LEFT\""), "written back sanitized");
            // The replace only edits the file if the snapshot holds the exact text "windStrength":
            // 1.0; quitting must then reload 2.0 from disk.
            Files.writeString(dir.resolve("updraft-common.json"), before.replace("\"windStrength\": 1.0", "\"windStrength\": 2.0"));
            g.run("quit");
            assertEquals(2.0, CommonConfig.get().windStrength, "reloaded from disk on disconnect");
        } finally {
            CommonConfig.set(CommonConfig.fromJson(before));
            ClientConfig.get().hudScale = 1.0;
        }
    }

    @Test
    void opEditFromConfigScreenIsSavedAndRebroadcast() throws Exception {
        String before = CommonConfig.get().toJson();
        // Remembering the current value lets the toggle check work whichever default is
        // configured.
        boolean snags = CommonConfig.get().treeSnags;
        try (GameHarness g = GameHarness.start()) {
            g.run("tick 1", "/updraft config", "tick 1");
            assertInstanceOf(UpdraftConfigScreen.class, g.game().client().field_1755);
            assertTrue(g.run("screen").contains("[Tree Snags: " + (snags ? "ON" : "OFF") + "]"), "vanilla option texts translated");
            assertTrue(texts(g).contains("Done"));
            // Clicking Tree Snags flips the option and closing the screen sends it; one server
            // tick must save it so the file equals toJson, and the next client tick must bring
            // back a new rebroadcast copy with the flipped value.
            g.run("widget Tree Snags", "close");
            g.game().server().tick();
            CommonConfig saved = CommonConfig.get();
            assertEquals(!snags, saved.treeSnags);
            assertEquals(saved.toJson(), read("updraft-common.json"));
            g.run("tick 1");
            assertNotSame(saved, CommonConfig.get());
            assertEquals(!snags, CommonConfig.get().treeSnags);
            assertTrue(Files.exists(FabricLoader.getInstance().getConfigDir().resolve("updraft-client.json")));
        } finally {
            CommonConfig.set(CommonConfig.fromJson(before));
        }
    }

    @Test
    void nonOpEditFromModMenuIsRefused() {
        String before = CommonConfig.get().toJson();
        try (GameHarness g = GameHarness.start()) {
            // A random host profile means the test player is no longer the host, so the edit made
            // through Mod Menu must leave the config JSON unchanged.
            g.game().server().setHostProfile(new GameProfile(UUID.randomUUID(), "Host"));
            assertTrue(g.run("modmenu").contains("(UpdraftConfigScreen)"));
            g.run("widget Tree Snags", "close", "tick 2");
            assertEquals(before, CommonConfig.get().toJson());
        } finally {
            CommonConfig.set(CommonConfig.fromJson(before));
        }
    }

    @Test
    void windAndDebugCommandsDrawOverlay() {
        try (GameHarness g = GameHarness.start()) {
            assertTrue(g.run("tick 1", "/updraft wind").contains("[chat] Wind from "));
            assertTrue(g.run("/updraft debug", "tick 1").contains("overlay on"));
            long cells = g.game().client().lastFrame().entries().stream().filter(e -> e.kind().equals("fill")).count();
            // The heat map must draw more than 33 × 33 = 1089 fill entries.
            assertTrue(cells > 33 * 33, "heat map cells: " + cells);
            // The wind arrow and, further down, the polar plot are found by their exact colours.
            assertTrue(g.game().client().lastFrame().entries().stream().anyMatch(e -> e.color() == 0xFFFFFF80), "wind arrow");
            assertTrue(texts(g).contains("Updraft wind debug"));
            assertTrue(texts(g).stream().anyMatch(t -> t.startsWith("Thermal ")));
            // Flying with a rig at 200 for twenty ticks makes the polar plot appear; the second
            // /updraft debug turns the overlay off again.
            g.run("equip chest updraft:sport_rig", "tp 0 200 0", "tick 20");
            assertTrue(g.game().client().lastFrame().entries().stream().anyMatch(e -> e.color() == 0xFFFFD040), "polar plot");
            g.run("/updraft debug", "tick 1");
            assertFalse(texts(g).contains("Updraft wind debug"));
        }
    }

    @Test
    void flightHudInstrumentsAndPullWarning() {
        try (GameHarness g = GameHarness.start()) {
            g.run("give updraft:altimeter", "equip chest updraft:sport_rig", "tp 0 130 0", "tick 30");
            // Thirty ticks of freefall from 130 with a packed rig and an altimeter must bring up
            // every instrument label and the PULL! warning.
            assertTrue(texts(g).containsAll(List.of("Height", "Altitude", "Vertical", "Airspeed", "PULL!", "Main: packed  Reserve: packed")), texts(g).toString());
        }
    }

    @Test
    void paragliderGroundHint() {
        try (GameHarness g = GameHarness.start()) {
            g.run("equip chest updraft:paraglider", "tick 20", "press deploy", "tick 5");
            assertTrue(texts(g).contains("Hold W into the wind to bring the wing up"), texts(g).toString());
        }
    }

    @Test
    void wingsuitProximityScore() {
        try (GameHarness g = GameHarness.start()) {
            g.run("equip chest updraft:sport_rig", "equip legs updraft:pro_suit", "tp 0 160 0", "tick 15", "press jump");
            boolean shown = false;
            // Polls every two ticks, up to 100 times, stopping once Proximity shows or the player
            // is at 64.5 or lower, so a missing score fails instead of looping forever.
            for (int i = 0; i < 100 && !shown && g.game().player().method_23318() > 64.5; i++) {
                g.run("tick 2");
                shown = texts(g).contains("Proximity");
            }
            assertTrue(shown);
        }
    }

    @Test
    void balloonPanelWhileAboard() {
        try (GameHarness g = GameHarness.start()) {
            g.run("give updraft:hot_air_balloon", "useblock 3 63 0", "tick 2");
            // Interacts with every HotAirBalloon in the client world to board it before the panel
            // is read.
            for (var e : g.game().client().field_1687.method_18112()) if (e instanceof HotAirBalloon) g.run("interact " + e.method_5628(), "tick 2");
            assertTrue(texts(g).containsAll(List.of("Envelope", "Fuel", "Wind 30 up", "Hold Space to burn, S to vent, Left Shift to climb out")), texts(g).toString());
        }
    }

    @Test
    void logbookOpensWithJumpsAndManual() {
        try (GameHarness g = GameHarness.start()) {
            // 600 ticks after deploying from 150 complete one jump, so the logbook opened by use
            // must count one and be a class_3872 screen.
            g.run("give updraft:jump_logbook", "equip chest updraft:sport_rig", "tp 0 150 0", "tick 20", "press deploy", "tick 600", "use", "tick 1");
            class_3872 book = assertInstanceOf(class_3872.class, g.game().client().field_1755);
            assertTrue(texts(g).contains("Jumps: 1") && texts(g).contains("Page 1 of " + book.pageCount()), texts(g).toString());
            // Each click on ">" turns one page: the second page must mention Parachute, the third
            // the R key.
            g.run("widget >", "tick 1");
            assertTrue(texts(g).contains("Parachute"), texts(g).toString());
            g.run("widget >", "tick 1");
            assertTrue(String.join(" ", texts(g)).contains("Press R to open"), texts(g).toString());
        }
    }

    @Test
    void gearTooltipsOnEachGearItem() {
        List<String> gear = List.of("sport_rig", "base_rig", "swoop_rig", "round_parachute", "pro_suit", "tracking_suit", "paraglider",
                "paramotor", "bamboo_hang_glider", "breeze_hang_glider", "canvas_hang_glider", "altimeter", "variometer", "hot_air_balloon");
        try (GameHarness g = GameHarness.start()) {
            for (String item : gear) g.run("give updraft:" + item);
            g.run("place 2 64 0 updraft:rigging_table", "useblock 2 64 0", "tick 1");
            // Fourteen slot numbers in the rigging table screen, one per given gear item; each
            // hovered tooltip must carry the shift hint.
            for (int slot : new int[] {31, 32, 33, 34, 35, 36, 37, 38, 39, 4, 5, 6, 7, 8}) {
                g.run("hover " + slot);
                assertTrue(texts(g).contains("Hold Left Shift for controls"), slot + ": " + texts(g));
            }
            // Hovering slot 31 while sneak is held expands the tooltip into its control lines.
            g.run("hold sneak", "hover 31", "release sneak");
            assertTrue(texts(g).contains(" R: deploy the parachute"), texts(g).toString());
        }
    }

    @Test
    void onboardingHintShowsOnce() throws Exception {
        // Clearing seenHints first makes the hint new for this run; the set is shared client
        // config.
        ClientConfig.get().seenHints.clear();
        try (GameHarness g = GameHarness.start()) {
            String out = g.run("equip chest updraft:sport_rig", "tick 20", "equip chest air", "equip chest updraft:sport_rig", "tick 200", "show");
            // split with limit -1 keeps trailing empty pieces, so pieces minus one counts
            // occurrences even at the end of the output, e.g. "a X b" gives 2 pieces and 1 match;
            // re-equipping must not show the hint a second time.
            assertEquals(1, out.split("\\[actionbar] Parachute on: jump from high up, press R to deploy, hold S to flare", -1).length - 1, out);
            // The seen hint is saved to the client file under the key "rig".
            assertTrue(read("updraft-client.json").contains("\"rig\""));
        }
    }
}
