// Stand-in for the game class net.minecraft.data.server.loottable.LootTableGenerator (intermediary class_7791): not the real Minecraft class.
package net.minecraft;

/** Hands each loot table it makes (key and builder) to the consumer. */
public interface class_7791 {
    void method_10399(java.util.function.BiConsumer<class_5321<class_52>, class_52.class_53> p0); // accept
}
