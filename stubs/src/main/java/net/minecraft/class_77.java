// Stand-in for the game class net.minecraft.loot.entry.ItemEntry (intermediary class_77): not the real Minecraft class.
package net.minecraft;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Consumer;

/**
 * Makes a loot entry that yields one stack of its fixed item, written and read as Gson JSON; the
 * game's item entry uses a codec instead.
 */
public class class_77 extends class_85 {
    private final class_1792 item;

    public class_77(class_1792 item, int weight, int quality, List<class_120> functions) {
        super(weight, quality, functions);
        this.item = item;
    }

    public static class_85.class_86 method_411(class_1935 p0) { // builder
        class_1792 item = p0.method_8389();
        return new class_85.class_86() {
            @Override public class_79 build() { return new class_77(item, weight, quality, functions); }
        };
    }

    @Override protected void generateRaw(Consumer<class_1799> out, class_5819 random) {
        out.accept(new class_1799(item));
    }

    @Override public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("type", "minecraft:item");
        o.addProperty("name", String.valueOf(class_7923.field_41178.method_10221(item)));
        writeLeafFields(o);
        return o;
    }

    static class_77 itemFromJson(JsonObject o) {
        class_1802.init(); // vanilla items register when their holder class loads
        String name = o.get("name").getAsString();
        class_2960 id = class_2960.parse(name);
        Object item = class_7923.field_41178.method_10223(id);
        if (!(item instanceof class_1792 i)) throw new IllegalArgumentException("Unknown item " + name + " in loot entry");
        return new class_77(i, weightOf(o), qualityOf(o), functionsOf(o));
    }
}
