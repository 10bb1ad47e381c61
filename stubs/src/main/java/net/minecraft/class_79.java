// Stand-in for the game class net.minecraft.loot.entry.LootPoolEntry (intermediary class_79): not the real Minecraft class.
package net.minecraft;

import com.google.gson.JsonObject;

import java.util.function.Consumer;

/** One choice in a loot pool. */
public abstract class class_79 {
    public abstract int weight();

    /** Drops this entry's stacks into out. */
    public abstract void generate(Consumer<class_1799> out, class_5819 random);

    public abstract JsonObject toJson();

    /** Reads an entry written by toJson. */
    public static class_79 fromJson(JsonObject o) {
        String type = o.get("type").getAsString();
        switch (type) {
            case "minecraft:item", "item": return class_77.itemFromJson(o);
            default: throw new IllegalArgumentException("Unknown loot entry type " + type);
        }
    }

    public static abstract class class_80 {
        public abstract class_79 build();
    }
}
