// Stand-in for the game class net.minecraft.loot.context.LootContextType (intermediary class_176): not the real Minecraft class.
package net.minecraft;

/** A loot table's context type; only its id is kept (written as the table's "type"). */
public final class class_176 {
    private final String id;

    public class_176(String id) { this.id = id; }

    public String id() { return id; }

    @Override public String toString() { return id; }
}
