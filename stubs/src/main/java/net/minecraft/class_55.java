// Stand-in for the game class net.minecraft.loot.LootPool (intermediary class_55): not the real Minecraft class.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Rolls a number of times; each roll draws one entry by weight. */
public class class_55 {
    private final class_5658 rolls;
    private final class_5658 bonusRolls;
    private final List<class_79> entries;
    private final List<JsonObject> conditions;

    public class_55(class_5658 rolls, class_5658 bonusRolls, List<class_79> entries, List<JsonObject> conditions) {
        this.rolls = rolls;
        this.bonusRolls = bonusRolls;
        this.entries = List.copyOf(entries);
        this.conditions = List.copyOf(conditions);
    }

    public static class_55.class_56 method_347() { return new class_56(); } // builder

    public void generate(Consumer<class_1799> out, class_5819 random) {
        for (JsonObject c : conditions) if (!testCondition(c)) return;
        // The game adds floor(bonus rolls times luck) to this count; this stub never reads
        // bonusRolls.
        int n = rolls.nextInt(random);
        for (int i = 0; i < n; i++) roll(out, random);
    }

    private void roll(Consumer<class_1799> out, class_5819 random) {
        int total = 0;
        // The game adds quality times luck to each weight and floors it; this stub sums raw
        // weights only.
        for (class_79 e : entries) total += Math.max(0, e.weight());
        if (total <= 0) return;
        int pick = random.method_43048(total);
        for (class_79 e : entries) {
            pick -= Math.max(0, e.weight());
            if (pick < 0) { e.generate(out, random); return; }
        }
    }

    /** Conditions the stand-in knows: survives_explosion (no explosion here, so it passes). */
    private static boolean testCondition(JsonObject c) {
        // Every other condition type fails the whole pool here, while the game evaluates them all.
        String type = c.get("condition").getAsString();
        return type.equals("minecraft:survives_explosion");
    }

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.add("rolls", rolls.toJson());
        o.add("bonus_rolls", bonusRolls.toJson());
        JsonArray a = new JsonArray();
        for (class_79 e : entries) a.add(e.toJson());
        o.add("entries", a);
        if (!conditions.isEmpty()) {
            JsonArray c = new JsonArray();
            conditions.forEach(c::add);
            o.add("conditions", c);
        }
        return o;
    }

    public static class_55 fromJson(JsonObject o) {
        List<class_79> entries = new ArrayList<>();
        if (o.has("entries")) o.getAsJsonArray("entries").forEach(e -> entries.add(class_79.fromJson(e.getAsJsonObject())));
        List<JsonObject> conditions = new ArrayList<>();
        if (o.has("conditions")) o.getAsJsonArray("conditions").forEach(e -> conditions.add(e.getAsJsonObject()));
        class_5658 bonus = o.has("bonus_rolls") ? class_5658.fromJson(o.get("bonus_rolls")) : class_44.method_32448(0);
        return new class_55(class_5658.fromJson(o.get("rolls")), bonus, entries, conditions);
    }

    public static class class_56 {
        private class_5658 rolls = class_44.method_32448(1);
        private final List<class_79> entries = new ArrayList<>();
        private final List<JsonObject> conditions = new ArrayList<>();

        public class_55.class_56 method_351(class_79.class_80 p0) { entries.add(p0.build()); return this; } // with
        public class_55.class_56 method_352(class_5658 p0) { rolls = p0; return this; } // rolls

        /** Adds a condition by its type id alone, e.g. "minecraft:survives_explosion". */
        public class_55.class_56 conditionally(String conditionType) {
            JsonObject c = new JsonObject();
            c.addProperty("condition", conditionType);
            conditions.add(c);
            return this;
        }

        public class_55 build() { return new class_55(rolls, class_44.method_32448(0), entries, conditions); }
    }
}
