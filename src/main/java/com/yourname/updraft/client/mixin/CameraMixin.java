package com.yourname.updraft.client.mixin;

import com.yourname.updraft.client.camera.FlightCamera;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/**
 * Hands FlightCamera's roll while banking and its per-mode third-person distance to the camera.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public abstract class CameraMixin {

    /** Adds the bank roll to the roll of the camera's rotation (method_19325, setRotation). */
    @ModifyArg(method = "method_19325", at = @At(value = "INVOKE",
            target = "Lorg/joml/Quaternionf;rotationYXZ(FFF)Lorg/joml/Quaternionf;"), index = 2)
    private float updraft$roll(float roll) {
        return roll + FlightCamera.rollRadians();
    }

    /** Scales the third-person distance that update (method_19321) clips to space (method_19318). */
    @ModifyArg(method = "method_19321", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_4184;method_19318(F)F"))
    private float updraft$distance(float distance) {
        return distance * FlightCamera.distanceFactor();
    }
}
