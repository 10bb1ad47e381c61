package com.yourname.updraft.gear;

import com.yourname.updraft.registry.UpdraftSounds;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5151;
import net.minecraft.class_6880;

/**
 * A piece of flight gear, equipped into its slot like armour.
 */
public class GearItem extends class_1792 implements GearType.Holder, class_5151 {
    private final GearType type;

    public GearItem(final GearType type, final class_1792.class_1793 properties) {
        super(properties);
        this.type = type;
    }

    @Override
    public GearType gearType() {
        return type;
    }

    /** The equipment slot this gear goes into. */
    public class_1304 method_7685() {
        // HANG_GLIDER and any other type fall to field_6173.
        return switch (type) {
            case RIG, PARAGLIDER -> class_1304.field_6174;
            case WINGSUIT -> class_1304.field_6172;
            default -> class_1304.field_6173;
        };
    }

    @Override
    public class_6880<class_3414> method_31570() {
        return type == GearType.RIG ? UpdraftSounds.EQUIP_RIG : class_3417.field_14581;
    }

    @Override
    public class_1271<class_1799> method_7836(final class_1937 level, final class_1657 player,
                                                  final class_1268 hand) {
        // Only when the slot passes method_46643 does use go through method_48576. Otherwise the
        // default item behaviour applies.
        if (method_7685().method_46643()) return method_48576(this, level, player, hand);
        return super.method_7836(level, player, hand);
    }

    @Override
    public int method_7837() {
        // Any type not listed gets 0.
        return switch (type) {
            case RIG, WINGSUIT -> 12;
            case PARAGLIDER, HANG_GLIDER -> 10;
            default -> 0;
        };
    }

    // Damageable gear is repaired with ripstop canvas.
    @Override
    public boolean method_7878(final class_1799 stack, final class_1799 repairMaterial) {
        // Non-damageable stacks never accept ripstop canvas.
        return stack.method_7963() && repairMaterial.method_31574(UpdraftItems.RIPSTOP_CANVAS);
    }

    /** True if this gear can be flown in (not yet shredded). */
    public static boolean isUsable(final class_1799 stack) {
        // Wear stops one point short of breaking, so that last point counts as worn out.
        return !stack.method_7963() || stack.method_7919() < stack.method_7936() - 1;
    }
}
