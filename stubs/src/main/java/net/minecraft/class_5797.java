// Stand-in for the game class net.minecraft.data.server.recipe.CraftingRecipeJsonBuilder (intermediary class_5797): not the real Minecraft class.
package net.minecraft;

/** A recipe builder that hands its recipe and unlock advancement to an exporter. */
public interface class_5797 {
    class_1792 getOutputItem();

    /** Offers the recipe under its output item's id. */
    default void method_10431(class_8790 p0) { method_17972(p0, getItemId(getOutputItem())); } // offerTo

    void method_17972(class_8790 p0, class_2960 p1); // offerTo

    static class_2960 getItemId(class_1935 item) {
        class_2960 id = class_7923.field_41178.method_10221(item.method_8389());
        if (id == null) throw new IllegalStateException("Item " + item + " is not registered");
        return id;
    }

    /**
     * The unlock advancement: "has_the_recipe" or any of the builder's criteria, rewarding the recipe, as
     * <ns>:recipes/<category>/<path>.
     */
    static class_8779 unlockAdvancement(class_8790 exporter, class_2960 recipeId, class_7800 category,
                                        java.util.Map<String, class_175<?>> criteria) {
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + recipeId);
        class_161.class_162 b = exporter.method_53818()
                .method_705("has_the_recipe", class_2119.create(recipeId))
                .rewardRecipe(recipeId).anyOf();
        criteria.forEach(b::method_705);
        return b.build(class_2960.method_60655(recipeId.method_12836(), "recipes/" + category.method_15434() + "/" + recipeId.method_12832()));
    }

    /** The crafting book tab of a recipe category. */
    static class_7710 craftingCategory(class_7800 category) {
        return category.toCraftingCategory();
    }
}
