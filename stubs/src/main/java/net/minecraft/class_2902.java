// Stand-in for the game class net.minecraft.world.Heightmap (intermediary class_2902): not the real Minecraft class.
package net.minecraft;

import java.util.function.Predicate;

/** Column heights by a block test; the world answers them (getTopY), this holds the tests. */
public class class_2902 {
    /** Blocks movement: anything solid to collide with, or any fluid. */
    public static boolean blocksMotion(class_2680 state) {
        return state.blocksMovement() || !state.method_26227().isEmpty();
    }

    // net.minecraft.world.Heightmap.Type
    // Which constant is which was read from the mod: field_13202 must see fire (top four blocks scanned for heat),
    // field_13203 must sit at or below field_13197 (a gap between them means tree cover).
    public static enum class_2903 implements class_3542 {
        field_13197("MOTION_BLOCKING", class_2902::blocksMotion), // MOTION_BLOCKING
        field_13202("WORLD_SURFACE", state -> !state.method_26215()), // WORLD_SURFACE
        field_13203("MOTION_BLOCKING_NO_LEAVES", state -> blocksMotion(state) && !state.method_26164(class_3481.field_15503)); // MOTION_BLOCKING_NO_LEAVES

        public static final class_2903 MOTION_BLOCKING = field_13197;
        public static final class_2903 WORLD_SURFACE = field_13202;
        public static final class_2903 MOTION_BLOCKING_NO_LEAVES = field_13203;

        private final String name;
        private final Predicate<class_2680> predicate;

        class_2903(String name, Predicate<class_2680> predicate) {
            this.name = name;
            this.predicate = predicate;
        }

        public Predicate<class_2680> getBlockPredicate() { return predicate; }

        @Override
        public String method_15434() { return name; } // asString
    }
}
