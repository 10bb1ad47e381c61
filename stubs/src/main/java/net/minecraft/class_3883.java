// Stand-in for the game class net.minecraft.client.render.entity.feature.FeatureRendererContext (intermediary class_3883): not the real Minecraft class.
package net.minecraft;

public interface class_3883<T extends class_1297, M extends class_583<T>> {
    M method_4038(); // getModel
    class_2960 method_3931(T entity); // getTexture
}
