// Stand-in for the game class net.minecraft.block.CampfireBlock (intermediary class_3922): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.MapCodec;

/** A campfire: a low block that burns (gives light and heat) while LIT. The stand-in has no cooking, so no block entity. */
public class class_3922 extends class_2237 {
    public static final MapCodec<class_3922> CODEC = method_54094(class_3922::new);
    public static final class_2746 field_17352 = class_2746.of("lit"); // LIT
    private static final class_265 SHAPE = class_2248.method_9541(0, 0, 0, 16, 7, 16);

    public class_3922(class_4970.class_2251 settings) {
        super(settings);
        method_9590(field_10647.method_11664().method_11657(field_17352, true));
    }

    @Override
    protected MapCodec<? extends class_3922> method_53969() { return CODEC; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(field_17352); }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { return SHAPE; }

    @Override
    protected class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

    /** Nothing to keep per campfire: the stand-in's campfires cook nothing. */
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return null; }
}
