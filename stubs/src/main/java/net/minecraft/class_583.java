// Stand-in for the game class net.minecraft.client.render.entity.model.EntityModel (intermediary class_583): not the real Minecraft class.
package net.minecraft;

import java.util.function.Function;

public abstract class class_583<T extends class_1297> {
    public boolean field_3449; // riding
    public boolean child;
    public float handSwingProgress;
    protected final Function<class_2960, class_1921> layerFactory;

    protected class_583(Function<class_2960, class_1921> layerFactory) { this.layerFactory = layerFactory; }

    public class_1921 getLayer(class_2960 texture) { return layerFactory.apply(texture); }

    /** Poses the parts for this entity and frame. */
    public abstract void method_17087(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch); // setAngles

    public void animateModel(T entity, float limbAngle, float limbDistance, float tickDelta) {}

    public abstract void render(class_4587 matrices, class_4588 vertices, int light, int overlay, int color);

    public void copyStateTo(class_583<T> copy) {
        copy.handSwingProgress = handSwingProgress;
        copy.field_3449 = field_3449;
        copy.child = child;
    }
}
