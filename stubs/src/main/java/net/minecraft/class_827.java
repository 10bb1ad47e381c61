// Stand-in for the game class net.minecraft.client.render.block.entity.BlockEntityRenderer (intermediary class_827): not the real Minecraft class.
package net.minecraft;

public interface class_827<T extends class_2586> {
    void method_3569(T entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay); // render

    default int method_33893() { return 64; } // getRenderDistance
}
