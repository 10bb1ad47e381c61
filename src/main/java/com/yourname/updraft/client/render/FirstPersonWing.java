/*
 * Draws the local player's wing in first person from a callback registered to run after entities
 * render. Each frame it returns early unless there is a player and a consumer buffer, the
 * camera-option check passes, and the player has a wing and fails the method_5767 check. It then
 * opens an extractor session, fetches the render data, and poses the player model. Next it pushes
 * a matrix that puts the wing at the interpolated player position relative to the camera, scaled
 * and turned by body yaw, applies the flight pose while flying, and submits the wing.
 */
package com.yourname.updraft.client.render;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1007;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_591;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_7833;
import net.minecraft.class_897;
import net.minecraft.class_898;

/**
 * Draws the local player's wing in first person, where the player model and its layers are not
 * rendered.
 */
@Environment(EnvType.CLIENT)
public final class FirstPersonWing {
    private FirstPersonWing() {}

    public static void register() {
        WorldRenderEvents.AFTER_ENTITIES.register(FirstPersonWing::render);
    }

    private static void render(WorldRenderContext ctx) {
        final class_310 mc = class_310.method_1551();
        final class_746 player = mc.field_1724;
        final class_4597 consumers = ctx.consumers();
        if (player == null || consumers == null) return;
        if (!mc.field_1690.method_31044().method_31034()) return;
        if (!FlightVisuals.hasWing(player) || player.method_5767()) return;

        final float td = ctx.tickCounter().method_60637(false);
        final class_898 dispatcher = mc.method_1561();
        final class_897<? super class_746> raw = dispatcher.method_3953(player);
        // The cast to Object lets the pattern instanceof apply to the generic renderer; any other
        // renderer type draws nothing.
        if (!((Object) raw instanceof class_1007 playerRenderer)) return;

        // begin must come before current(), and end sits in the finally, so every return inside
        // the try, including the null-data one, still closes the session.
        FlightRenderExtractor.begin(player, td);
        try {
            final FlightRenderData d = FlightRenderExtractor.current();
            if (d == null || !FlightGearLayer.hasWingToDraw(d)) return;

            final class_591<class_742> model = playerRenderer.method_4038();
            final float pitch = player.method_5695(td);
            final float bodyYaw = FlightRenderExtractor.bodyRot(
                    class_3532.method_17821(td, player.field_6220, player.field_6283));
            // Poses the model with zero limb swing and head yaw, age plus partial tick, and the
            // interpolated pitch before submitWing uses it.
            model.method_17087(player, 0.0F, 0.0F, player.field_6012 + td, 0.0F, pitch);

            final class_4587 matrices = ctx.matrixStack();
            final class_243 camera = ctx.camera().method_19326();
            final double x = class_3532.method_16436(td, player.field_6014, player.method_23317());
            final double y = class_3532.method_16436(td, player.field_6036, player.method_23318());
            final double z = class_3532.method_16436(td, player.field_5969, player.method_23321());
            final float scale = player.method_55693();

            matrices.method_22903();
            // The matrix stack is camera-relative, so it translates by position minus camera; for
            // example, a player at x 10.5 and a camera at 10.2 gives 0.3.
            matrices.method_22904(x - camera.field_1352, y - camera.field_1351, z - camera.field_1350);
            matrices.method_22905(scale, scale, scale);
            matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0F - bodyYaw));

            // While flying, the wing follows the flight pose.
            if (d.flying()) {
                FlightPoses.applyCraft(d, matrices);
            }

            FlightGearLayer.submitWing(matrices, consumers, dispatcher.method_23839(player, td), d, model, true);
            // Pops the push above, so the stack stays balanced for later world rendering.
            matrices.method_22909();
        } finally {
            FlightRenderExtractor.end();
        }
    }
}
