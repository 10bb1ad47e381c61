package com.yourname.updraft.client.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.yourname.updraft.client.camera.FlightCamera;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Multiplies the vanilla field-of-view modifier (method_3118) by
 * FlightCamera's flight FOV modifier, which is given a client option value.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_742.class)
public abstract class AbstractClientPlayerMixin {

    @ModifyReturnValue(method = "method_3118", at = @At("RETURN"))
    private float updraft$speedFov(float modifier) {
        // The result multiplies the vanilla modifier rather than replacing it, so vanilla FOV
        // effects still apply. The option value is read afresh on every call.
        return modifier * FlightCamera.fovModifier(
                class_310.method_1551().field_1690.method_42454().method_41753().floatValue());
    }
}
