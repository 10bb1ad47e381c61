// Stand-in for the game class net.minecraft.entity.Leashable (intermediary class_9817): not the real Minecraft class.
package net.minecraft;

import java.util.UUID;

/** An entity that can be tied to a holder with a lead. */
public interface class_9817 {
    double MAX_DISTANCE = 10.0;
    double ELASTIC_DISTANCE = 6.0;

    class_9817.class_9818 method_60955(); // getLeashData
    void method_60960(class_9817.class_9818 data); // setLeashData

    default boolean method_60953() { // isLeashed
        class_9817.class_9818 data = method_60955();
        return data != null && (data.holder != null || data.unresolvedHolder != null);
    }

    default class_1297 method_60952() { // getLeashHolder
        class_9817.class_9818 data = method_60955();
        return data == null ? null : data.holder;
    }

    default boolean canBeLeashed() {
        return !method_60953() && ((class_1297) this).method_5805();
    }

    /**
     * sendPacket is ignored in this stub; the game's attachLeash also sends an attach packet to
     * the clients tracking the entity when it is true.
     */
    default void attachLeash(class_1297 holder, boolean sendPacket) {
        method_60960(new class_9817.class_9818(holder));
    }

    default void method_5932(boolean sendPacket, boolean dropItem) { // detachLeash
        class_9817.class_9818 data = method_60955();
        if (data == null) return;
        // sendPacket is ignored here too, so no detach packet goes to clients as it does in the
        // game when sendPacket is true.
        method_60960(null);
        class_1297 self = (class_1297) this;
        if (dropItem && !self.method_37908().method_8608()) self.method_5775(new class_1799(class_1802.field_8719));
    }

    /** Called each tick with the holder and its distance; false skips the host's own pull and break checks. */
    default boolean method_60956(class_1297 holder, float distance) { // beforeLeashTick
        return true;
    }

    default void method_60962(class_2487 nbt, class_9817.class_9818 data) { // writeLeashDataToNbt
        if (data == null) return;
        UUID id = data.holder != null ? data.holder.getUuid() : data.unresolvedHolder;
        if (id == null) return;
        class_2487 leash = new class_2487();
        leash.method_10569("M0", (int) (id.getMostSignificantBits() >>> 32));
        leash.method_10569("M1", (int) id.getMostSignificantBits());
        leash.method_10569("L0", (int) (id.getLeastSignificantBits() >>> 32));
        leash.method_10569("L1", (int) id.getLeastSignificantBits());
        nbt.method_10566("leash", leash);
    }

    default class_9817.class_9818 method_60967(class_2487 nbt) { // readLeashDataFromNbt
        if (!nbt.method_10545("leash") || !(nbt.method_10580("leash") instanceof class_2487 leash)) return null;
        long most = ((long) leash.method_10550("M0") << 32) | (leash.method_10550("M1") & 0xFFFFFFFFL);
        long least = ((long) leash.method_10550("L0") << 32) | (leash.method_10550("L1") & 0xFFFFFFFFL);
        return new class_9817.class_9818(new UUID(most, least));
    }

    /** The host's per-tick leash step: find a saved holder, break an over-long or dead lead, pull when taut. */
    static void tickLeash(class_1297 entity, class_9817 leashable) {
        class_9817.class_9818 data = leashable.method_60955();
        if (data == null) return;
        class_1937 world = entity.method_37908();
        if (world.method_8608()) return;
        if (data.holder == null && data.unresolvedHolder != null) {
            // The saved holder is looked for only among entities within 32 blocks of this entity's
            // box, where the game looks its id up in the whole server world.
            for (Object o : world.method_18467(class_1297.class, entity.method_5829().method_1014(32.0))) {
                if (((class_1297) o).getUuid().equals(data.unresolvedHolder)) data.holder = (class_1297) o;
            }
            if (data.holder != null) data.unresolvedHolder = null;
            else if (entity.field_6012 > 100) { leashable.method_5932(true, true); return; }
        }
        class_1297 holder = data.holder;
        if (holder == null) return;
        if (!entity.method_5805() || !holder.method_5805() || holder.method_31481() || holder.method_37908() != world) {
            leashable.method_5932(true, true);
            return;
        }
        float distance = entity.distanceTo(holder);
        if (!leashable.method_60956(holder, distance)) return;
        if (distance > MAX_DISTANCE) {
            leashable.method_5932(true, true);
        } else if (distance > ELASTIC_DISTANCE) {
            double pull = (distance - ELASTIC_DISTANCE) / distance * 0.1;
            entity.addVelocity((holder.method_23317() - entity.method_23317()) * pull,
                (holder.method_23318() - entity.method_23318()) * pull,
                (holder.method_23321() - entity.method_23321()) * pull);
        }
    }

    // net.minecraft.entity.Leashable.LeashData
    public static class class_9818 {
        public class_1297 holder;
        public UUID unresolvedHolder;

        public class_9818(class_1297 holder) { this.holder = holder; }
        public class_9818(UUID unresolvedHolder) { this.unresolvedHolder = unresolvedHolder; }
    }
}
