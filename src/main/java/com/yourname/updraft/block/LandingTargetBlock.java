/*
 * A thin target block for the ground that must rest on a non-air block and turns into air as soon
 * as the block under it stops supporting it.
 */
package com.yourname.updraft.block;

import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

/** A flat target placed on the ground; landing on it scores points (see {@link LandingTargets}). */
public class LandingTargetBlock extends class_2248 {
    /**
     * Box in sixteenths of a block: full width and depth but 2 high, so the outline is one eighth
     * of a block tall.
     */
    private static final class_265 SHAPE = class_2248.method_9541(0.0D, 0.0D, 0.0D, 16.0D, 2.0D, 16.0D);

    public LandingTargetBlock(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        // Needs a non-air block below.
        return !level.method_22347(pos.method_10074());
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighbourState,
            class_1936 level, class_2338 pos, class_2338 neighbourPos) {
        // Re-runs the placement check on every neighbour update. When the block below has become
        // air the target replaces itself with air; otherwise the normal update result is kept.
        return state.method_26184(level, pos)
                ? super.method_9559(state, direction, neighbourState, level, pos, neighbourPos)
                : class_2246.field_10124.method_9564();
    }
}
