// Stand-in for the game class net.minecraft.entity.mob.MobEntity (intermediary class_1308): not the real Minecraft class.
package net.minecraft;

/** A creature with a mind of its own: a target, a spawn reason, and a lead. */
public abstract class class_1308 extends class_1309 implements class_5354, class_9817 {
    private class_1309 target;
    private class_9817.class_9818 leashData;
    public class_3730 spawnReason;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.baseMovementSpeed = 0.25;
    }

    public class_1309 getTarget() { return target; }

    public void method_5980(class_1309 target) { this.target = target; } // setTarget

    /** Prepares a freshly spawned mob; the plain host keeps only why it spawned. */
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData) { // initialize
        this.spawnReason = spawnReason;
        return entityData;
    }

    @Override
    public class_9817.class_9818 method_60955() { return leashData; } // getLeashData

    @Override
    public void method_60960(class_9817.class_9818 data) { this.leashData = data; } // setLeashData

    @Override
    public void method_5932(boolean sendPacket, boolean dropItem) { // detachLeash
        class_9817.super.method_5932(sendPacket, dropItem);
    }

    /** The mob's own decisions for this tick, before it moves. */
    protected void mobTick() { }

    @Override
    public void tickMovement() {
        if (!method_37908().method_8608() && !isDead()) {
            if (target != null && (!target.method_5805() || target.method_31481() || target.method_37908() != method_37908()
                    || target instanceof class_1657 p && (p.method_7337() || p.method_7325()))) {
                target = null;
            }
            mobTick();
        }
        super.tickMovement();
    }
}
