// Stand-in for the game class net.minecraft.loot.entry.LeafEntry (intermediary class_85): not the real Minecraft class.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** An entry that drops stacks itself, with a weight and functions applied to each stack. */
public abstract class class_85 extends class_79 {
    protected final int weight;
    protected final int quality;
    protected final List<class_120> functions;

    protected class_85(int weight, int quality, List<class_120> functions) {
        this.weight = weight;
        this.quality = quality;
        this.functions = List.copyOf(functions);
    }

    /**
     * Quality and luck are ignored here: the game weighs a leaf entry as floor(weight + quality ×
     * luck), never below zero, and its entries also take conditions, which this stub lacks.
     */
    @Override public int weight() { return weight; }

    /** The entry's own stacks, before functions. */
    protected abstract void generateRaw(Consumer<class_1799> out, class_5819 random);

    @Override public void generate(Consumer<class_1799> out, class_5819 random) {
        generateRaw(stack -> {
            for (class_120 f : functions) stack = f.apply(stack, random);
            if (!stack.method_7960()) out.accept(stack);
        }, random);
    }

    /** Writes weight, quality and functions (defaults left out). */
    protected void writeLeafFields(JsonObject o) {
        if (weight != 1) o.addProperty("weight", weight);
        if (quality != 0) o.addProperty("quality", quality);
        if (!functions.isEmpty()) {
            JsonArray a = new JsonArray();
            for (class_120 f : functions) a.add(f.toJson());
            o.add("functions", a);
        }
    }

    protected static int weightOf(JsonObject o) { return o.has("weight") ? o.get("weight").getAsInt() : 1; }
    protected static int qualityOf(JsonObject o) { return o.has("quality") ? o.get("quality").getAsInt() : 0; }
    protected static List<class_120> functionsOf(JsonObject o) {
        List<class_120> out = new ArrayList<>();
        if (o.has("functions")) o.getAsJsonArray("functions").forEach(e -> out.add(class_120.fromJson(e.getAsJsonObject())));
        return out;
    }

    public static abstract class class_86 extends class_79.class_80 {
        protected int weight = 1;
        protected int quality = 0;
        protected final List<class_120> functions = new ArrayList<>();

        public class_85.class_86 method_437(int p0) { weight = p0; return this; } // weight

        public class_85.class_86 method_438(class_120.class_121<?> p0) { functions.add(p0.build()); return this; } // apply
    }
}
