package com.yourname.updraft.client.mixin;

import com.yourname.updraft.client.camera.FlightCamera;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies FlightCamera's view effects to the pose stack at the end of
 * method_3198, scaled by a client option value.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public abstract class GameRendererMixin {

    @Inject(method = "method_3198", at = @At("TAIL"))
    private void updraft$flightEffects(class_4587 poseStack, float partialTick, CallbackInfo ci) {
        // At TAIL, these transforms are added after everything vanilla pushed in this method. The
        // option value is read every frame.
        FlightCamera.applyViewEffects(poseStack,
                class_310.method_1551().field_1690.method_42453().method_41753().floatValue());
    }
}
