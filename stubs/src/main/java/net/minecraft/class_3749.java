// Stand-in for the game class net.minecraft.block.LanternBlock (intermediary class_3749): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.MapCodec;

/** A lantern standing on a block, or hanging under one. */
public class class_3749 extends class_2248 {
    public static final MapCodec<class_3749> CODEC = method_54094(class_3749::new);
    public static final class_2746 field_16545 = class_2746.of("hanging"); // HANGING
    private static final class_265 STANDING = class_259.method_1084(
            class_2248.method_9541(5, 0, 5, 11, 7, 11), class_2248.method_9541(6, 7, 6, 10, 9, 10));
    private static final class_265 HANGING_SHAPE = class_259.method_1084(
            class_2248.method_9541(5, 1, 5, 11, 8, 11), class_2248.method_9541(6, 8, 6, 10, 10, 10));

    public class_3749(class_4970.class_2251 settings) {
        super(settings);
        method_9590(field_10647.method_11664().method_11657(field_16545, false));
    }

    @Override
    protected MapCodec<? extends class_3749> method_53969() { return CODEC; }

    /**
     * Hanging is the only state property here, while the game's lantern can also be waterlogged;
     * there is also no placement override to pick hanging from the clicked face.
     */
    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_16545); }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return state.method_11654(field_16545) ? HANGING_SHAPE : STANDING;
    }

    private static class_2350 attachedDirection(class_2680 state) {
        return state.method_11654(field_16545) ? class_2350.field_11036 : class_2350.field_11033;
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) { // canPlaceAt
        class_2350 toSupport = attachedDirection(state);
        class_2338 support = toSupport == class_2350.field_11036 ? pos.method_10084() : pos.method_10074();
        return class_2248.method_20044(world, support, toSupport.method_10153());
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState, class_1936 world, class_2338 pos, class_2338 neighborPos) {
        return direction == attachedDirection(state) && !state.method_26184(world, pos)
                ? class_2246.field_10124.method_9564() : state;
    }
}
