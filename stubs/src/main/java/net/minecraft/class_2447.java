// Stand-in for the game class net.minecraft.data.server.recipe.ShapedRecipeJsonBuilder (intermediary class_2447): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Builds a shaped crafting recipe and its unlock advancement. */
public class class_2447 implements class_5797 {
    private final class_7800 category;
    private final class_1792 output;
    private final int count;
    private final List<String> pattern = new ArrayList<>();
    private final Map<Character, class_1856> inputs = new LinkedHashMap<>();
    private final Map<String, class_175<?>> criteria = new LinkedHashMap<>();
    /**
     * In this stub the group stays "" and showNotification stays true, because nothing in the
     * class assigns either field. The game's shaped builder can set both before offerTo.
     */
    private String group = "";
    private boolean showNotification = true;

    private class_2447(class_7800 category, class_1935 output, int count) {
        this.category = category;
        this.output = output.method_8389();
        this.count = count;
    }

    public static class_2447 method_10436(class_7800 p0, class_1935 p1, int p2) { return new class_2447(p0, p1, p2); } // create
    public static class_2447 method_10437(class_7800 p0, class_1935 p1) { return new class_2447(p0, p1, 1); } // create

    public class_2447 method_10433(Character p0, class_6862<class_1792> p1) { return input(p0, class_1856.method_8106(p1)); } // input
    public class_2447 method_10434(Character p0, class_1935 p1) { return input(p0, class_1856.method_8091(p1)); } // input

    public class_2447 input(Character c, class_1856 ingredient) {
        if (inputs.containsKey(c)) throw new IllegalArgumentException("Symbol '" + c + "' is already defined!");
        if (c == ' ') throw new IllegalArgumentException("Symbol ' ' (whitespace) is reserved and cannot be defined");
        inputs.put(c, ingredient);
        return this;
    }

    public class_2447 method_10439(String p0) { // pattern
        if (!pattern.isEmpty() && p0.length() != pattern.get(0).length()) throw new IllegalArgumentException("Pattern must be the same width on every line!");
        pattern.add(p0);
        return this;
    }

    public class_2447 method_10429(String p0, class_175<?> p1) { criteria.put(p0, p1); return this; } // criterion

    @Override public class_1792 getOutputItem() { return output; }

    @Override
    public void method_17972(class_8790 p0, class_2960 p1) { // offerTo
        validate(p1);
        class_1869 recipe = new class_1869(group, class_5797.craftingCategory(category), inputs, pattern,
                new class_1799(output, count), showNotification);
        p0.method_53819(p1, recipe, class_5797.unlockAdvancement(p0, p1, category, criteria));
    }

    private void validate(class_2960 id) {
        if (pattern.isEmpty()) throw new IllegalStateException("No pattern is defined for shaped recipe " + id + "!");
        Set<Character> unused = new LinkedHashSet<>(inputs.keySet());
        for (String row : pattern)
            for (char c : row.toCharArray()) {
                if (c != ' ' && !inputs.containsKey(c)) throw new IllegalStateException("Pattern in recipe " + id + " uses undefined symbol '" + c + "'");
                unused.remove(c);
            }
        if (!unused.isEmpty()) throw new IllegalStateException("Ingredients are defined but not used in pattern for recipe " + id);
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
    }
}
