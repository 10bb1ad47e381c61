// Stand-in for the game class net.minecraft.loot.function.SetCountLootFunction (intermediary class_141): not the real Minecraft class.
package net.minecraft;

import com.google.gson.JsonObject;

public class class_141 extends class_120 {
    private final class_5658 count;
    private final boolean add;

    public class_141(class_5658 count, boolean add) { this.count = count; this.add = add; }

    public static class_120.class_121 method_621(class_5658 p0) { return new Builder(p0); } // builder

    @Override public String type() { return "minecraft:set_count"; }

    /**
     * The count draws on a bare random source here, where the game's function uses the loot
     * context.
     */
    @Override public class_1799 apply(class_1799 stack, class_5819 random) {
        int n = count.nextInt(random);
        return stack.method_46651(add ? stack.method_7947() + n : n);
    }

    @Override protected void writeFields(JsonObject out) {
        out.add("count", count.toJson());
        if (add) out.addProperty("add", true);
    }

    static final class Builder extends class_120.class_121<Builder> {
        private final class_5658 count;
        Builder(class_5658 count) { this.count = count; }
        @Override public class_120 build() { return new class_141(count, false); }
    }
}
