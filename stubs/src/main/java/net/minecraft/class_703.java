// Stand-in for the game class net.minecraft.client.particle.Particle (intermediary class_703): not the real Minecraft class.
package net.minecraft;

import java.util.List;

/**
 * Runs the game's particle motion for a client world. Lifetime is 4 / (r·0.9 + 0.1) ticks for a
 * random r in 0..1, so from about 4 up to 40 ticks. Each tick adds gravity of
 * 0.04·gravityStrength, moves with collision, applies velocityMultiplier drag, and applies 0.7
 * ground friction. Unlike the game's abstract buildGeometry, the one here has an empty body, so
 * subclasses need not draw anything.
 */
public abstract class class_703 {
    protected final class_638 world;
    protected double prevPosX, prevPosY, prevPosZ;
    public double field_3874; // x
    public double field_3854; // y
    public double field_3871; // z
    public double field_3852; // velocityX
    public double field_3869; // velocityY
    public double field_3850; // velocityZ
    private class_238 boundingBox;
    protected boolean onGround;
    public boolean field_3862 = true; // collidesWithWorld
    public boolean field_3843; // dead
    protected float spacingXZ = 0.6F, spacingY = 1.8F;
    public final class_5819 field_3840 = class_5819.method_43047(); // random
    public int field_3866; // age
    public int field_3847; // maxAge
    public float field_3844; // gravityStrength
    public float red = 1.0F, green = 1.0F, blue = 1.0F;
    public float field_3841 = 1.0F; // alpha
    public float field_3839; // angle
    public float field_3857; // prevAngle
    public float field_28786 = 0.98F; // velocityMultiplier

    protected class_703(class_638 world, double x, double y, double z) {
        this.world = world;
        method_3080(0.2F, 0.2F);
        setPos(x, y, z);
        prevPosX = x; prevPosY = y; prevPosZ = z;
        field_3847 = (int) (4.0F / (field_3840.method_43057() * 0.9F + 0.1F));
    }

    public abstract class_3999 method_18122(); // getType

    public void method_3070() { // tick
        prevPosX = field_3874; prevPosY = field_3854; prevPosZ = field_3871;
        if (field_3866++ >= field_3847) {
            markDead();
            return;
        }
        field_3869 -= 0.04 * field_3844;
        move(field_3852, field_3869, field_3850);
        field_3852 *= field_28786;
        field_3869 *= field_28786;
        field_3850 *= field_28786;
        if (onGround) {
            field_3852 *= 0.7;
            field_3850 *= 0.7;
        }
    }

    public void move(double dx, double dy, double dz) {
        double ox = dx, oy = dy, oz = dz;
        if (field_3862 && (dx != 0 || dy != 0 || dz != 0)) {
            class_243 adjusted = class_1297.method_20736(null, new class_243(dx, dy, dz), boundingBox, world, List.of());
            dx = adjusted.field_1352; dy = adjusted.field_1351; dz = adjusted.field_1350;
        }
        if (dx != 0 || dy != 0 || dz != 0) {
            class_238 b = boundingBox;
            setBoundingBox(new class_238(b.minX + dx, b.minY + dy, b.minZ + dz, b.maxX + dx, b.field_1325 + dy, b.maxZ + dz));
            repositionFromBoundingBox();
        }
        onGround = oy != dy && oy < 0.0;
        if (ox != dx) field_3852 = 0;
        if (oz != dz) field_3850 = 0;
    }

    protected void repositionFromBoundingBox() {
        field_3874 = (boundingBox.minX + boundingBox.maxX) / 2.0;
        field_3854 = boundingBox.minY;
        field_3871 = (boundingBox.minZ + boundingBox.maxZ) / 2.0;
    }

    public void setPos(double x, double y, double z) {
        field_3874 = x; field_3854 = y; field_3871 = z;
        float w = spacingXZ / 2.0F;
        setBoundingBox(new class_238(x - w, y, z - w, x + w, y + spacingY, z + w));
    }

    public void method_3080(float spacingXZ, float spacingY) { // setBoundingBoxSpacing
        if (spacingXZ != this.spacingXZ || spacingY != this.spacingY) {
            this.spacingXZ = spacingXZ;
            this.spacingY = spacingY;
            if (boundingBox != null) {
                double cx = (boundingBox.minX + boundingBox.maxX) / 2.0, cz = (boundingBox.minZ + boundingBox.maxZ) / 2.0;
                setBoundingBox(new class_238(cx - spacingXZ / 2.0, boundingBox.minY, cz - spacingXZ / 2.0,
                        cx + spacingXZ / 2.0, boundingBox.minY + spacingY, cz + spacingXZ / 2.0));
            }
        }
    }

    public void setBoundingBox(class_238 box) { this.boundingBox = box; }
    public void markDead() { field_3843 = true; }
    public boolean isAlive() { return !field_3843; }

    /** Writes the particle's quad for this frame; the base particle has no geometry. */
    public void buildGeometry(class_4588 vertexConsumer, class_4184 camera, float tickDelta) {}

    @Override
    public String toString() {
        // The game's particle text prints the RGBA colour and omits maxAge, so this format differs
        // from it.
        return String.format(java.util.Locale.ROOT, "%s at %.2f,%.2f,%.2f age %d/%d", getClass().getSimpleName(), field_3874, field_3854, field_3871, field_3866, field_3847);
    }
}
