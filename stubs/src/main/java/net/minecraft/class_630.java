// Stand-in for the game class net.minecraft.client.model.ModelPart (intermediary class_630): not the real Minecraft class.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class class_630 {
    public float pivotX, pivotY, pivotZ;
    public float field_3654; // pitch
    public float field_3675; // yaw
    public float field_3674; // roll
    public float xScale = 1.0F, yScale = 1.0F, zScale = 1.0F;
    public boolean visible = true;
    public boolean hidden;
    private final List<Cuboid> cuboids;
    private final Map<String, class_630> children;
    private class_5603 defaultTransform = class_5603.field_27701;

    public class_630(List<Cuboid> cuboids, Map<String, class_630> children) { this.cuboids = cuboids; this.children = children; }

    public class_630 getChild(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public void setPivot(float x, float y, float z) { pivotX = x; pivotY = y; pivotZ = z; }
    public void setAngles(float pitch, float yaw, float roll) { field_3654 = pitch; field_3675 = yaw; field_3674 = roll; }

    public void setTransform(class_5603 t) {
        setPivot(t.pivotX, t.pivotY, t.pivotZ);
        setAngles(t.pitch, t.yaw, t.roll);
        xScale = yScale = zScale = 1.0F;
    }

    public void setDefaultTransform(class_5603 t) { defaultTransform = t; }

    public void method_17138(class_630 other) { // copyTransform
        xScale = other.xScale; yScale = other.yScale; zScale = other.zScale;
        field_3654 = other.field_3654; field_3675 = other.field_3675; field_3674 = other.field_3674;
        pivotX = other.pivotX; pivotY = other.pivotY; pivotZ = other.pivotZ;
    }

    public void method_22703(class_4587 matrices) { // rotate
        matrices.method_46416(pivotX / 16.0F, pivotY / 16.0F, pivotZ / 16.0F);
        if (field_3654 != 0.0F || field_3675 != 0.0F || field_3674 != 0.0F) {
            matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
        if (xScale != 1.0F || yScale != 1.0F || zScale != 1.0F) matrices.method_22905(xScale, yScale, zScale);
    }

    public void render(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        if (!visible || (cuboids.isEmpty() && children.isEmpty())) return;
        matrices.method_22903();
        method_22703(matrices);
        if (!hidden) {
            class_4587.class_4665 entry = matrices.method_23760();
            for (Cuboid c : cuboids) c.render(entry, vertices, light, overlay, color);
        }
        for (class_630 child : children.values()) child.render(matrices, vertices, light, overlay, color);
        matrices.method_22909();
    }

    // net.minecraft.client.model.ModelPart.Cuboid
    public static class Cuboid {
        public final float minX, minY, minZ, maxX, maxY, maxZ;
        private final Quad[] sides;

        public Cuboid(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ,
                      float extraX, float extraY, float extraZ, boolean mirror, float textureWidth, float textureHeight) {
            minX = x; minY = y; minZ = z; maxX = x + sizeX; maxY = y + sizeY; maxZ = z + sizeZ;
            float x0 = x - extraX, y0 = y - extraY, z0 = z - extraZ;
            float x1 = x + sizeX + extraX, y1 = y + sizeY + extraY, z1 = z + sizeZ + extraZ;
            // When mirror is set, the game also reverses each face's corner order so that the
            // winding, and so the side that faces out, stays right. This stub only swaps x0 and x1
            // and flips the x of the side normals, so mirrored faces keep the opposite winding.
            if (mirror) { float t = x1; x1 = x0; x0 = t; }
            float[] a = {x0, y0, z0}, b = {x1, y0, z0}, c = {x1, y1, z0}, d = {x0, y1, z0};
            float[] e = {x0, y0, z1}, f = {x1, y0, z1}, g = {x1, y1, z1}, h = {x0, y1, z1};
            float dx = (float) Math.floor(sizeX), dy = (float) Math.floor(sizeY), dz = (float) Math.floor(sizeZ);
            float u0 = u, u1 = u + dz, u2 = u + dz + dx, u3 = u + dz + dx + dx, u4 = u + dz + dx + dz, u5 = u + dz + dx + dz + dx;
            float v0 = v, v1 = v + dz, v2 = v + dz + dy;
            float sx = mirror ? -1 : 1;
            sides = new Quad[] {
                    new Quad(new float[][] {f, e, a, b}, u1, v0, u2, v1, textureWidth, textureHeight, 0, -1, 0),   // down
                    new Quad(new float[][] {c, d, h, g}, u2, v1, u3, v0, textureWidth, textureHeight, 0, 1, 0),    // up
                    new Quad(new float[][] {a, e, h, d}, u0, v1, u1, v2, textureWidth, textureHeight, -sx, 0, 0),  // west
                    new Quad(new float[][] {b, a, d, c}, u1, v1, u2, v2, textureWidth, textureHeight, 0, 0, -1),   // north
                    new Quad(new float[][] {f, b, c, g}, u2, v1, u4, v2, textureWidth, textureHeight, sx, 0, 0),   // east
                    new Quad(new float[][] {e, f, g, h}, u4, v1, u5, v2, textureWidth, textureHeight, 0, 0, 1),    // south
            };
        }

        public void render(class_4587.class_4665 entry, class_4588 consumer, int light, int overlay, int color) {
            Matrix4f pos = entry.method_23761();
            Matrix3f normalMatrix = entry.method_23762();
            Vector3f n = new Vector3f();
            Vector4f p = new Vector4f();
            for (Quad q : sides) {
                normalMatrix.transform(n.set(q.nx, q.ny, q.nz));
                if (n.lengthSquared() > 0) n.normalize();
                for (int i = 0; i < 4; i++) {
                    float[] v = q.corners[i];
                    pos.transform(p.set(v[0] / 16.0F, v[1] / 16.0F, v[2] / 16.0F, 1.0F));
                    consumer.method_23919(p.x, p.y, p.z, color, q.u[i], q.v[i], overlay, light, n.x, n.y, n.z);
                }
            }
        }
    }

    /** One face of a cuboid: four corners in pixels with their texture coordinates. */
    static final class Quad {
        final float[][] corners;
        final float[] u = new float[4], v = new float[4];
        final float nx, ny, nz;

        Quad(float[][] corners, float u1, float v1, float u2, float v2, float tw, float th, float nx, float ny, float nz) {
            this.corners = corners;
            this.nx = nx; this.ny = ny; this.nz = nz;
            u[0] = u2 / tw; v[0] = v1 / th;
            u[1] = u1 / tw; v[1] = v1 / th;
            u[2] = u1 / tw; v[2] = v2 / th;
            u[3] = u2 / tw; v[3] = v2 / th;
        }
    }
}
