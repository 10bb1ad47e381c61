// Stand-in for the game class net.minecraft.client.render.entity.EntityRenderer (intermediary class_897): not the real Minecraft class.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected final class_898 dispatcher;
    private final class_327 textRenderer;
    public float field_4673; // shadowRadius

    protected class_897(class_5617.class_5618 context) {
        this.dispatcher = context.getRenderDispatcher();
        this.textRenderer = context.getTextRenderer();
    }

    /** Whether the entity is near enough and its visibility box is inside the view. */
    public boolean shouldRender(T entity, class_898.Frustum frustum, double camX, double camY, double camZ) {
        double dx = entity.method_23317() - camX, dy = entity.method_23318() - camY, dz = entity.method_23321() - camZ;
        if (!entity.method_5640(dx * dx + dy * dy + dz * dz)) return false;
        return frustum.isVisible(entity.method_5830());
    }

    public abstract class_2960 method_3931(T entity); // getTexture

    /** The base renderer draws nothing of its own (the stand-in draws no name labels or shadows). */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {} // render
}
