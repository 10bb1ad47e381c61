// Stand-in for the game class net.minecraft.data.server.loottable.BlockLootTableGenerator (intermediary class_7788): not the real Minecraft class.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/** Block loot tables: generate() lists them with addDrop; accept hands them on keyed blocks/<block path>. */
public abstract class class_7788 implements class_7791 {
    protected final Map<class_5321<class_52>, class_52.class_53> lootTables = new LinkedHashMap<>();

    public abstract void method_10379(); // generate

    public void method_46025(class_2248 p0) { addDrop(p0, drops(p0)); } // addDrop

    public void addDrop(class_2248 block, class_52.class_53 table) {
        class_5321<class_52> key = lootTableKey(block);
        if (lootTables.put(key, table) != null) throw new IllegalStateException("Duplicate loot table " + key.method_29177());
    }

    /** The block drops itself, once, if it survives an explosion. */
    public class_52.class_53 drops(class_1935 drop) {
        return class_52.method_324().type(class_173.BLOCK).method_336(class_55.method_347()
                .method_352(class_44.method_32448(1))
                .method_351(class_77.method_411(drop))
                .conditionally("minecraft:survives_explosion"));
    }

    /** A block's loot table key: <ns>:blocks/<path> from its registry id. */
    public static class_5321<class_52> lootTableKey(class_2248 block) {
        class_2960 id = class_7923.field_41175.method_10221(block);
        if (id == null) throw new IllegalStateException("Block " + block + " is not registered");
        return class_5321.method_29179(class_7924.field_50079, class_2960.method_60655(id.method_12836(), "blocks/" + id.method_12832()));
    }

    @Override
    public void method_10399(BiConsumer<class_5321<class_52>, class_52.class_53> p0) { // accept
        lootTables.clear();
        method_10379();
        lootTables.forEach(p0);
    }
}
