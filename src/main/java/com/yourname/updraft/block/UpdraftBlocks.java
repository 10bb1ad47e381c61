/*
 * Creates and registers three blocks, each with a block item that goes into the Updraft creative
 * tab, plus the wind sock's block entity type and the rigging table's menu type. All of this runs
 * in the static initializer in declaration order, and init() is what triggers it. The block entity
 * type reads WIND_SOCK, so it must stay declared below that field; otherwise it would be built
 * while WIND_SOCK is still null. register() pairs each block with its item by using the same id
 * under both the block and the item registry keys.
 */
package com.yourname.updraft.block;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.gear.UpdraftItems;

/** Registers the mod's blocks, the wind sock's block entity type and the
 *  rigging table's menu type into the vanilla registries, and adds a
 *  BlockItem for each block to the Updraft creative tab. */
public final class UpdraftBlocks {
    private UpdraftBlocks() {}

    /**
     * Each settings chain is passed unbuilt to register(), which applies the given constructor to
     * it, so each block class receives exactly the values chained here.
     */
    public static final net.minecraft.class_2248 RIGGING_TABLE = register("rigging_table",
            RiggingTableBlock::new,
            net.minecraft.class_4970.class_2251.method_9637()
                    .method_31710(net.minecraft.class_3620.field_15996)
                    .method_51368(net.minecraft.class_2766.field_12651)
                    .method_9632(2.5f)
                    .method_9626(net.minecraft.class_2498.field_11547)
                    .method_50013());

    /**
     * This is the block bound to WIND_SOCK_ENTITY below, which is why it must be assigned before
     * that field.
     */
    public static final net.minecraft.class_2248 WIND_SOCK = register("wind_sock",
            WindSockBlock::new,
            net.minecraft.class_4970.class_2251.method_9637()
                    .method_31710(net.minecraft.class_3620.field_16005)
                    .method_9632(1.5f)
                    .method_9626(net.minecraft.class_2498.field_11533)
                    .method_22488()
                    .method_50012(net.minecraft.class_3619.field_15971));

    public static final net.minecraft.class_2248 LANDING_TARGET = register("landing_target",
            LandingTargetBlock::new,
            net.minecraft.class_4970.class_2251.method_9637()
                    .method_31710(net.minecraft.class_3620.field_16022)
                    .method_9632(0.4f)
                    .method_9626(net.minecraft.class_2498.field_11543)
                    .method_50013()
                    .method_50012(net.minecraft.class_3619.field_15971));

    /** The wind sock's block entity type — drives the sway animation and its sound. */
    public static final net.minecraft.class_2591<WindSockBlockEntity> WIND_SOCK_ENTITY =
            net.minecraft.class_2378.method_10230(net.minecraft.class_7923.field_41181, Updraft.id("wind_sock"),
                    net.minecraft.class_2591.class_2592.method_20528(WindSockBlockEntity::new, WIND_SOCK)
                            .method_11034(null));

    /** The rigging table's menu type. */
    public static final net.minecraft.class_3917<RiggingTableMenu> RIGGING_TABLE_MENU =
            net.minecraft.class_2378.method_10230(net.minecraft.class_7923.field_41187, Updraft.id("rigging_table"),
                    new net.minecraft.class_3917<>(RiggingTableMenu::new, net.minecraft.class_7699.method_45397()));

    /** Forces this class's static initializer (the registrations above) to run
     *  during mod init. */
    public static void init() {}

    /**
     * Builds a block from the constructor and settings, registers it, then registers and tabs a
     * block item for it, and returns the block for the static field.
     */
    private static net.minecraft.class_2248 register(String path,
            java.util.function.Function<net.minecraft.class_4970.class_2251, net.minecraft.class_2248> ctor,
            net.minecraft.class_4970.class_2251 settings) {
        // One id serves both registrations, so the block and its item share the same name.
        net.minecraft.class_2960 id = Updraft.id(path);

        net.minecraft.class_5321<net.minecraft.class_2248> key =
                net.minecraft.class_5321.method_29179(net.minecraft.class_7924.field_41254, id);
        // The block is constructed and registered before the item because the item wraps this
        // registered instance.
        net.minecraft.class_2248 block =
                net.minecraft.class_2378.method_39197(net.minecraft.class_7923.field_41175,
                        key, ctor.apply(settings));

        net.minecraft.class_5321<net.minecraft.class_1792> itemKey =
                net.minecraft.class_5321.method_29179(net.minecraft.class_7924.field_41197, id);
        net.minecraft.class_1792 item = net.minecraft.class_2378.method_39197(net.minecraft.class_7923.field_41178,
                itemKey, new net.minecraft.class_1747(block, new net.minecraft.class_1792.class_1793()));
        // Only the item is added to the creative tab; the block itself goes back to the caller.
        UpdraftItems.addToTab(item);

        return block;
    }
}
