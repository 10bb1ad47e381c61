// Stand-in for the game class net.minecraft.entity.EntityType (intermediary class_1299): not the real Minecraft class.
package net.minecraft;

import java.util.function.Consumer;

/** A kind of entity: how to make one, its group, its size and how often it is tracked. */
public class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> PLAYER = class_1299.class_1300.<class_1657>createNothing(class_1311.field_17715)
        .method_17687(0.6F, 1.8F).method_55687(1.62F).method_27299(32).method_27300(2).method_5905("minecraft:player");
    public static final class_1299<class_1657> field_6097 = PLAYER; // PLAYER
    public static final class_1299<class_1542> ITEM = class_1299.class_1300.<class_1542>method_5903(class_1542::new, class_1311.field_17715)
        .method_17687(0.25F, 0.25F).method_55687(0.2125F).method_27299(6).method_27300(20).method_5905("minecraft:item");
    public static final class_1299<class_1593> field_6078 = class_1299.class_1300.<class_1593>method_5903(class_1593::new, class_1311.MONSTER) // PHANTOM
        .method_17687(0.9F, 0.5F).method_55687(0.175F).method_27299(8).method_5905("minecraft:phantom");
    static { for (class_1299<?> t : new class_1299<?>[] {PLAYER, ITEM, field_6078}) class_2378.method_10230(class_7923.field_41177, class_2960.parse(t.id), t); }

    private final class_1299.class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;
    private final int maxTrackDistance;
    private final int trackTickInterval;
    private final String id;

    public class_1299(class_1299.class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions, int maxTrackDistance,
            int trackTickInterval, String id) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
        this.maxTrackDistance = maxTrackDistance;
        this.trackTickInterval = trackTickInterval;
        this.id = id;
    }

    /** A new entity of this type in the world, or null when this type can't be made that way. */
    public T method_5883(class_1937 world) { // create
        // No feature-flag check is made here, unlike the game, which returns null for a type that
        // is not enabled in the world.
        return factory.create(this, world);
    }

    /** Applies what a spawning item carries to the entity: its custom name. */
    public static <T extends class_1297> Consumer<T> method_48009(class_3218 world, class_1799 stack, class_1657 player) { // copier
        // Only the stack's custom name is applied here; the game's copier also applies the entity
        // data the stack carries.
        return entity -> {
            class_2561 name = stack.method_57824(class_9334.field_49631);
            if (name != null) entity.method_5665(name);
        };
    }

    public class_4048 getDimensions() { return dimensions; }

    public String getTranslationKey() {
        class_2960 rid = class_2960.tryParse(id);
        return rid == null ? "entity." + id : rid.toTranslationKey("entity");
    }

    public class_2561 getName() { return class_2561.method_43471(getTranslationKey()); }

    @Override
    public String toString() { return id; }

    // net.minecraft.entity.EntityType.Builder
    public static class class_1300<T extends class_1297> {
        private final class_1299.class_4049<T> factory;
        private final class_1311 spawnGroup;
        private class_4048 dimensions = class_4048.changing(0.6F, 1.8F);
        private Float eyeHeight;
        private int maxTrackingRange = 5;
        private int trackingTickInterval = 3;

        private class_1300(class_1299.class_4049<T> factory, class_1311 spawnGroup) {
            this.factory = factory;
            this.spawnGroup = spawnGroup;
        }

        public static <T extends class_1297> class_1299.class_1300<T> method_5903(class_1299.class_4049<T> factory, class_1311 spawnGroup) { // create
            return new class_1299.class_1300<>(factory, spawnGroup);
        }

        /** A builder for a type the game never makes from its factory (players). */
        public static <T extends class_1297> class_1299.class_1300<T> createNothing(class_1311 spawnGroup) {
            return new class_1299.class_1300<>((type, world) -> null, spawnGroup);
        }

        public class_1299.class_1300<T> method_17687(float width, float height) { // dimensions
            this.dimensions = class_4048.changing(width, height);
            return this;
        }

        public class_1299.class_1300<T> method_55687(float eyeHeight) { // eyeHeight
            this.eyeHeight = eyeHeight;
            return this;
        }

        public class_1299.class_1300<T> method_27299(int range) { // maxTrackingRange
            this.maxTrackingRange = range;
            return this;
        }

        public class_1299.class_1300<T> method_27300(int interval) { // trackingTickInterval
            this.trackingTickInterval = interval;
            return this;
        }

        public class_1299<T> method_5905(String id) { // build
            class_4048 dims = eyeHeight == null ? dimensions : dimensions.withEyeHeight(eyeHeight);
            return new class_1299<>(factory, spawnGroup, dims, maxTrackingRange, trackingTickInterval, id);
        }
    }

    // net.minecraft.entity.EntityType.EntityFactory
    @FunctionalInterface
    public static interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
