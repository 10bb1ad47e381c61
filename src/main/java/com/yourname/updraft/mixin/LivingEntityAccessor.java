package com.yourname.updraft.mixin;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the living entity's protected jump flag. Read-only; there is no writer.
 */
@Mixin(class_1309.class)
public interface LivingEntityAccessor {

    /** The entity's jumping flag. */
    @Accessor("field_6282")
    boolean updraft$isJumping();
}
