// Stand-in for the game class net.minecraft.data.server.recipe.SmithingTransformRecipeJsonBuilder (intermediary class_8074): not the real Minecraft class.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds a smithing transform recipe and its unlock advancement. */
public class class_8074 {
    private final class_1856 template, base, addition;
    private final class_7800 category;
    private final class_1792 result;
    private final Map<String, class_175<?>> criteria = new LinkedHashMap<>();

    private class_8074(class_1856 template, class_1856 base, class_1856 addition, class_7800 category, class_1792 result) {
        this.template = template;
        this.base = base;
        this.addition = addition;
        this.category = category;
        this.result = result;
    }

    public static class_8074 method_48535(class_1856 p0, class_1856 p1, class_1856 p2, class_7800 p3, class_1792 p4) { return new class_8074(p0, p1, p2, p3, p4); } // create

    public class_8074 method_48536(String p0, class_175<?> p1) { criteria.put(p0, p1); return this; } // criterion

    public void method_48538(class_8790 p0, String p1) { offerTo(p0, class_2960.parse(p1)); } // offerTo

    public void offerTo(class_8790 exporter, class_2960 id) {
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        class_8071 recipe = new class_8071(template, base, addition, new class_1799(result));
        exporter.method_53819(id, recipe, class_5797.unlockAdvancement(exporter, id, category, criteria));
    }
}
