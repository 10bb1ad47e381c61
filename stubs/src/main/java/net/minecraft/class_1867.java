// Stand-in for the game class net.minecraft.recipe.ShapelessRecipe (intermediary class_1867): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * A crafting recipe whose ingredients may lie anywhere in the grid, each used by exactly one stack.
 * JSON ("minecraft:crafting_shapeless"): group, category, ingredients, result.
 */
public class class_1867 implements class_3955 {
    /**
     * Unlike the game's shapeless recipe codec, which fails to decode an empty ingredient list or
     * more than nine ingredients, this stub's codec accepts an ingredient list of any length.
     */
    public static final MapCodec<class_1867> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.STRING.optionalFieldOf("group", "").forGetter(class_1867::method_8112),
            class_7710.field_40252.fieldOf("category").orElse(class_7710.field_40251).forGetter(class_1867::method_45441),
            class_1799.field_51397.fieldOf("result").forGetter(r -> r.result),
            class_1856.field_46096.listOf().fieldOf("ingredients").forGetter(r -> r.ingredients)
    ).apply(i, (group, category, result, ingredients) ->
            new class_1867(group, category, result, class_2371.method_10212(class_1856.field_9017, ingredients.toArray(class_1856[]::new)))));

    public static final class_9139<class_9129, class_1867> PACKET_CODEC = class_9139.method_56437(
            (class_9129 buf, class_1867 r) -> {
                buf.method_10814(r.group);
                buf.method_10817(r.category);
                buf.method_10804(r.ingredients.size());
                for (class_1856 ing : r.ingredients) class_1856.field_48355.encode(buf, ing);
                class_1799.field_48349.encode(buf, r.result);
            },
            (class_9129 buf) -> {
                String group = buf.method_19772();
                class_7710 category = buf.method_10818(class_7710.class);
                class_2371<class_1856> ingredients = class_2371.method_10213(buf.method_10816(), class_1856.field_9017);
                ingredients.replaceAll(ignored -> class_1856.field_48355.decode(buf));
                return new class_1867(group, category, class_1799.field_48349.decode(buf), ingredients);
            });

    public static final class_1865<class_1867> SERIALIZER = class_2378.method_10230(class_7923.field_41189,
            class_2960.method_60656("crafting_shapeless"), class_1865.of(CODEC, PACKET_CODEC));

    final String group;
    final class_7710 category;
    final class_1799 result;
    final class_2371<class_1856> ingredients;

    public class_1867(String group, class_7710 category, class_1799 result, class_2371<class_1856> ingredients) {
        this.group = group;
        this.category = category;
        this.result = result;
        this.ingredients = ingredients;
    }

    @Override public String method_8112() { return group; } // getGroup
    @Override public class_7710 method_45441() { return category; } // getCategory
    @Override public class_1799 method_8110(class_7225.class_7874 p0) { return result; } // getResult
    @Override public class_2371<class_1856> method_8117() { return ingredients; } // getIngredients
    @Override public class_1865<?> method_8119() { return SERIALIZER; } // getSerializer

    /** Matches when the grid's non-empty stacks can be paired one to one with the ingredients. */
    @Override
    public boolean method_8115(class_9694 p0, class_1937 p1) { // matches
        if (p0.getStackCount() != ingredients.size()) return false;
        List<class_1799> stacks = new ArrayList<>();
        for (class_1799 s : p0.getStacks()) if (!s.method_7960()) stacks.add(s);
        return assign(stacks, 0, new boolean[ingredients.size()]);
    }

    private boolean assign(List<class_1799> stacks, int next, boolean[] used) {
        if (next == stacks.size()) return true;
        for (int i = 0; i < ingredients.size(); i++) {
            if (used[i] || !ingredients.get(i).method_8093(stacks.get(next))) continue;
            used[i] = true;
            if (assign(stacks, next + 1, used)) return true;
            used[i] = false;
        }
        return false;
    }

    @Override
    public class_1799 method_8116(class_9694 p0, class_7225.class_7874 p1) { return method_17729(p0, p1); } // craft

    public class_1799 method_17729(class_9694 p0, class_7225.class_7874 p1) { return result.method_7972(); } // craft
}
