package com.yourname.updraft.client.mixin;

import com.yourname.updraft.client.render.FlightPoses;
import com.yourname.updraft.client.render.FlightRenderData;
import com.yourname.updraft.client.render.FlightRenderExtractor;
import com.yourname.updraft.entity.HotAirBalloon;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_572;
import net.minecraft.class_591;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Player model posing for flight: stills the walk cycle, lets
 * FlightRenderExtractor supply the head yaw, applies FlightPoses after the
 * vanilla animation and makes the outer layer parts follow their base parts.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_591.class)
public abstract class PlayerModelMixin<T extends class_1309> extends class_572<T> {

    @Shadow @Final public class_630 field_3484;
    @Shadow @Final public class_630 field_3486;
    @Shadow @Final public class_630 field_3482;
    @Shadow @Final public class_630 field_3479;
    @Shadow @Final public class_630 field_3483;

    private PlayerModelMixin(class_630 root) {
        super(root);
    }

    /** No walk cycle while flying off the ground. */
    @ModifyVariable(method = "method_17087(Lnet/minecraft/class_1309;FFFFF)V",
            at = @At("HEAD"), argsOnly = true, ordinal = 1)
    private float updraft$stillLegs(float limbSwingAmount) {
        FlightRenderData d = FlightRenderExtractor.current();
        // ordinal = 1 picks the second float parameter, limbSwingAmount. Changing the target
        // signature shifts the ordinals. Flight on the ground keeps the normal walk cycle.
        return d != null && d.flying() && !d.ground ? 0f : limbSwingAmount;
    }

    /** netHeadYaw, as supplied by FlightRenderExtractor. */
    @ModifyVariable(method = "method_17087(Lnet/minecraft/class_1309;FFFFF)V",
            at = @At("HEAD"), argsOnly = true, ordinal = 3)
    private float updraft$headFollowsLook(float netHeadYaw) {
        // ordinal = 3 is netHeadYaw (limbSwing 0, limbSwingAmount 1, ageInTicks 2).
        return FlightRenderExtractor.netHeadYaw(netHeadYaw);
    }

    /**
     * Clears field_3449 for hot-air-balloon passengers and zeroes
     * field_3396 while flying, before the vanilla animation runs.
     */
    @Inject(method = "method_17087(Lnet/minecraft/class_1309;FFFFF)V", at = @At("HEAD"))
    private void updraft$beforePose(T entity, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        // This runs at HEAD so the vanilla animation below sees the cleared flag. Other entities
        // are left untouched.
        if (entity.method_5854() instanceof HotAirBalloon) {
            this.field_3449 = false;
        }
        FlightRenderData d = FlightRenderExtractor.current();
        if (d != null && d.flying()) {
            // This is zeroed before vanilla animates, so vanilla's own pose uses 0 while flying.
            this.field_3396 = 0f;
        }
    }

    /** Flight pose after the base animation. */
    @Inject(method = "method_17087(Lnet/minecraft/class_1309;FFFFF)V", at = @At("TAIL"))
    private void updraft$poseForFlight(T entity, float limbSwing, float limbSwingAmount,
            float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo ci) {
        FlightRenderData d = FlightRenderExtractor.current();
        if (d == null) {
            return;
        }
        // This runs after the vanilla pose so the flight pose overrides it.
        FlightPoses.poseModel((class_591) (Object) this, d, headPitch, netHeadYaw);
        // Outer layer parts copy the posed base parts.
        field_3484.method_17138(field_27433);
        field_3486.method_17138(field_3401);
        field_3482.method_17138(field_3397);
        field_3479.method_17138(field_3392);
        field_3483.method_17138(field_3391);
        field_3394.method_17138(field_3398);
    }
}
