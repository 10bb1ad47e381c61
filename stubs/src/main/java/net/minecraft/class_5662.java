// Stand-in for the game class net.minecraft.loot.provider.number.UniformLootNumberProvider (intermediary class_5662): not the real Minecraft class.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class class_5662 implements class_5658 {
    private final class_5658 min, max;

    public class_5662(class_5658 min, class_5658 max) { this.min = min; this.max = max; }

    public static class_5662 method_32462(float p0, float p1) { return new class_5662(class_44.method_32448(p0), class_44.method_32448(p1)); } // create

    @Override public float nextFloat(class_5819 random) {
        float lo = min.nextFloat(random), hi = max.nextFloat(random);
        return hi <= lo ? lo : lo + random.method_43057() * (hi - lo);
    }

    /** A whole number from min to max, both included. */
    @Override public int nextInt(class_5819 random) {
        int lo = min.nextInt(random), hi = max.nextInt(random);
        return hi <= lo ? lo : lo + random.method_43048(hi - lo + 1);
    }

    @Override public JsonElement toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("type", "minecraft:uniform");
        o.add("min", min.toJson());
        o.add("max", max.toJson());
        return o;
    }
}
