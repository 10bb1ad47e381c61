// Stand-in for the game class net.minecraft.loot.function.ConditionalLootFunction (intermediary class_120): not the real Minecraft class.
package net.minecraft;

import com.google.gson.JsonObject;

/** A loot function applied to each stack an entry drops. */
public abstract class class_120 {
    /** The function's type id, e.g. "minecraft:set_count". */
    public abstract String type();

    public abstract class_1799 apply(class_1799 stack, class_5819 random);

    /** The function's own fields; toJson puts "function" first. */
    protected abstract void writeFields(JsonObject out);

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("function", type());
        writeFields(o);
        return o;
    }

    /** Reads a loot function written by toJson. */
    public static class_120 fromJson(JsonObject o) {
        String type = o.get("function").getAsString();
        switch (type) {
            case "minecraft:set_count", "set_count":
                return new class_141(class_5658.fromJson(o.get("count")), o.has("add") && o.get("add").getAsBoolean());
            default: throw new IllegalArgumentException("Unknown loot function " + type);
        }
    }

    public static abstract class class_121<T extends class_120.class_121<T>> {
        public abstract class_120 build();
    }
}
