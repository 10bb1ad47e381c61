package com.yourname.updraft.client.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.yourname.updraft.client.render.FlightVisuals;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_238;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Enlarges the box returned by method_5830 for client-side players that show
 * a wing: 7 blocks out on each horizontal side and 9 blocks upward.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1297.class)
public abstract class EntityMixin {

    @ModifyReturnValue(method = "method_5830", at = @At("RETURN"))
    private class_238 updraft$includeWing(class_238 box) {
        class_1297 self = (class_1297) (Object) this;
        // Only players whose level reports client side are enlarged, and only while FlightVisuals
        // reports a wing. Every other entity gets its box unchanged.
        if (self instanceof class_1657 && self.method_37908().method_8608() && FlightVisuals.hasWing(self)) {
            // This grows x and z by 7 on each side (a 0.6-wide box becomes 14.6) and stretches
            // only the top by 9.
            return box.method_1009(7.0, 0.0, 7.0).method_1012(0.0, 9.0, 0.0);
        }
        return box;
    }
}
