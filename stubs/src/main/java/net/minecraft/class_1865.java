// Stand-in for the game class net.minecraft.recipe.RecipeSerializer (intermediary class_1865): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.MapCodec;

/** How a kind of recipe is written to JSON and to the network (registered in Registries.RECIPE_SERIALIZER). */
public interface class_1865<T extends class_1860<?>> {
    MapCodec<T> method_53736(); // codec
    class_9139<class_9129, T> method_56104(); // packetCodec

    static <T extends class_1860<?>> class_1865<T> of(MapCodec<T> codec, class_9139<class_9129, T> packetCodec) {
        return new class_1865<>() {
            public MapCodec<T> method_53736() { return codec; }
            public class_9139<class_9129, T> method_56104() { return packetCodec; }
        };
    }
}
