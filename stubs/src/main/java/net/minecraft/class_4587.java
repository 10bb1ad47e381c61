// Stand-in for the game class net.minecraft.client.util.math.MatrixStack (intermediary class_4587): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Unlike the game's MatrixStack, this stub has no isEmpty() or loadIdentity(); callers get only
 * push, pop, peek, translate, scale and rotate.
 */
public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() { stack.addLast(new class_4665(new Matrix4f(), new Matrix3f())); }

    public void method_22903() { class_4665 top = stack.getLast(); stack.addLast(new class_4665(new Matrix4f(top.position), new Matrix3f(top.normal))); } // push
    public void method_22909() { if (stack.size() <= 1) throw new IllegalStateException("Pose stack underflow"); stack.removeLast(); } // pop
    public class_4665 method_23760() { return stack.getLast(); } // peek

    public void method_22904(double x, double y, double z) { method_46416((float) x, (float) y, (float) z); } // translate
    public void method_46416(float x, float y, float z) { stack.getLast().position.translate(x, y, z); } // translate

    public void method_22905(float x, float y, float z) { // scale
        class_4665 top = stack.getLast();
        top.position.scale(x, y, z);
        if (x == y && y == z) {
            // A uniform scale leaves directions alone except for a flip of all three axes.
            if (x < 0) top.normal.scale(-1f);
            return;
        }
        float ix = 1f / x, iy = 1f / y, iz = 1f / z;
        float k = (float) Math.cbrt(Math.abs(ix * iy * iz));
        top.normal.scale(k * ix, k * iy, k * iz);
    }

    public void method_22907(Quaternionf q) { // multiply
        class_4665 top = stack.getLast();
        top.position.rotate(q);
        top.normal.rotate(q);
    }

    // net.minecraft.client.util.math.MatrixStack.Entry
    public static class class_4665 {
        final Matrix4f position;
        final Matrix3f normal;

        public class_4665(Matrix4f position, Matrix3f normal) { this.position = position; this.normal = normal; }

        public Matrix4f method_23761() { return position; } // getPositionMatrix
        public Matrix3f method_23762() { return normal; } // getNormalMatrix
    }
}
