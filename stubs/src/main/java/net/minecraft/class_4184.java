// Stand-in for the game class net.minecraft.client.render.Camera (intermediary class_4184): not the real Minecraft class.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
    private static final float RAD = (float) (Math.PI / 180.0);
    private boolean ready;
    private class_1937 area;
    private class_1297 focusedEntity;
    private class_243 pos = new class_243(0, 0, 0);
    private float pitch, yaw;
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f horizontalPlane = new Vector3f(0.0F, 0.0F, 1.0F);
    private final Vector3f verticalPlane = new Vector3f(0.0F, 1.0F, 0.0F);
    private final Vector3f diagonalPlane = new Vector3f(1.0F, 0.0F, 0.0F);
    private boolean thirdPerson;
    private float distance;

    /** Places the camera at the focused entity's eyes, or behind (or in front of) it in third person. */
    public void method_19321(class_1937 area, class_1297 focusedEntity, boolean thirdPerson, boolean inverseView, float tickDelta) { // update
        this.ready = true;
        this.area = area;
        this.focusedEntity = focusedEntity;
        this.thirdPerson = thirdPerson;
        method_19325(focusedEntity.method_5705(tickDelta), focusedEntity.method_5695(tickDelta));
        double x = focusedEntity.field_6014 + (focusedEntity.method_23317() - focusedEntity.field_6014) * tickDelta;
        double y = focusedEntity.field_6036 + (focusedEntity.method_23318() - focusedEntity.field_6036) * tickDelta;
        double z = focusedEntity.field_5969 + (focusedEntity.method_23321() - focusedEntity.field_5969) * tickDelta;
        // This stub adds the standing eye height at once, whereas the game's Camera eases toward
        // the current eye height each tick, so crouching lowers the view gradually there.
        setPos(x, y + focusedEntity.getStandingEyeHeight(), z);
        distance = 0.0F;
        if (thirdPerson) {
            if (inverseView) method_19325(yaw + 180.0F, -pitch);
            float scale = focusedEntity instanceof class_1309 living ? living.method_55693() : 1.0F;
            distance = method_19318(4.0F * scale);
            moveBy(-distance, 0.0F, 0.0F);
        }
    }

    protected void method_19325(float yaw, float pitch) { // setRotation
        this.pitch = pitch;
        this.yaw = yaw;
        rotation.rotationYXZ(-yaw * RAD, pitch * RAD, 0.0F);
        rotation.transform(horizontalPlane.set(0.0F, 0.0F, 1.0F));
        rotation.transform(verticalPlane.set(0.0F, 1.0F, 0.0F));
        rotation.transform(diagonalPlane.set(1.0F, 0.0F, 0.0F));
    }

    /** How far back the camera can go, up to {@code desired}, before a block is in the way. */
    protected float method_19318(float desired) { // clipToSpace
        if (area == null) return desired;
        float best = desired;
        for (int corner = 0; corner < 8; corner++) {
            float ox = ((corner & 1) * 2 - 1) * 0.1F, oy = ((corner >> 1 & 1) * 2 - 1) * 0.1F, oz = ((corner >> 2 & 1) * 2 - 1) * 0.1F;
            for (float d = 0.0F; d < best; d += 0.05F) {
                double px = pos.field_1352 - horizontalPlane.x * d + ox;
                double py = pos.field_1351 - horizontalPlane.y * d + oy;
                double pz = pos.field_1350 - horizontalPlane.z * d + oz;
                // Here any non-air block stops the camera, probed in 0.05 steps. The game's Camera
                // raycasts the blocks' visual shapes instead, so a slab or fence can stop the two
                // differently.
                if (!area.method_22347(class_2338.method_49637(px, py, pz))) {
                    best = Math.max(0.0F, d - 0.1F);
                    break;
                }
            }
        }
        return best;
    }

    /** Moves along the camera's own axes: forward, up, left. */
    protected void moveBy(float forward, float up, float left) {
        setPos(pos.field_1352 + horizontalPlane.x * forward + verticalPlane.x * up + diagonalPlane.x * left,
                pos.field_1351 + horizontalPlane.y * forward + verticalPlane.y * up + diagonalPlane.y * left,
                pos.field_1350 + horizontalPlane.z * forward + verticalPlane.z * up + diagonalPlane.z * left);
    }

    protected void setPos(double x, double y, double z) { pos = new class_243(x, y, z); }

    public class_243 method_19326() { return pos; } // getPos
    public class_1297 method_19331() { return focusedEntity; } // getFocusedEntity
    public org.joml.Vector3f method_19335() { return horizontalPlane; } // getHorizontalPlane
    public org.joml.Vector3f method_19336() { return verticalPlane; } // getVerticalPlane
    public org.joml.Vector3f method_35689() { return diagonalPlane; } // getDiagonalPlane
    public Quaternionf getRotation() { return rotation; }
    public boolean isThirdPerson() { return thirdPerson; }
    /** How far behind the eyes the camera sits (0 in first person). */
    public float getDistance() { return distance; }
}
