/*
 * Defines a shapeless crafting recipe whose crafted balloon takes its canopy colours from a
 * balloon-envelope ingredient. Assembly first builds the plain result through the parent recipe,
 * then copies the colour component from any coloured envelope in the grid onto it. A map codec
 * reads the recipe from data files, and a stream codec carries it over the network. Both are
 * exposed through a serializer that is registered under the "balloon" id when the class
 * initialises.
 */
package com.yourname.updraft.gear;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.yourname.updraft.Updraft;

import net.minecraft.class_1799;
import net.minecraft.class_1856;
import net.minecraft.class_1865;
import net.minecraft.class_1867;
import net.minecraft.class_2371;
import net.minecraft.class_2378;
import net.minecraft.class_7225;
import net.minecraft.class_7710;
import net.minecraft.class_7923;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.class_9694;

/**
 * A shapeless balloon recipe that carries a balloon envelope's canopy colours over to the result.
 */
public class BalloonRecipe extends class_1867 {
    /**
     * Group defaults to an empty string, and category falls back to field_40251 when it is absent
     * or unreadable. The ingredient list is copied into a class_2371 with field_9017 as its
     * default element.
     */
    private static final MapCodec<BalloonRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
        Codec.STRING.optionalFieldOf("group", "").forGetter(class_1867::method_8112),
        class_7710.field_40252.fieldOf("category").orElse(class_7710.field_40251).forGetter(class_1867::method_45441),
        class_1799.field_51397.fieldOf("result").forGetter(r -> r.result),
        class_1856.field_46096.listOf().fieldOf("ingredients").forGetter(class_1867::method_8117)
    ).apply(i, (group, category, result, ingredients) -> new BalloonRecipe(
        group, category, result,
        class_2371.method_10212(class_1856.field_9017, ingredients.toArray(class_1856[]::new))
    )));
    private static final class_9139<class_9129, BalloonRecipe> STREAM_CODEC = class_9139.method_56437(
        (b, r) -> toNetwork(b, r), b -> fromNetwork(b));
    /**
     * Registration happens in this static initializer, so it runs the first time the class is
     * loaded.
     */
    public static final class_1865<BalloonRecipe> SERIALIZER = class_2378.method_10230(class_7923.field_41189,
        Updraft.id("balloon"), new class_1865<BalloonRecipe>() {
            @Override
            public MapCodec<BalloonRecipe> method_53736() {
                return MAP_CODEC;
            }

            @Override
            public class_9139<class_9129, BalloonRecipe> method_56104() {
                return STREAM_CODEC;
            }
        });

    // The result stack as given, kept for the codecs.
    private final class_1799 result;

    public BalloonRecipe(final String group, final class_7710 category, final class_1799 result,
                        final class_2371<class_1856> ingredients) {
        super(group, category, result, ingredients);
        this.result = result;
    }

    /**
     * The body is empty because calling it only forces class initialization, which runs the
     * SERIALIZER registration above.
     */
    public static void init() {}

    @Override
    public class_1799 method_17729(final class_9694 input, final class_7225.class_7874 registries) {
        final class_1799 out = super.method_17729(input, registries);
        // The loop never breaks, so when several coloured envelopes are present the last one in
        // slot order wins. With none, the parent's result is returned unchanged.
        for (int i = 0; i < input.method_59983(); i++) {
            final class_1799 stack = input.method_59984(i);
            final CanopyColors colors = stack.method_57824(UpdraftComponents.COLORS);
            // A coloured stack that is not an envelope is skipped, so only envelopes pass their
            // colours on.
            if (colors == null || !stack.method_31574(UpdraftItems.BALLOON_ENVELOPE)) continue;

            out.method_57379(UpdraftComponents.COLORS, colors);
        }
        return out;
    }

    @Override
    public class_1865<?> method_8119() {
        return SERIALIZER;
    }

    private static void toNetwork(final class_9129 buf, final BalloonRecipe recipe) {
        // The write order here is group, category, ingredient count, each ingredient, then result.
        // It must match the read order in fromNetwork exactly, or every later field decodes
        // wrongly.
        buf.method_10814(recipe.method_8112());
        buf.method_10817(recipe.method_45441());
        buf.method_10804(recipe.method_8117().size());
        for (class_1856 ing : recipe.method_8117()) {
            class_1856.field_48355.encode(buf, ing);
        }

        class_1799.field_48349.encode(buf, recipe.result);
    }

    private static BalloonRecipe fromNetwork(final class_9129 buf) {
        final String group = buf.method_19772();
        final class_7710 category = buf.method_10818(class_7710.class);
        // The list is sized from the count read here, and replaceAll then decodes one ingredient
        // into each slot in index order.
        final class_2371<class_1856> in = class_2371.method_10213(buf.method_10816(), class_1856.field_9017);
        in.replaceAll(ignored -> class_1856.field_48355.decode(buf));

        return new BalloonRecipe(group, category, class_1799.field_48349.decode(buf), in);
    }
}
