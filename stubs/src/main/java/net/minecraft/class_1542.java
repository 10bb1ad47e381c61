// Stand-in for the game class net.minecraft.entity.ItemEntity (intermediary class_1542): not the real Minecraft class.
package net.minecraft;

/** A dropped item stack lying in the world; players walking into it pick it up. */
public class class_1542 extends class_1297 {
    private static final class_2940<class_1799> STACK = class_2945.method_12791(class_1542.class, class_2943.ITEM_STACK);
    public static final int DESPAWN_AGE = 6000;
    private int itemAge;
    private int pickupDelay;

    public class_1542(class_1299<? extends class_1542> type, class_1937 world) {
        super(type, world);
    }

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        this(class_1299.ITEM, world);
        setPosition(x, y, z);
        resetPosition();
        setYaw(field_5974.method_43057() * 360.0F);
        method_18800(field_5974.method_43058() * 0.2 - 0.1, 0.2, field_5974.method_43058() * 0.2 - 0.1);
        setStack(stack);
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) { builder.method_56912(STACK, class_1799.field_8037); } // initDataTracker

    @Override
    protected void method_5749(class_2487 nbt) { // readCustomDataFromNbt
        this.itemAge = nbt.method_10550("Age");
        this.pickupDelay = nbt.method_10550("PickupDelay");
    }

    @Override
    protected void method_5652(class_2487 nbt) { // writeCustomDataToNbt
        // Only age and pickup delay are saved here; the game's item entity also saves the item
        // stack, its health, owner and thrower.
        nbt.method_10569("Age", itemAge);
        nbt.method_10569("PickupDelay", pickupDelay);
    }

    public class_1799 getStack() { return field_6011.method_12789(STACK); }
    public void setStack(class_1799 stack) { field_6011.method_12778(STACK, stack); }
    public void setToDefaultPickupDelay() { this.pickupDelay = 10; }

    @Override
    protected double method_7490() { return 0.04; } // getGravity

    @Override
    public void method_5773() { // tick
        if (getStack().method_7960()) {
            method_31472();
            return;
        }
        super.method_5773();
        if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--;
        class_243 v = method_18798();
        method_18800(v.field_1352, v.field_1351 - getFinalGravity(), v.field_1350);
        if (!method_24828() || v.field_1352 * v.field_1352 + v.field_1350 * v.field_1350 > 1.0E-5 || (field_6012 + method_5628()) % 4 == 0) {
            method_5784(class_1313.field_6308, method_18798());
            float friction = method_24828() ? 0.6F * 0.98F : 0.98F;
            class_243 m = method_18798();
            method_18800(m.field_1352 * friction, m.field_1351 * 0.98, m.field_1350 * friction);
            if (method_24828() && m.field_1351 < 0.0) method_18800(m.field_1352 * friction, m.field_1351 * -0.5, m.field_1350 * friction);
        }
        if (!method_37908().method_8608()) {
            // Age always counts up here; the game holds it fixed for items that never despawn, and
            // its item entities also merge with nearby matching stacks.
            itemAge++;
            if (itemAge >= DESPAWN_AGE) {
                method_31472();
                return;
            }
            for (Object o : method_37908().method_18467(class_1657.class, method_5829().method_1009(1.0, 0.5, 1.0))) {
                onPlayerCollision((class_1657) o);
                if (isRemoved()) break;
            }
        }
    }

    /** A player touching the item takes as much of it as fits. */
    public void onPlayerCollision(class_1657 player) {
        if (method_37908().method_8608() || pickupDelay > 0 || player.method_7325() || !player.method_5805()) return;
        class_1799 stack = getStack().method_7972();
        int before = stack.method_7947();
        player.method_31548().method_7394(stack);
        if (stack.method_7947() != before) setStack(stack.method_7960() ? class_1799.field_8037 : stack);
        if (stack.method_7960()) method_31472();
    }

    @Override
    protected class_2561 getDefaultName() { return getStack().method_7960() ? super.getDefaultName() : getStack().method_7964(); }
}
