// Stand-in for the game class net.minecraft.client.render.entity.model.PlayerEntityModel (intermediary class_591): not the real Minecraft class.
package net.minecraft;

import java.util.List;

public class class_591<T extends class_1309> extends class_572<T> {
    public final class_630 field_3484; // leftSleeve
    public final class_630 field_3486; // rightSleeve
    public final class_630 field_3482; // leftPants
    public final class_630 field_3479; // rightPants
    public final class_630 field_3483; // jacket
    public final class_630 ear;
    public final class_630 cloak;
    private final boolean thinArms;

    public class_591(class_630 root, boolean thinArms) {
        super(root, class_1921::getEntityTranslucent);
        this.thinArms = thinArms;
        this.ear = root.getChild("ear");
        this.cloak = root.getChild("cloak");
        this.field_3484 = root.getChild("left_sleeve");
        this.field_3486 = root.getChild("right_sleeve");
        this.field_3482 = root.getChild("left_pants");
        this.field_3479 = root.getChild("right_pants");
        this.field_3483 = root.getChild("jacket");
    }

    public static class_5609 method_32028(class_5605 dilation, boolean slim) { // getTexturedModelData
        class_5609 data = class_572.getModelData(dilation, 0.0F);
        class_5610 root = data.method_32111();
        class_5605 outer = dilation.add(0.25F);
        root.method_32117("ear", class_5606.method_32108().method_32101(24, 0).cuboid(-3, -6, -1, 6, 6, 1, dilation), class_5603.field_27701);
        root.method_32117("cloak", class_5606.method_32108().method_32101(0, 0).cuboid(-5, 0, -1, 10, 16, 1, dilation),
                class_5603.method_32090(0, 0, 0));
        float armWidth = slim ? 3 : 4;
        float armX = slim ? -2 : -3;
        float armPivotY = slim ? 2.5F : 2.0F;
        root.method_32117("left_arm", class_5606.method_32108().method_32101(32, 48).cuboid(-1, -2, -2, armWidth, 12, 4, dilation),
                class_5603.method_32090(5, armPivotY, 0));
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16).cuboid(armX, -2, -2, armWidth, 12, 4, dilation),
                class_5603.method_32090(-5, armPivotY, 0));
        root.method_32117("left_sleeve", class_5606.method_32108().method_32101(48, 48).cuboid(-1, -2, -2, armWidth, 12, 4, outer),
                class_5603.method_32090(5, armPivotY, 0));
        root.method_32117("right_sleeve", class_5606.method_32108().method_32101(40, 32).cuboid(armX, -2, -2, armWidth, 12, 4, outer),
                class_5603.method_32090(-5, armPivotY, 0));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(16, 48).cuboid(-2, 0, -2, 4, 12, 4, dilation),
                class_5603.method_32090(1.9F, 12, 0));
        root.method_32117("left_pants", class_5606.method_32108().method_32101(0, 48).cuboid(-2, 0, -2, 4, 12, 4, outer),
                class_5603.method_32090(1.9F, 12, 0));
        root.method_32117("right_pants", class_5606.method_32108().method_32101(0, 32).cuboid(-2, 0, -2, 4, 12, 4, outer),
                class_5603.method_32090(-1.9F, 12, 0));
        root.method_32117("jacket", class_5606.method_32108().method_32101(16, 32).cuboid(-4, 0, -2, 8, 12, 4, outer),
                class_5603.field_27701);
        return data;
    }

    @Override
    protected Iterable<class_630> getBodyParts() {
        return List.of(field_3391, field_3401, field_27433, field_3392, field_3397, field_3394,
                field_3482, field_3479, field_3484, field_3486, field_3483);
    }

    @Override
    public void method_17087(T entity, float limbAngle, float limbDistance, float age, float headYaw, float headPitch) { // setAngles
        super.method_17087(entity, limbAngle, limbDistance, age, headYaw, headPitch);
        // The outer layer follows the parts it covers.
        field_3482.method_17138(field_3397);
        field_3479.method_17138(field_3392);
        field_3484.method_17138(field_27433);
        field_3486.method_17138(field_3401);
        field_3483.method_17138(field_3391);
        // When crouching, the game also moves the cape back with pivotZ 1.4 and uses pivotY 1.85.
        // This stub never sets pivotZ and only switches pivotY between 2.0 and 0.
        cloak.pivotY = field_3400 ? 2.0F : 0.0F;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        field_3484.visible = field_3486.visible = field_3482.visible = field_3479.visible = field_3483.visible = visible;
    }
}
