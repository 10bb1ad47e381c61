// Stand-in for the game class net.minecraft.recipe.book.CraftingRecipeCategory (intermediary class_7710): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

/** The recipe-book tab of a crafting recipe. */
public enum class_7710 implements class_3542 {
    BUILDING("building"),
    REDSTONE("redstone"),
    EQUIPMENT("equipment"),
    field_40251("misc"); // MISC

    public static final Codec<class_7710> field_40252 = Codec.STRING.comapFlatMap(class_7710::byName, class_7710::method_15434); // CODEC

    private final String id;

    class_7710(String id) { this.id = id; }

    @Override public String method_15434() { return id; } // asString

    private static DataResult<class_7710> byName(String name) {
        for (class_7710 c : values()) if (c.id.equals(name)) return DataResult.success(c);
        return DataResult.error(() -> "Unknown crafting recipe category " + name);
    }
}
