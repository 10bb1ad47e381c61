// Stand-in for the game class net.minecraft.entity.mob.PhantomEntity (intermediary class_1593): not the real Minecraft class.
package net.minecraft;

/**
 * A flying night hunter: it circles high above a point and, with a target, swoops down on it, bites on
 * contact and climbs away again.
 */
public class class_1593 extends class_1308 {
    private static final double CIRCLE_RADIUS = 12.0;
    private static final double CRUISE_SPEED = 0.35;
    private static final double SWOOP_SPEED = 0.6;
    private class_243 anchor;
    private float circleAngle;
    private int retreatTicks;
    private int attackCooldown;

    public class_1593(class_1299<? extends class_1593> type, class_1937 world) {
        super(type, world);
        this.stepHeight = 0.0F;
        this.maxHealth = 20.0F;
        setHealth(maxHealth);
        this.circleAngle = field_5974.method_43057() * 6.2831855F;
    }

    @Override
    protected double method_7490() { return 0.0; } // getGravity: it flies

    @Override
    public class_3419 method_5634() { return class_3419.field_15254; } // getSoundCategory

    @Override
    public boolean handleFallDamage(float fallDistance, float damageMultiplier, class_1282 source) { return false; }

    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData) { // initialize
        this.anchor = method_19538().method_1031(0.0, 5.0, 0.0);
        return super.method_5943(world, difficulty, spawnReason, entityData);
    }

    @Override
    protected void mobTick() {
        // Flight is steered directly here; the game's phantom runs circling, swooping and target
        // picking as AI goals and catches fire in daylight, which this stub never does.
        if (anchor == null) anchor = method_19538();
        if (attackCooldown > 0) attackCooldown--;
        if (retreatTicks > 0) retreatTicks--;
        class_1309 target = getTarget();
        class_243 goal;
        double speed;
        if (target != null && retreatTicks == 0) {
            goal = target.method_19538().method_1031(0.0, target.method_17682() * 0.5, 0.0);
            speed = SWOOP_SPEED;
            anchor = new class_243(target.method_23317(), target.method_23318() + 20.0, target.method_23321());
            if (attackCooldown == 0 && Box.intersects(method_5829().method_1014(0.2), target.method_5829())) {
                // Each bite deals a fixed 2 here; the game's phantom deals its attack damage
                // attribute, which grows with its size.
                target.method_5643(method_37908().method_48963().mobAttack(this), 2.0F);
                attackCooldown = 20;
                retreatTicks = 40;
            }
        } else {
            circleAngle += 0.05F;
            goal = anchor.method_1031(Math.cos(circleAngle) * CIRCLE_RADIUS, 0.0, Math.sin(circleAngle) * CIRCLE_RADIUS);
            speed = CRUISE_SPEED;
        }
        class_243 to = goal.method_1020(method_19538());
        double len = to.method_1033();
        if (len > 1.0E-4) {
            class_243 wanted = to.method_1021(speed / Math.max(len, 1.0));
            class_243 v = method_18798();
            method_18799(v.method_1019(wanted.method_1020(v).method_1021(0.2)));
            setYaw((float) (Math.atan2(to.field_1350, to.field_1352) * 57.2957763671875) - 90.0F);
            setPitch((float) -(Math.atan2(to.field_1351, Math.sqrt(to.field_1352 * to.field_1352 + to.field_1350 * to.field_1350)) * 57.2957763671875));
        }
    }

    @Override
    public void method_6091(class_243 input) { // travel: flying, no gravity, air drag
        method_5784(class_1313.field_6308, method_18798());
        method_18799(method_18798().method_1021(0.91));
    }
}
