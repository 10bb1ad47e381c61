// Stand-in for the game class net.minecraft.client.render.entity.PlayerEntityRenderer (intermediary class_1007): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1007 extends class_897<class_742> implements class_3883<class_742, class_591<class_742>> {
    public static final class_2960 WIDE_SKIN = class_2960.method_60656("textures/entity/player/wide/steve.png");
    public static final class_2960 SLIM_SKIN = class_2960.method_60656("textures/entity/player/slim/alex.png");
    /** The model is drawn at 15/16 size, its origin lifted to the feet (the model's y runs downward). */
    public static final float MODEL_SCALE = 0.9375F;
    public static final float MODEL_OFFSET = 1.501F;

    protected final class_591<class_742> model;
    private final boolean slim;
    protected final List<class_3887<class_742, class_591<class_742>>> features = new ArrayList<>();
    private final class_918 itemRenderer;

    public class_1007(class_5617.class_5618 context, boolean slim) {
        super(context);
        this.slim = slim;
        this.model = new class_591<>(context.getPart(slim ? class_5599.PLAYER_SLIM : class_5599.PLAYER), slim);
        this.itemRenderer = context.getItemRenderer();
        this.field_4673 = 0.5F;
        // Adds only the held-item feature; the game's player renderer also adds armor, cape,
        // elytra and other layers.
        addFeature(new HeldItemFeature(this, itemRenderer));
    }

    public final boolean addFeature(class_3887<class_742, class_591<class_742>> feature) { return features.add(feature); }

    @Override public class_591<class_742> method_4038() { return model; } // getModel
    /**
     * Gives a fixed default skin chosen by arm width, unlike the game, which draws the player's
     * own skin.
     */
    @Override public class_2960 method_3931(class_742 player) { return slim ? SLIM_SKIN : WIDE_SKIN; } // getTexture

    @Override
    public void method_3936(class_742 player, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        method_4215(player, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    public void method_4215(class_742 player, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) { // render
        model.setVisible(true);
        model.field_3400 = player.method_5715();
        model.field_3396 = 0.0F;
        // Swing progress stays zero, so the arm never swings, unlike the game, which takes it from
        // the player each frame.
        model.handSwingProgress = 0.0F;
        model.field_3449 = player.method_5765();
        model.child = false;

        matrices.method_22903();
        float bodyYaw = class_3532.method_17821(tickDelta, player.field_6220, player.field_6283);
        float headYaw = class_3532.method_17821(tickDelta, player.field_6259, player.field_6241);
        float netHeadYaw = class_3532.method_15393(headYaw - bodyYaw);
        float pitch = player.method_5695(tickDelta);
        float age = player.field_6012 + tickDelta;
        float scale = player.method_55693();
        matrices.method_22905(scale, scale, scale);
        method_4212(player, matrices, age, bodyYaw, tickDelta, scale);
        matrices.method_22905(-1.0F, -1.0F, 1.0F);
        matrices.method_22905(MODEL_SCALE, MODEL_SCALE, MODEL_SCALE);
        matrices.method_46416(0.0F, -MODEL_OFFSET, 0.0F);

        float limbDistance = 0.0F, limbAngle = 0.0F;
        if (!player.method_5765()) {
            limbDistance = Math.min(1.0F, player.limbSpeed(tickDelta));
            limbAngle = player.limbPos(tickDelta);
        }
        model.animateModel(player, limbAngle, limbDistance, tickDelta);
        model.method_17087(player, limbAngle, limbDistance, age, netHeadYaw, pitch);

        if (!player.method_5767()) {
            class_4588 buffer = vertexConsumers.getBuffer(model.getLayer(method_3931(player)));
            model.render(matrices, buffer, light, class_4608.field_21444, -1);
        }
        if (!player.method_7325()) {
            for (class_3887<class_742, class_591<class_742>> feature : features) {
                feature.method_4199(matrices, vertexConsumers, light, player, limbAngle, limbDistance, tickDelta, age, netHeadYaw, pitch);
            }
        }
        matrices.method_22909();
        super.method_3936(player, yaw, tickDelta, matrices, vertexConsumers, light);
    }

    /** Turns the pose stack to the player's body facing. */
    protected void method_4212(class_742 player, class_4587 matrices, float animationProgress, float bodyYaw, float tickDelta, float scale) { // setupTransforms
        matrices.method_22907(new org.joml.Quaternionf().rotationY((float) Math.toRadians(180.0F - bodyYaw)));
    }

    /** Draws what the player holds in the main hand at the right hand. */
    static final class HeldItemFeature extends class_3887<class_742, class_591<class_742>> {
        private final class_918 items;

        HeldItemFeature(class_3883<class_742, class_591<class_742>> context, class_918 items) { super(context); this.items = items; }

        @Override
        public void method_4199(class_4587 matrices, class_4597 vertexConsumers, int light, class_742 player,
                                float limbAngle, float limbDistance, float tickDelta, float age, float headYaw, float headPitch) {
            // Draws only the main-hand stack at the right arm, unlike the game, which draws both
            // hands, each on its own side.
            class_1799 stack = player.method_6047();
            if (stack.method_7960()) return;
            matrices.method_22903();
            method_17165().field_3401.method_22703(matrices);
            matrices.method_46416(-1.0F / 16.0F, 0.625F, -0.125F);
            items.renderItem(player, stack, class_811.field_4323, false, matrices, vertexConsumers, light);
            matrices.method_22909();
        }
    }
}
