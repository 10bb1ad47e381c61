// Stand-in for the game class net.minecraft.client.render.entity.feature.FeatureRenderer (intermediary class_3887): not the real Minecraft class.
package net.minecraft;

public abstract class class_3887<T extends class_1297, M extends class_583<T>> {
    private final class_3883<T, M> context;

    public class_3887(class_3883<T, M> context) { this.context = context; }

    public M method_17165() { return context.method_4038(); } // getContextModel

    /** Poses {@code model} like the context model and draws it with {@code texture}. */
    protected static <T extends class_1309> void method_23196(class_583<T> contextModel, class_583<T> model, class_2960 texture, // render
            class_4587 matrices, class_4597 vertexConsumers, int light, T entity, float limbAngle, float limbDistance,
            float age, float headYaw, float headPitch, float tickDelta, int color) {
        if (entity.method_5767()) return;
        contextModel.copyStateTo(model);
        model.animateModel(entity, limbAngle, limbDistance, tickDelta);
        model.method_17087(entity, limbAngle, limbDistance, age, headYaw, headPitch);
        renderModel(model, texture, matrices, vertexConsumers, light, entity, color);
    }

    protected static <T extends class_1309> void renderModel(class_583<T> model, class_2960 texture, class_4587 matrices,
            class_4597 vertexConsumers, int light, T entity, int color) {
        class_4588 buffer = vertexConsumers.getBuffer(model.getLayer(texture));
        // The overlay is always the default one here, while the game passes the entity's hurt
        // overlay, so in the game feature layers flash red with the entity.
        model.render(matrices, buffer, light, class_4608.field_21444, color);
    }

    public abstract void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, T entity, // render
            float limbAngle, float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch);
}
