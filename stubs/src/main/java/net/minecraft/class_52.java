// Stand-in for the game class net.minecraft.loot.LootTable (intermediary class_52): not the real Minecraft class.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/** Pools rolled in order; each pool's drops are collected into one list. */
public class class_52 {
    public static final class_52 EMPTY = new class_52(class_173.GENERIC, List.of(), Optional.empty());
    private static final Map<String, class_52> LOADED = new ConcurrentHashMap<>();

    private final class_176 type;
    private final List<class_55> pools;
    private final Optional<class_2960> randomSequence;

    public class_52(class_176 type, List<class_55> pools, Optional<class_2960> randomSequence) {
        this.type = type;
        this.pools = List.copyOf(pools);
        this.randomSequence = randomSequence;
    }

    public static class_52.class_53 method_324() { return new class_53(); } // builder

    /** Rolls every pool with this random and returns the stacks dropped. */
    public List<class_1799> generate(class_5819 random) {
        List<class_1799> out = new ArrayList<>();
        for (class_55 pool : pools) pool.generate(out::add, random);
        return out;
    }

    /**
     * Fills an inventory from this table: rolls with a random seeded by seed and puts each stack (split to the
     * inventory's max count) into a randomly chosen empty slot; stacks beyond the empty slots are dropped.
     */
    public void supplyInventory(class_1263 inventory, long seed) {
        class_5819 random = class_5819.create(seed);
        List<class_1799> loot = new ArrayList<>();
        for (class_1799 stack : generate(random)) {
            int max = Math.max(1, inventory.getMaxCount(stack));
            for (int left = stack.method_7947(); left > 0; left -= max) loot.add(stack.method_46651(Math.min(left, max)));
        }
        List<Integer> empty = new ArrayList<>();
        for (int i = 0; i < inventory.method_5439(); i++) if (inventory.method_5438(i).method_7960()) empty.add(i);
        for (int i = empty.size() - 1; i > 0; i--) java.util.Collections.swap(empty, i, random.method_43048(i + 1));
        for (class_1799 stack : loot) {
            if (empty.isEmpty()) break;
            inventory.setStack(empty.remove(empty.size() - 1), stack);
        }
        inventory.method_5431();
    }

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("type", type.id());
        JsonArray a = new JsonArray();
        for (class_55 p : pools) a.add(p.toJson());
        if (!pools.isEmpty()) o.add("pools", a);
        randomSequence.ifPresent(id -> o.addProperty("random_sequence", id.toString()));
        return o;
    }

    public static class_52 fromJson(JsonElement json) {
        JsonObject o = json.getAsJsonObject();
        class_176 type = class_173.byId(o.has("type") ? o.get("type").getAsString() : "minecraft:generic");
        List<class_55> pools = new ArrayList<>();
        if (o.has("pools")) o.getAsJsonArray("pools").forEach(p -> pools.add(class_55.fromJson(p.getAsJsonObject())));
        Optional<class_2960> seq = Optional.empty();
        if (o.has("random_sequence")) {
            seq = Optional.of(class_2960.parse(o.get("random_sequence").getAsString()));
        }
        return new class_52(type, pools, seq);
    }

    /** Resource path of a loot table: data/<ns>/loot_table/<path>.json. */
    public static String resourcePath(class_2960 id) {
        return "data/" + id.method_12836() + "/loot_table/" + id.method_12832() + ".json";
    }

    /**
     * The loot table with this key, read once from the class path (data/<ns>/loot_table/<path>.json, as the
     * datagen run writes it into the build's resources); EMPTY when there is none.
     */
    public static class_52 load(class_5321<class_52> key) {
        class_2960 id = key.method_29177();
        return LOADED.computeIfAbsent(id.toString(), k -> {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) cl = class_52.class.getClassLoader();
            try (InputStream in = cl.getResourceAsStream(resourcePath(id))) {
                if (in == null) return EMPTY;
                return fromJson(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    // net.minecraft.loot.LootTable.Builder
    public static class class_53 {
        private final List<class_55> pools = new ArrayList<>();
        private class_176 type = class_173.GENERIC;
        private Optional<class_2960> randomSequence = Optional.empty();

        public class_52.class_53 method_336(class_55.class_56 p0) { pools.add(p0.build()); return this; } // pool

        public class_52.class_53 type(class_176 type) { this.type = type; return this; }

        public class_52.class_53 randomSequenceId(class_2960 id) { this.randomSequence = Optional.of(id); return this; }

        public class_52 build() { return new class_52(type, pools, randomSequence); }
    }
}
