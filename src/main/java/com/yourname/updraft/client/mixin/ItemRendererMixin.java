/*
 * Stops hang-glider gear from being drawn as a held item. The hook cancels method_23179 before it
 * draws anything, but only for an in-hand display context and a GearItem whose gear type is
 * HANG_GLIDER; everything else renders normally.
 */
package com.yourname.updraft.client.mixin;

import com.yourname.updraft.gear.GearItem;
import com.yourname.updraft.gear.GearType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels item rendering of hang-glider gear in hand display contexts.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_918.class)
public abstract class ItemRendererMixin {

    /**
     * The full descriptor ties the injection to this one overload of method_23179.
     */
    @Inject(method = "method_23179(Lnet/minecraft/class_1799;Lnet/minecraft/class_811;ZLnet/minecraft/class_4587;Lnet/minecraft/class_4597;IILnet/minecraft/class_1087;)V",
            at = @At("HEAD"),
            cancellable = true)
    private void updraft$hideHeldGlider(class_1799 stack, class_811 context, boolean leftHand,
            class_4587 poseStack, class_4597 buffers, int light, int overlay,
            class_1087 model, CallbackInfo ci) {
        // In-hand means method_29998 is true, or the context is field_4323 or field_4320.
        boolean inHand = context.method_29998() || context == class_811.field_4323
                || context == class_811.field_4320;
        if (inHand && stack.method_7909() instanceof GearItem gear
                && gear.gearType() == GearType.HANG_GLIDER) {
            // Cancelling at HEAD skips the whole vanilla render for this stack.
            ci.cancel();
        }
    }
}
