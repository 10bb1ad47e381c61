// Stand-in for the game class net.minecraft.block.Blocks (intermediary class_2246): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.serialization.MapCodec;

/**
 * The vanilla blocks the mod and the stand-in world use, registered as {@code minecraft:<name>}. The
 * {@code field_*} constants are unmapped in the names table; which block each is was read from the mod's use.
 */
public class class_2246 {
    /**
     * Registers a fixed subset of vanilla blocks as minecraft:<name>, in field order, and records
     * each in ALL, a read-only view that the game's Blocks class does not have. A vanilla block
     * not listed here is not registered at all in this stub. The chest block entity type comes
     * last, from the static block, because it is built from the chest block, which must already
     * exist when that block runs.
     */
    private static final List<class_2248> REGISTERED = new ArrayList<>();
    public static final List<class_2248> ALL = Collections.unmodifiableList(REGISTERED);

    public static final class_2248 field_10124 = register("air", new Air(settings(class_3620.CLEAR).air().noCollision().replaceable())); // AIR
    public static final class_2248 STONE = register("stone", new class_2248(settings(class_3620.STONE_GRAY).method_9632(1.5F)));
    public static final class_2248 GRASS_BLOCK = register("grass_block", new class_2248(settings(class_3620.PALE_GREEN).method_9632(0.6F).method_9626(class_2498.GRASS)));
    public static final class_2248 DIRT = register("dirt", new class_2248(settings(class_3620.DIRT_BROWN).method_9632(0.5F).method_9626(class_2498.GRAVEL)));
    public static final class_2248 field_10253 = register("coarse_dirt", new class_2248(settings(class_3620.DIRT_BROWN).method_9632(0.5F).method_9626(class_2498.GRAVEL))); // COARSE_DIRT (hot bare ground)
    public static final class_2248 field_10445 = register("cobblestone", new class_2248(settings(class_3620.STONE_GRAY).method_9632(2.0F))); // COBBLESTONE (drop-zone supports)
    public static final class_2248 field_9975 = register("oak_planks", new class_2248(settings(class_3620.field_15996).method_9632(2.0F).method_9626(class_2498.field_11547).method_50013())); // OAK_PLANKS (drop-zone deck)
    public static final class_2248 NETHERRACK = register("netherrack", new class_2248(settings(class_3620.NETHER_RED).method_9632(0.4F)));
    public static final class_2248 END_STONE = register("end_stone", new class_2248(settings(class_3620.PALE_YELLOW).strength(3.0F, 9.0F)));
    public static final class_2248 BEDROCK = register("bedrock", new class_2248(settings(class_3620.STONE_GRAY).strength(-1.0F, 3600000.0F)));
    public static final class_2248 WATER = register("water", new Fluid(class_3611.WATER, settings(class_3620.WATER_BLUE).noCollision().replaceable()));
    public static final class_2248 LAVA = register("lava", new Fluid(class_3611.LAVA, settings(class_3620.BRIGHT_RED).noCollision().replaceable().luminance(s -> 15)));
    public static final class_2248 SAND = register("sand", new class_2248(settings(class_3620.PALE_YELLOW).method_9632(0.5F).method_9626(class_2498.SAND)));
    public static final class_2248 RED_SAND = register("red_sand", new class_2248(settings(class_3620.ORANGE).method_9632(0.5F).method_9626(class_2498.SAND)));
    public static final class_2248 field_10255 = register("gravel", new class_2248(settings(class_3620.STONE_GRAY).method_9632(0.6F).method_9626(class_2498.GRAVEL))); // GRAVEL (hot bare ground)
    public static final class_2248 field_10436 = register("oak_log", new class_2248(settings(class_3620.field_15996).method_9632(2.0F).method_9626(class_2498.field_11547).method_50013())); // OAK_LOG (drop-zone corner posts)
    public static final class_2248 OAK_LEAVES = register("oak_leaves", new Leaves(settings(class_3620.DARK_GREEN).method_9632(0.2F).method_9626(class_2498.GRASS).method_22488().method_50013()));
    public static final class_2248 GLASS = register("glass", new class_2248(settings(class_3620.CLEAR).method_9632(0.3F).method_9626(class_2498.GLASS).method_22488()));
    public static final class_2248 field_9979 = register("sandstone", new class_2248(settings(class_3620.PALE_YELLOW).method_9632(0.8F))); // SANDSTONE (hot bare ground)
    public static final class_2248 field_10344 = register("red_sandstone", new class_2248(settings(class_3620.ORANGE).method_9632(0.8F))); // RED_SANDSTONE (hot bare ground)
    public static final class_2248 WHITE_WOOL = register("white_wool", new class_2248(settings(class_3620.field_16022).method_9632(0.8F).method_9626(class_2498.field_11543).method_50013()));
    public static final class_2248 field_10020 = register("oak_fence", new Fence(settings(class_3620.field_15996).strength(2.0F, 3.0F).method_9626(class_2498.field_11547).method_50013())); // OAK_FENCE (drop-zone rail)
    public static final class_2248 field_10034 = register("chest", new class_2281(settings(class_3620.field_15996).method_9632(2.5F).method_9626(class_2498.field_11547).method_50013())); // CHEST (drop-zone loot chest)
    public static final class_2248 field_10362 = register("farmland", new Flat(15, settings(class_3620.DIRT_BROWN).method_9632(0.6F).method_9626(class_2498.GRAVEL).method_22488())); // FARMLAND (hot bare ground)
    public static final class_2248 field_10194 = register("dirt_path", new Flat(15, settings(class_3620.DIRT_BROWN).method_9632(0.65F).method_9626(class_2498.GRASS).method_22488())); // DIRT_PATH (hot bare ground)
    public static final class_2248 ICE = register("ice", new class_2248(settings(class_3620.PALE_PURPLE).method_9632(0.5F).method_9626(class_2498.GLASS).method_22488()));
    public static final class_2248 field_10477 = register("snow_block", new class_2248(settings(class_3620.field_16022).method_9632(0.2F).method_9626(class_2498.SNOW))); // SNOW_BLOCK (cold ground, beside the snow/ice tags)
    public static final class_2248 TERRACOTTA = register("terracotta", new class_2248(settings(class_3620.TERRACOTTA_ORANGE).strength(1.25F, 4.2F)));
    public static final class_2248 field_10092 = register("magma_block", new class_2248(settings(class_3620.NETHER_RED).method_9632(0.5F).luminance(s -> 3))); // MAGMA_BLOCK (small heat patch)
    public static final class_2248 FIRE = register("fire", new Fire(settings(class_3620.BRIGHT_RED).noCollision().replaceable().luminance(s -> 15)));
    public static final class_2248 field_16541 = register("lantern", new class_3749(settings(class_3620.field_16005).strength(3.5F, 3.5F).method_9626(class_2498.LANTERN).luminance(s -> 15).method_22488())); // LANTERN
    public static final class_2248 CAMPFIRE = register("campfire", new class_3922(settings(class_3620.SPRUCE_BROWN).method_9632(2.0F).method_9626(class_2498.field_11547).method_22488().method_50013()
            .luminance(s -> s.method_11654(class_3922.field_17352) ? 15 : 0)));
    public static final class_2248 field_23860 = register("soul_campfire", new class_3922(settings(class_3620.SPRUCE_BROWN).method_9632(2.0F).method_9626(class_2498.field_11547).method_22488().method_50013()
            .luminance(s -> s.method_11654(class_3922.field_17352) ? 10 : 0))); // SOUL_CAMPFIRE (the weaker campfire plume)

