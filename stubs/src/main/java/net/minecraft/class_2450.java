// Stand-in for the game class net.minecraft.data.server.recipe.ShapelessRecipeJsonBuilder (intermediary class_2450): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Builds a shapeless crafting recipe and its unlock advancement. */
public class class_2450 implements class_5797 {
    private final class_7800 category;
    private final class_1792 output;
    private final int count;
    private final List<class_1856> inputs = new ArrayList<>();
    private final Map<String, class_175<?>> criteria = new LinkedHashMap<>();
    /**
     * The group here is always "", because nothing in the class assigns it. The game's shapeless
     * builder can set a group before offerTo.
     */
    private String group = "";

    private class_2450(class_7800 category, class_1935 output, int count) {
        this.category = category;
        this.output = output.method_8389();
        this.count = count;
    }

    public static class_2450 method_10447(class_7800 p0, class_1935 p1) { return new class_2450(p0, p1, 1); } // create
    public static class_2450 method_10448(class_7800 p0, class_1935 p1, int p2) { return new class_2450(p0, p1, p2); } // create

    public class_2450 method_10446(class_6862<class_1792> p0) { return input(class_1856.method_8106(p0), 1); } // input
    public class_2450 method_10449(class_1935 p0, int p1) { return input(class_1856.method_8091(p0), p1); } // input
    public class_2450 method_10454(class_1935 p0) { return input(class_1856.method_8091(p0), 1); } // input

    public class_2450 input(class_1856 ingredient, int times) {
        for (int i = 0; i < times; i++) inputs.add(ingredient);
        return this;
    }

    public class_2450 method_10442(String p0, class_175<?> p1) { criteria.put(p0, p1); return this; } // criterion

    @Override public class_1792 getOutputItem() { return output; }

    @Override
    public void method_17972(class_8790 p0, class_2960 p1) { // offerTo
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + p1);
        class_1867 recipe = new class_1867(group, class_5797.craftingCategory(category), new class_1799(output, count),
                class_2371.method_10212(class_1856.field_9017, inputs.toArray(class_1856[]::new)));
        p0.method_53819(p1, recipe, class_5797.unlockAdvancement(p0, p1, category, criteria));
    }
}
