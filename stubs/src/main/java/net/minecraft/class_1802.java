// Stand-in for the game class net.minecraft.item.Items (intermediary class_1802): not the real Minecraft class.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

/**
 * The vanilla items the mod names, registered in Registries.ITEM under minecraft: ids. The unmapped
 * fields are identified from how the mod uses them (recipes, fuels, loot, advancement icons).
 */
public class class_1802 {
    static { java.util.Objects.requireNonNull(class_2246.ALL); } // the vanilla blocks first, so block-backed items become block items

    public static final class_1792 AIR = register("air", new class_1792(new class_1792.class_1793()));

    public static final class_1792 field_27022 = register("copper_ingot"); // recipe 'K' (copper casing)
    public static final class_1792 field_27063 = register("amethyst_shard"); // variometer 'A'
    public static final class_1792 field_49098 = register("wind_charge"); // VanillaIntegration wind charge boost
    public static final class_1792 field_49821 = register("breeze_rod"); // breeze hang glider 'R'
    public static final class_1792 field_8153 = register("feather"); // jump logbook
    public static final class_1792 field_8183 = register("blaze_rod"); // fuel, fallback "blaze"
    public static final class_1792 field_8229 = register("bread"); // drop zone loot extra
    public static final class_1792 field_8276 = register("string"); // canvas/line recipes
    public static final class_1792 field_8347 = register("cooked_beef"); // drop zone loot extra
    public static final class_1792 field_8370 = register("leather_boots", new class_1792.class_1793().method_7895(65)); // "rolling_with_it" icon
    public static final class_1792 field_8407 = register("paper"); // bamboo hang glider sail
    public static final class_1792 field_8523 = register("iron_chestplate", new Chestplate(240)); // harness display result
    public static final class_1792 field_8529 = register("book"); // jump logbook
    public static final class_1792 field_8614 = register("phantom_membrane"); // swoop rig, pro suit
    public static final class_1792 field_8620 = register("iron_ingot");
    public static final class_1792 field_8665 = register("charcoal"); // fuel
    public static final class_1792 field_8675 = register("iron_nugget"); // wind sock 'N'
    public static final class_1792 field_8695 = register("gold_ingot");
    public static final class_1792 field_8705 = register("water_bucket", new class_1792.class_1793().method_7889(1)); // "wet_landing" icon
    public static final class_1792 field_8713 = register("coal"); // fuel
    public static final class_1792 field_8719 = register("lead"); // balloon lead
    public static final class_1792 field_8725 = register("redstone");
    public static final class_1792 field_8745 = register("leather"); // harness 'H'
    public static final class_1792 field_8884 = register("flint_and_steel", new class_1792.class_1793().method_7895(64)); // balloon burner
    public static final class_1792 field_17503 = register("oak_leaves"); // OAK_LEAVES
    public static final class_1792 field_17533 = register("dried_kelp_block"); // DRIED_KELP_BLOCK
    public static final class_1792 field_19044 = register("white_wool"); // WHITE_WOOL
    public static final class_1792 field_19058 = register("red_wool"); // RED_WOOL
    public static final class_1792 field_8141 = register("glass_pane"); // GLASS_PANE
    public static final class_1792 field_8142 = register("yellow_carpet"); // YELLOW_CARPET
    public static final class_1792 field_8249 = register("piston"); // PISTON
    public static final class_1792 field_8482 = register("red_carpet"); // RED_CARPET
    public static final class_1792 field_8643 = register("note_block"); // NOTE_BLOCK
    public static final class_1792 field_8648 = register("bamboo"); // BAMBOO
    public static final class_1792 field_8732 = register("furnace"); // FURNACE
    public static final class_1792 field_8850 = register("white_carpet"); // WHITE_CARPET

    // Host-only items a run needs: planks for the rigging table, the other chest armour, the dyes.
    public static final class_1792 OAK_PLANKS = register("oak_planks");
    public static final class_1792 LEATHER_CHESTPLATE = register("leather_chestplate", new Chestplate(80));
    public static final class_1792 DIAMOND_CHESTPLATE = register("diamond_chestplate", new Chestplate(528));
    public static final class_1792 ELYTRA = register("elytra", new Chestplate(432)); // the wings class_1657.isWings looks for
    public static final Map<class_1767, class_1792> DYES = new EnumMap<>(class_1767.class);

    static {
        for (class_1767 color : class_1767.values())
            DYES.put(color, register(color.method_15434() + "_dye", new class_1769(color, new class_1792.class_1793())));
        // The built-in members of the vanilla item tags the mod's recipes use (tag files on the classpath add to these).
        tag(class_3489.field_15544, field_19044, field_19058); // minecraft:wool
        tag(class_3489.field_15537, OAK_PLANKS); // minecraft:planks
        tag(class_3489.field_48296, LEATHER_CHESTPLATE, field_8523, DIAMOND_CHESTPLATE); // minecraft:chest_armor
        // Every other vanilla block gets its block item (air, fluids and fire have none).
        java.util.Set<String> noItem = java.util.Set.of("air", "water", "lava", "fire");
        for (class_2248 block : class_2246.ALL) {
            class_2960 id = class_7923.field_41175.method_10221(block);
            if (!class_1792.BLOCK_ITEMS.containsKey(block) && !noItem.contains(id.method_12832()))
                register(id.method_12832(), new class_1747(block, new class_1792.class_1793()));
        }
    }

    private static void tag(class_6862<class_1792> tag, class_1792... items) {
        for (class_1792 item : items) tag.add(class_7923.field_41178.method_10221(item));
    }

    private static class_1792 register(String name) { return register(name, new class_1792.class_1793()); }

    /** A block item when a vanilla block has this id, else a plain item. */
    private static class_1792 register(String name, class_1792.class_1793 settings) {
        class_2960 id = class_2960.method_60656(name);
        return register(name, class_7923.field_41175.containsId(id) ? new class_1747(class_7923.field_41175.method_10223(id), settings) : new class_1792(settings));
    }

    private static class_1792 register(String name, class_1792 item) {
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(name), item);
        return item;
    }

    /** Chest armour: worn in the chest slot, put on by using it. */
    static class Chestplate extends class_1792 implements class_5151 {
        Chestplate(int durability) { super(new class_1792.class_1793().method_7895(durability)); }
        @Override public class_1304 method_7685() { return class_1304.field_6174; }
        @Override public class_1271<class_1799> method_7836(class_1937 w, class_1657 p, class_1268 h) { return method_48576(this, w, p, h); }
    }

    /** Forces the vanilla items above to register. */
    public static void init() {}
}
