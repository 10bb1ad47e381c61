package com.yourname.updraft.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.yourname.updraft.flight.FlightController;
import com.yourname.updraft.flight.FlightHolder;
import com.yourname.updraft.flight.FlightMode;
import com.yourname.updraft.flight.FlightSession;

import net.minecraft.class_1657;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Attaches a flight session to every player and hooks two points:
 *
 * <ul>
 *   <li>{@link #updraft$wingsuitPose} - while a wingsuit flight is active, the fall-flying check used for the
 *       pose reads true, so the player takes the elytra pose.</li>
 *   <li>{@link #updraft$travel} - wraps {@code travel()} and lets {@link FlightController} handle the step;
 *       vanilla travel runs only when it does not.</li>
 * </ul>
 */
@Mixin(class_1657.class)
public abstract class PlayerMixin implements FlightHolder {

    /**
     * One session per player instance, created with the player and never replaced.
     */
    @Unique
    private final FlightSession updraft$session = new FlightSession();

    @Override
    public FlightSession updraft$flight() {
        return updraft$session;
    }

    /** Uses the fall-flying pose while in wingsuit mode. */
    @ModifyExpressionValue(method = "method_7318", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1657;method_6128()Z"))
    private boolean updraft$wingsuitPose(boolean fallFlying) {
        // Only ever turns false into true; genuine elytra flight still reads true whatever the
        // mode.
        return fallFlying || updraft$session.mode == FlightMode.WINGSUIT;
    }

    @WrapMethod(method = "method_6091")
    private void updraft$travel(class_243 input, Operation<Void> original) {
        // When the controller reports it handled the step, vanilla travel is skipped entirely for
        // that tick.
        if (!FlightController.travel((class_1657) (Object) this)) original.call(input);
    }
}
