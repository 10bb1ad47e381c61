// Stand-in for the game class net.minecraft.block.Block (intermediary class_2248): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2248 extends class_4970 implements class_1935 {
    public static final MapCodec<class_2248> CODEC = method_54094(class_2248::new);
    /** The square a lantern or wind sock needs under it: 2 of 16 units around the face's centre. */
    private static final double SMALL_SQUARE_MIN = 7.0 / 16.0, SMALL_SQUARE_MAX = 9.0 / 16.0;

    protected final class_2689<class_2248, class_2680> field_10647; // stateManager
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.field_10647 = builder.build(class_2680::new);
        method_9590(field_10647.method_11664());
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() { return CODEC; } // getCodec

    /** Does the face {@code side} of the block at {@code pos} cover the small centred square (enough to stand a lantern or wind sock on)? */
    public static boolean method_20044(class_4538 world, class_2338 pos, class_2350 side) { // sideCoversSmallSquare
        class_265 shape = world.method_8320(pos).getOutlineShape(world, pos);
        int axis;
        boolean positive;
        if (side == class_2350.field_11036 || side == class_2350.field_11033) {
            axis = 1;
            positive = side == class_2350.field_11036;
        } else if (side.method_10148() != 0) {
            axis = 0;
            positive = side.method_10148() > 0;
        } else {
            axis = 2;
            positive = side.method_10165() > 0;
        }
        return shape.faceCovers(axis, positive, SMALL_SQUARE_MIN, SMALL_SQUARE_MIN, SMALL_SQUARE_MAX, SMALL_SQUARE_MAX);
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { } // appendProperties

    /** A box given in sixteenths of a block. */
    public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) { // createCuboidShape
        return class_259.cuboid(minX / 16.0, minY / 16.0, minZ / 16.0, maxX / 16.0, maxY / 16.0, maxZ / 16.0);
    }

    public final class_2680 method_9564() { return defaultState; } // getDefaultState

    protected final void method_9590(class_2680 state) { this.defaultState = state; } // setDefaultState

    public class_2680 method_9605(class_1750 context) { return method_9564(); } // getPlacementState

    /** Tag membership, from the tag table (TagKey) by this block's registry id. */
    public boolean isIn(class_6862<class_2248> tag) { return tag.isIn(this); }

    public class_2960 getId() { return class_7923.field_41175.method_10221(this); }

    @Override
    public String toString() {
        class_2960 id = null;
        try { id = getId(); } catch (RuntimeException ignored) { }
        return "Block{" + (id == null ? getClass().getSimpleName() : id.toString()) + "}";
    }
}
