/*
 * A block that faces one of the horizontal directions and, when used, opens the rigging-table menu
 * on the server. The menu is bound to this block's level and position.
 */
package com.yourname.updraft.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2383;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_3908;
import net.minecraft.class_3914;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_747;

/** The rigging table: block UI for packing, repairing and recolouring rigs. */
public class RiggingTableBlock extends class_2383 {
    /**
     * Codec built from the constructor that takes only properties, returned as this block's codec.
     */
    public static final MapCodec<RiggingTableBlock> CODEC = method_54094(RiggingTableBlock::new);

    private static final class_2561 TITLE = class_2561.method_43471("container.updraft.rigging_table");

    public RiggingTableBlock(class_4970.class_2251 properties) {
        super(properties);
        // The default state faces north; placement overrides this with a facing taken from the
        // placer.
        method_9590(field_10647.method_11664().method_11657(field_11177, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2383> method_53969() {
        return CODEC;
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // Only the server opens the screen, but both sides return the same success result so the
        // interaction counts as handled.
        if (!level.method_8608()) {
            player.method_17355(state.method_26196(level, pos));
        }
        return class_1269.field_5812;
    }

    @Override
    protected class_3908 method_17454(class_2680 state, class_1937 level, class_2338 pos) {
        // The context ties the menu to this position, so the menu can check the player's distance
        // and play sounds there.
        return new class_747((id, inventory, player) -> new RiggingTableMenu(
                id, inventory, class_3914.method_17392(level, pos)), TITLE);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // Faces opposite to the placer's horizontal facing, so the front points back at the
        // player.
        return method_9564().method_11657(field_11177, context.method_8042().method_10153());
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Registers the facing property; without it, setting facing in the constructor and at
        // placement would not be valid.
        builder.method_11667(field_11177);
    }
}
