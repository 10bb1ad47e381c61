package com.yourname.updraft.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.yourname.updraft.flight.ServerFlight;

import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Lets the server's movement handling treat the mod's flight like elytra flight, so flying players are not
 * treated as illegally flying.
 */
@Mixin(class_3244.class)
public abstract class ServerGamePacketListenerImplMixin {

    /**
     * The player this listener serves.
     */
    @Shadow
    public class_3222 field_14140;

    /** Reads as fall-flying whenever the player's flight exempts them from movement checks. */
    @ModifyExpressionValue(method = "method_12063", at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/class_3222;method_6128()Z"))
    private boolean updraft$treatFlightLikeElytra(boolean fallFlying) {
        // Only widens the check: real fall-flying still reads true, and the exemption adds cases
        // on top within this method.
        return fallFlying || ServerFlight.exemptsMovementChecks(this.field_14140);
    }
}