    /** The chest's block entity type, minecraft:chest. */
    public static final class_2591<class_2281.ChestEntity> CHEST_ENTITY;

    static {
        CHEST_ENTITY = class_2378.method_10230(class_7923.field_41181, class_2960.method_60656("chest"),
                class_2591.class_2592.<class_2281.ChestEntity>method_20528(class_2281.ChestEntity::new, field_10034).method_11034(null));

    }

    private static class_4970.class_2251 settings(class_3620 color) {
        return class_4970.class_2251.method_9637().method_31710(color);
    }

    private static class_2248 register(String name, class_2248 block) {
        REGISTERED.add(block);
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(name), block);
    }

    // -- the block kinds the stand-in needs beyond plain cubes --

    /** Nothing: no shape, drawn as nothing, replaced by anything. */
    static final class Air extends class_2248 {
        static final MapCodec<Air> CODEC = method_54094(Air::new);
        Air(class_4970.class_2251 s) { super(s); }
        @Override protected MapCodec<? extends class_2248> method_53969() { return CODEC; }
        @Override protected class_265 method_9530(class_2680 st, class_1922 w, class_2338 p, class_3726 c) { return class_259.empty(); }
        @Override protected class_2464 method_9604(class_2680 st) { return class_2464.field_11455; }
    }

    /** A still source of water or lava: holds the fluid, no shape of its own. */
    public static final class Fluid extends class_2248 {
        private final class_3611 fluid;
        Fluid(class_3611 fluid, class_4970.class_2251 s) { super(s); this.fluid = fluid; }
        @Override protected MapCodec<? extends class_2248> method_53969() { return method_54094(st -> new Fluid(fluid, st)); }
        @Override protected class_265 method_9530(class_2680 st, class_1922 w, class_2338 p, class_3726 c) { return class_259.empty(); }
        @Override protected class_2464 method_9604(class_2680 st) { return class_2464.field_11455; }
        /**
         * Always the fluid's default state. Unlike the game's fluid block, which carries a level
         * property, this stub block has no state properties, so every water or lava block here is
         * the same source state.
         */
        @Override protected class_3610 getFluidState(class_2680 st) { return fluid.getDefaultState(); }
        @Override protected boolean method_9558(class_2680 st, class_4538 w, class_2338 p) { return true; }
    }

    /** Fire: burns what flies into it, no collision; needs a block under it. */
    static final class Fire extends class_2248 {
        static final MapCodec<Fire> CODEC = method_54094(Fire::new);
        private static final class_265 SHAPE = class_2248.method_9541(0, 0, 0, 16, 1, 16);
        Fire(class_4970.class_2251 s) { super(s); }
        @Override protected MapCodec<? extends class_2248> method_53969() { return CODEC; }
        @Override protected class_265 method_9530(class_2680 st, class_1922 w, class_2338 p, class_3726 c) { return SHAPE; }
        /**
         * The game's fire needs a full solid top face below it or a flammable neighbour. This stub
         * only asks that the block below is not air, and unlike the game's fire it has no age or
         * per-face properties.
         */
        @Override protected boolean method_9558(class_2680 st, class_4538 w, class_2338 p) { return !w.method_8320(p.method_10074()).method_26215(); }
        @Override protected class_2680 method_9559(class_2680 st, class_2350 d, class_2680 n, class_1936 w, class_2338 p, class_2338 np) {
            return st.method_26184(w, p) ? st : field_10124.method_9564();
        }
    }

    /** Leaves: a full cube one can see through. */
    static final class Leaves extends class_2248 {
        static final MapCodec<Leaves> CODEC = method_54094(Leaves::new);
        /**
         * Unlike the game's leaves, which carry distance and persistent properties, these have no
         * state properties at all.
         */
        Leaves(class_4970.class_2251 s) { super(s); }
        @Override protected MapCodec<? extends class_2248> method_53969() { return CODEC; }
    }

    /** A block a little lower than a full cube (farmland, dirt path): {@code height} sixteenths. */
    static final class Flat extends class_2248 {
        private final class_265 shape;
        private final int height;
        Flat(int height, class_4970.class_2251 s) { super(s); this.height = height; this.shape = class_2248.method_9541(0, 0, 0, 16, height, 16); }
        @Override protected MapCodec<? extends class_2248> method_53969() { return method_54094(st -> new Flat(height, st)); }
        @Override protected class_265 method_9530(class_2680 st, class_1922 w, class_2338 p, class_3726 c) { return shape; }
    }

    /** A fence: a post with an arm towards each connected side (north/east/south/west of ConnectingBlock); 1.5 blocks tall to collide with. */
    public static final class Fence extends class_2248 {
        static final MapCodec<Fence> CODEC = method_54094(Fence::new);
        private static final class_265 POST = class_2248.method_9541(6, 0, 6, 10, 16, 10);
        private static final class_265 POST_COLLISION = class_2248.method_9541(6, 0, 6, 10, 24, 10);

        /**
         * Every connection starts false, and nothing in this stub sets one on placement or on a
         * neighbour update. The game's fence joins nearby fences and solid faces by itself, so
         * here only code that sets the properties directly gives a fence its arms.
         */
        Fence(class_4970.class_2251 s) {
            super(s);
            class_2680 d = field_10647.method_11664();
            for (class_2350 dir : class_2350.class_2353.field_11062) d = d.method_11657(class_2429.field_11329.get(dir), false);
            method_9590(d);
        }

        @Override protected MapCodec<? extends class_2248> method_53969() { return CODEC; }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            for (class_2350 dir : class_2350.class_2353.field_11062) builder.method_11667(class_2429.field_11329.get(dir));
        }

        private static class_265 shape(class_2680 state, class_265 post, double top) {
            class_265 shape = post;
            for (class_2350 dir : class_2350.class_2353.field_11062) {
                if (!state.method_11654(class_2429.field_11329.get(dir))) continue;
                int ox = dir.method_10148(), oz = dir.method_10165();
                shape = class_259.method_1084(shape, class_259.cuboid(
                        ox < 0 ? 0 : ox > 0 ? 10 / 16.0 : 7 / 16.0, 6 / 16.0, oz < 0 ? 0 : oz > 0 ? 10 / 16.0 : 7 / 16.0,
                        ox < 0 ? 6 / 16.0 : ox > 0 ? 1 : 9 / 16.0, top, oz < 0 ? 6 / 16.0 : oz > 0 ? 1 : 9 / 16.0));
            }
            return shape;
        }

        @Override protected class_265 method_9530(class_2680 st, class_1922 w, class_2338 p, class_3726 c) { return shape(st, POST, 15 / 16.0); }

        @Override protected class_265 getCollisionShape(class_2680 st, class_1922 w, class_2338 p, class_3726 c) { return shape(st, POST_COLLISION, 1.5); }
    }
}
