// Stand-in for the game class net.minecraft.loot.provider.number.LootNumberProvider (intermediary class_5658): not the real Minecraft class.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A number drawn when a loot table rolls. */
public interface class_5658 {
    float nextFloat(class_5819 random);

    default int nextInt(class_5819 random) { return Math.round(nextFloat(random)); }

    JsonElement toJson();

    /** Reads a number provider: a bare number is a constant, else an object with a "type". */
    static class_5658 fromJson(JsonElement json) {
        if (json.isJsonPrimitive()) return class_44.method_32448(json.getAsFloat());
        JsonObject o = json.getAsJsonObject();
        String type = o.has("type") ? o.get("type").getAsString() : "minecraft:constant";
        switch (type) {
            case "minecraft:constant", "constant": return class_44.method_32448(o.get("value").getAsFloat());
            case "minecraft:uniform", "uniform": return new class_5662(fromJson(o.get("min")), fromJson(o.get("max")));
            default: throw new IllegalArgumentException("Unknown loot number provider type " + type);
        }
    }
}
