/*
 * Defines the wind sock block: a thin stake on a flat ring that survives only while the block
 * below offers a sturdy top face, and that creates a WindSockBlockEntity. Placement and neighbour
 * updates both go through the same survival check. The ticker exists on the client side only and
 * hands each tick to WindSockBlockEntity.clientTick, which drives the sway.
 */
package com.yourname.updraft.block;

/** A wind sock: stands on a solid top face and points downwind client-side
 *  via {@link WindSockBlockEntity#clientTick}. */
public class WindSockBlock extends net.minecraft.class_2237 {
    public static final com.mojang.serialization.MapCodec<WindSockBlock> CODEC =
            method_54094(WindSockBlock::new);
    /**
     * The shape is a union of two boxes in 0–16 coordinates. The stake is 4 wide (6 to 10) and
     * full height, and the ring is 8 wide (4 to 12) and 1 high. The same shape is returned for
     * every state.
     */
    private static final net.minecraft.class_265 SHAPE = net.minecraft.class_259.method_1084(
            // stake
            net.minecraft.class_2248.method_9541(6, 0, 6, 10, 16, 10),
            // ring
            net.minecraft.class_2248.method_9541(4, 0, 4, 12, 1, 12));

    public WindSockBlock(net.minecraft.class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected com.mojang.serialization.MapCodec<? extends net.minecraft.class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected net.minecraft.class_2464 method_9604(net.minecraft.class_2680 state) {
        return net.minecraft.class_2464.field_11458;
    }

    @Override
    protected net.minecraft.class_265 method_9530(net.minecraft.class_2680 state,
            net.minecraft.class_1922 level, net.minecraft.class_2338 pos,
            net.minecraft.class_3726 context) {
        return SHAPE;
    }

    @Override
    protected boolean method_9558(net.minecraft.class_2680 state,
            net.minecraft.class_4538 level, net.minecraft.class_2338 pos) {
        // Checks the block directly below for a sturdy face on its field_11036 side; the sock's
        // own state plays no part in the check.
        return net.minecraft.class_2248.method_20044(level, pos.method_10074(), net.minecraft.class_2350.field_11036);
    }

    @Override
    protected net.minecraft.class_2680 method_9559(net.minecraft.class_2680 state,
            net.minecraft.class_2350 direction, net.minecraft.class_2680 neighbourState,
            net.minecraft.class_1936 level, net.minecraft.class_2338 pos,
            net.minecraft.class_2338 neighbourPos) {
        // Survival is re-checked only for updates coming from direction field_11033. In that case
        // an unsupported sock becomes the default state of field_10124, and every other update
        // falls through to the parent.
        return direction == net.minecraft.class_2350.field_11033 && !state.method_26184(level, pos)
                ? net.minecraft.class_2246.field_10124.method_9564()
                : super.method_9559(state, direction, neighbourState, level, pos, neighbourPos);
    }

    @Override
    public net.minecraft.class_2586 method_10123(net.minecraft.class_2338 pos,
            net.minecraft.class_2680 state) {
        return new WindSockBlockEntity(pos, state);
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public <T extends net.minecraft.class_2586> net.minecraft.class_5558<T> method_31645(net.minecraft.class_1937 level,
            net.minecraft.class_2680 state, net.minecraft.class_2591<T> type) {
        // A ticker is returned only when method_8608 is true, and method_31618 yields it only when
        // the type is WIND_SOCK_ENTITY. In every other case null leaves the entity unticked.
        return level.method_8608() ? method_31618(type, UpdraftBlocks.WIND_SOCK_ENTITY,
                (l, p, s, sock) -> WindSockBlockEntity.clientTick(l, p, s, sock)) : null;
    }
}
