/*
 * Runs the fabric-datagen entry point into a temporary folder and spot-checks what it wrote. It
 * checks a lang entry, the number of recipe, advancement and wing files, fields of two recipes and
 * a damage type, two loot tables, a biome tag and a placed feature.
 */
package com.yourname.updraft;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.fabricmc.fabric.impl.datagen.DatagenMain;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 29: the fabric-datagen entrypoint writes the mod's data, as runDatagen would. */
class DatagenTest {
    @Test
    void writesLangRecipesLootTagsAdvancementsAndRegistryData(@TempDir Path out) throws IOException {
        // The output folder is the only argument; every check below reads files under it.
        DatagenMain.main(new String[] {out.toString()});
        Path data = out.resolve("data/updraft");
        assertEquals("Sport Rig", json(out.resolve("assets/updraft/lang/en_us.json")).get("item.updraft.sport_rig").getAsString());
        // count lists only the direct entries of a folder, so 26 counts what sits directly in
        // recipe, not anything nested deeper.
        assertEquals(26, count(data.resolve("recipe")));
        assertEquals("updraft:harness", json(data.resolve("recipe/harness_upgrade.json")).get("type").getAsString());
        assertEquals("updraft:balloon", json(data.resolve("recipe/hot_air_balloon.json")).get("type").getAsString());
        assertEquals(22, count(data.resolve("advancement/updraft"))); // the root and the 21 events
        // Checked by a text search for the quoted block id rather than by parsing the loot table.
        assertTrue(Files.readString(data.resolve("loot_table/blocks/wind_sock.json")).contains("\"updraft:wind_sock\""));
        assertTrue(Files.exists(data.resolve("loot_table/chests/drop_zone.json")));
        assertTrue(Files.readString(data.resolve("tags/worldgen/biome/has_drop_zone.json")).contains("minecraft:meadow"));
        assertEquals("updraft.hard_landing", json(data.resolve("damage_type/hard_landing.json")).get("message_id").getAsString());
        // Counts the files directly in the wing data folder under data/updraft/updraft.
        assertEquals(13, count(data.resolve("updraft/updraft_wing")));
        assertTrue(Files.exists(data.resolve("worldgen/placed_feature/drop_zone.json")));
    }

    private static JsonObject json(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    /**
     * The try-with-resources closes the directory stream that Files.list opens; a missing folder
     * makes Files.list throw and fails the test.
     */
    private static long count(Path dir) throws IOException {
        try (Stream<Path> files = Files.list(dir)) {
            return files.count();
        }
    }
}
