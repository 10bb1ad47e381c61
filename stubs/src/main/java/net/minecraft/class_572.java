// Stand-in for the game class net.minecraft.client.render.entity.model.BipedEntityModel (intermediary class_572): not the real Minecraft class.
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public class class_572<T extends class_1309> extends class_583<T> {
    private static final float DEG = (float) (Math.PI / 180.0);

    public final class_630 field_3398; // head
    public final class_630 field_3394; // hat
    public final class_630 field_3391; // body
    public final class_630 field_3401; // rightArm
    public final class_630 field_27433; // leftArm
    public final class_630 field_3392; // rightLeg
    public final class_630 field_3397; // leftLeg
    public boolean field_3400; // sneaking
    public float field_3396; // leaningPitch

    public class_572(class_630 root) { this(root, class_1921::method_23576); }

    public class_572(class_630 root, Function<class_2960, class_1921> layerFactory) {
        super(layerFactory);
        field_3398 = root.getChild("head");
        field_3394 = root.getChild("hat");
        field_3391 = root.getChild("body");
        field_3401 = root.getChild("right_arm");
        field_27433 = root.getChild("left_arm");
        field_3392 = root.getChild("right_leg");
        field_3397 = root.getChild("left_leg");
    }

    /** The biped layout: head with hat, body, two arms and two legs, grown by {@code dilation}. */
    public static class_5609 getModelData(class_5605 dilation, float pivotOffsetY) {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        root.method_32117("head", class_5606.method_32108().method_32101(0, 0).cuboid(-4, -8, -4, 8, 8, 8, dilation),
                class_5603.method_32090(0, pivotOffsetY, 0));
        root.method_32117("hat", class_5606.method_32108().method_32101(32, 0).cuboid(-4, -8, -4, 8, 8, 8, dilation.add(0.5F)),
                class_5603.method_32090(0, pivotOffsetY, 0));
        root.method_32117("body", class_5606.method_32108().method_32101(16, 16).cuboid(-4, 0, -2, 8, 12, 4, dilation),
                class_5603.method_32090(0, pivotOffsetY, 0));
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16).cuboid(-3, -2, -2, 4, 12, 4, dilation),
                class_5603.method_32090(-5, 2 + pivotOffsetY, 0));
        root.method_32117("left_arm", class_5606.method_32108().method_32101(40, 16).method_32096().cuboid(-1, -2, -2, 4, 12, 4, dilation),
                class_5603.method_32090(5, 2 + pivotOffsetY, 0));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 16).cuboid(-2, 0, -2, 4, 12, 4, dilation),
                class_5603.method_32090(-1.9F, 12 + pivotOffsetY, 0));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(0, 16).method_32096().cuboid(-2, 0, -2, 4, 12, 4, dilation),
                class_5603.method_32090(1.9F, 12 + pivotOffsetY, 0));
        return data;
    }

    protected Iterable<class_630> getHeadParts() { return List.of(field_3398); }
    protected Iterable<class_630> getBodyParts() { return List.of(field_3391, field_3401, field_27433, field_3392, field_3397, field_3394); }

    @Override
    public void render(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
        for (class_630 p : getHeadParts()) p.render(matrices, vertices, light, overlay, color);
        for (class_630 p : getBodyParts()) p.render(matrices, vertices, light, overlay, color);
    }

    @Override
    public void copyStateTo(class_583<T> copy) {
        super.copyStateTo(copy);
        if (copy instanceof class_572<T> biped) {
            biped.field_3400 = field_3400;
            biped.field_3396 = field_3396;
        }
    }

    public void setVisible(boolean visible) {
        for (class_630 p : getHeadParts()) p.visible = visible;
        for (class_630 p : getBodyParts()) p.visible = visible;
    }

    /**
     * This stub poses only the walk cycle, the idle arm sway, riding, crouching and a simple
     * forward lean; unlike the game's biped model, it ignores handSwingProgress and any held-item
     * arm pose, so no attack swing or aiming ever shows.
     */
    @Override
    public void method_17087(T entity, float limbAngle, float limbDistance, float age, float headYaw, float headPitch) { // setAngles
        // Head follows the look; degrees in, radians on the parts.
        field_3398.field_3675 = headYaw * DEG;
        field_3398.field_3654 = headPitch * DEG;
        field_3398.field_3674 = 0;
        field_3391.field_3675 = 0;
        field_3391.field_3674 = 0;

        // Walk cycle: arms and legs swing opposite each other, scaled by how fast the limbs move.
        float swing = (float) Math.cos(limbAngle * 0.66F);
        // The game's walk frequency is 0.6662 per unit of limbAngle rather than 0.66, so over a
        // long walk this stub's limb cycle drifts out of step with the game's.
        field_3401.field_3654 = -swing * limbDistance;
        field_27433.field_3654 = swing * limbDistance;
        field_3392.field_3654 = swing * 1.4F * limbDistance;
        field_3397.field_3654 = -swing * 1.4F * limbDistance;
        field_3401.field_3675 = field_27433.field_3675 = 0;
        field_3392.field_3675 = field_3397.field_3675 = 0;
        field_3392.field_3674 = field_3397.field_3674 = 0;
        // Resting arms breathe a little with the entity's age.
        field_3401.field_3674 = 0.04F + (float) Math.cos(age * 0.09F) * 0.04F;
        field_27433.field_3674 = -field_3401.field_3674;

        if (field_3449) {
            // Seated: thighs forward, legs splayed, arms slightly raised.
            field_3401.field_3654 -= 0.6F;
            field_27433.field_3654 -= 0.6F;
            field_3392.field_3654 = -1.4F;
            field_3397.field_3654 = -1.4F;
            field_3392.field_3675 = 0.3F;
            field_3397.field_3675 = -0.3F;
        }

        if (field_3400) {
            // Crouched: body leans forward and everything above the legs drops.
            field_3391.field_3654 = 0.5F;
            field_3401.field_3654 += 0.4F;
            field_27433.field_3654 += 0.4F;
            field_3398.pivotY = 4.2F;
            field_3391.pivotY = 3.2F;
            field_3401.pivotY = field_27433.pivotY = 5.2F;
            field_3392.pivotY = field_3397.pivotY = 12.2F;
            field_3392.pivotZ = field_3397.pivotZ = 4.0F;
        } else {
            field_3391.field_3654 = 0;
            field_3398.pivotY = 0;
            field_3391.pivotY = 0;
            field_3401.pivotY = field_27433.pivotY = 2.0F;
            field_3392.pivotY = field_3397.pivotY = 12.0F;
            field_3392.pivotZ = field_3397.pivotZ = 0;
        }

        if (field_3396 > 0) {
            // Lying forward (swimming/crawling): tip the head and stretch the arms ahead.
            field_3398.field_3654 = lerp(field_3396, field_3398.field_3654, -0.8F);
            field_3401.field_3654 = lerp(field_3396, field_3401.field_3654, -3.0F);
            field_27433.field_3654 = lerp(field_3396, field_27433.field_3654, -3.0F);
        }
        field_3394.method_17138(field_3398);
    }

    private static float lerp(float t, float a, float b) { return a + (b - a) * t; }
}
