// Stand-in for the game class net.minecraft.client.particle.BillboardParticle (intermediary class_3940): not the real Minecraft class.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public abstract class class_3940 extends class_703 {
    public float field_17867; // scale

    protected class_3940(class_638 world, double x, double y, double z) {
        super(world, x, y, z);
        field_17867 = 0.1F * (field_3840.method_43057() * 0.5F + 0.5F) * 2.0F;
    }

    public float getSize(float tickDelta) { return field_17867; }
    protected abstract float getMinU();
    protected abstract float getMaxU();
    protected abstract float getMinV();
    protected abstract float getMaxV();

    /** A square facing the camera, turned by the particle's angle, relative to the camera position. */
    @Override
    public void buildGeometry(class_4588 vertexConsumer, class_4184 camera, float tickDelta) {
        class_243 cam = camera.method_19326();
        float x = (float) (prevPosX + (field_3874 - prevPosX) * tickDelta - cam.field_1352);
        float y = (float) (prevPosY + (field_3854 - prevPosY) * tickDelta - cam.field_1351);
        float z = (float) (prevPosZ + (field_3871 - prevPosZ) * tickDelta - cam.field_1350);
        Quaternionf rotation = new Quaternionf(camera.getRotation());
        float roll = field_3857 + (field_3839 - field_3857) * tickDelta;
        if (roll != 0.0F) rotation.rotateZ(roll);
        float size = getSize(tickDelta);
        int color = ((int) (field_3841 * 255) & 0xFF) << 24 | ((int) (red * 255) & 0xFF) << 16 | ((int) (green * 255) & 0xFF) << 8 | ((int) (blue * 255) & 0xFF);
        float[][] corners = {{1, -1}, {1, 1}, {-1, 1}, {-1, -1}};
        float[][] uv = {{getMaxU(), getMaxV()}, {getMaxU(), getMinV()}, {getMinU(), getMinV()}, {getMinU(), getMaxV()}};
        Vector3f n = rotation.transform(new Vector3f(0, 0, -1));
        for (int i = 0; i < 4; i++) {
            Vector3f p = rotation.transform(new Vector3f(corners[i][0], corners[i][1], 0)).mul(size).add(x, y, z);
            // Every vertex gets the fixed full-bright light 0xF000F0, whereas the game's
            // BillboardParticle asks the particle for its brightness, so particles here never
            // darken in shadow or at night.
            vertexConsumer.method_23919(p.x, p.y, p.z, color, uv[i][0], uv[i][1], class_4608.field_21444, 0xF000F0, n.x, n.y, n.z);
        }
    }
}
