/*
 * Marks the span in which each player is rendered: FlightRenderExtractor.begin runs at the head of
 * method_4215 and end runs at its return, so FlightRenderExtractor.current() can report flight
 * data for the player being drawn. Inside that span, method_4212 reads the data. When the player
 * is flying, it applies its own yaw and the FlightPoses attitude and cancels the vanilla body
 * rotation.
 */
package com.yourname.updraft.client.mixin;

import com.yourname.updraft.client.render.FlightPoses;
import com.yourname.updraft.client.render.FlightRenderData;
import com.yourname.updraft.client.render.FlightRenderExtractor;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1007;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_742;
import net.minecraft.class_7833;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Player rendering front end. Brackets each player render with
 * FlightRenderExtractor.begin/end, and while flying replaces the vanilla
 * body rotation (method_4212) with a 180° turn by the extractor's body
 * rotation followed by the FlightPoses orientation.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1007.class)
public abstract class PlayerRendererMixin {

    /**
     * HEAD, so the extractor holds this player's state before the body rotation and the model
     * posing inside this call read it.
     */
    @Inject(method = "method_4215(Lnet/minecraft/class_742;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
            at = @At("HEAD"))
    private void updraft$beginFlight(class_742 player, float entityYaw, float partialTicks,
            class_4587 poseStack, class_4597 buffers, int packedLight, CallbackInfo ci) {
        FlightRenderExtractor.begin(player, partialTicks);
    }

    @Inject(method = "method_4215(Lnet/minecraft/class_742;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
            at = @At("RETURN"))
    private void updraft$endFlight(class_742 player, float entityYaw, float partialTicks,
            class_4587 poseStack, class_4597 buffers, int packedLight, CallbackInfo ci) {
        // Pairs with begin, which limits the flight data to this one render call.
        FlightRenderExtractor.end();
    }

    /** While flying, the flight attitude replaces the vanilla body rotation. */
    @Inject(method = "method_4212(Lnet/minecraft/class_742;Lnet/minecraft/class_4587;FFFF)V",
            at = @At("HEAD"), cancellable = true)
    private void updraft$rotateForFlight(class_742 player, class_4587 poseStack,
            float bob, float bodyRot, float partialTicks, float scale, CallbackInfo ci) {
        // With no data, or when the player is not flying, nothing is cancelled and the vanilla
        // rotation runs unchanged.
        FlightRenderData d = FlightRenderExtractor.current();
        if (d != null && d.flying()) {
            // Yaw about field_40716 by 180 minus the extractor's body rotation. For example, a
            // body rotation of 90 gives a 90° turn, and 0 gives 180°.
            poseStack.method_22907(class_7833.field_40716.rotationDegrees(
                    180.0F - FlightRenderExtractor.bodyRot(bodyRot)));
            // Applied after the yaw, so the flight attitude is composed in the player's already
            // turned frame.
            FlightPoses.rotateBody(d, poseStack);
            // Skipping vanilla keeps its rotation from stacking on top of the flight rotation.
            ci.cancel();
        }
    }
}
