// Stand-in for the game class net.minecraft.world.gen.chunk.ChunkGenerator (intermediary class_2794): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntBinaryOperator;

/**
 * The terrain a world starts with: the block at any position before anything was changed there. Stateless, so a
 * server world and its client copy can share one.
 */
public abstract class class_2794 {
    public abstract int method_16398(); // getSeaLevel

    /** The generated block at (x, y, z). */
    public abstract class_2680 getBlockState(int x, int y, int z);

    /** The highest Y holding a generated non-air block in the column, or {@link Integer#MIN_VALUE} if none. */
    public abstract int getHighestBlockY(int x, int z);

    /** The plain terrain of a dimension: a flat overworld (grass at Y 63), a lava-sea nether, a flat end. */
    public static class_2794 forDimension(class_5321<class_1937> key) {
        if (key == class_1937.field_25180) {
            List<class_2680> layers = new ArrayList<>();
            layers.add(class_2246.BEDROCK.method_9564());
            for (int y = 1; y < 20; y++) layers.add(class_2246.NETHERRACK.method_9564());
            for (int y = 20; y < 32; y++) layers.add(class_2246.LAVA.method_9564());
            for (int y = 32; y < 123; y++) layers.add(class_2246.field_10124.method_9564());
            for (int y = 123; y < 127; y++) layers.add(class_2246.NETHERRACK.method_9564());
            layers.add(class_2246.BEDROCK.method_9564());
            return new Layered(0, 32, layers);
        }
        if (key == class_1937.field_25181) {
            List<class_2680> layers = new ArrayList<>();
            for (int y = 0; y < 60; y++) layers.add(class_2246.END_STONE.method_9564());
            return new Layered(0, 0, layers);
        }
        return new Surface(-64, 63, (x, z) -> 63);
    }

    /** The same stack of blocks in every column, from {@code minY} up. */
    public static class Layered extends class_2794 {
        private final int minY;
        private final int seaLevel;
        private final List<class_2680> layers;
        private final int highest;

        public Layered(int minY, int seaLevel, List<class_2680> layers) {
            this.minY = minY;
            this.seaLevel = seaLevel;
            this.layers = List.copyOf(layers);
            int top = Integer.MIN_VALUE;
            for (int i = 0; i < this.layers.size(); i++) if (!this.layers.get(i).method_26215()) top = minY + i;
            this.highest = top;
        }

        @Override public int method_16398() { return seaLevel; }

        @Override
        public class_2680 getBlockState(int x, int y, int z) {
            int i = y - minY;
            return i >= 0 && i < layers.size() ? layers.get(i) : class_2246.field_10124.method_9564();
        }

        @Override public int getHighestBlockY(int x, int z) { return highest; }
    }

    /**
     * Land shaped by a height function: bedrock at the bottom, stone, three blocks of dirt and a grass top at
     * the column's surface height, water up to below the sea level where the ground is lower.
     */
    public static class Surface extends class_2794 {
        private final int minY;
        private final int seaLevel;
        private final IntBinaryOperator surfaceY;

        public Surface(int minY, int seaLevel, IntBinaryOperator surfaceY) {
            this.minY = minY;
            this.seaLevel = seaLevel;
            this.surfaceY = surfaceY;
        }

        @Override public int method_16398() { return seaLevel; }

        public int getSurfaceY(int x, int z) { return surfaceY.applyAsInt(x, z); }

        @Override
        public class_2680 getBlockState(int x, int y, int z) {
            if (y < minY) return class_2246.field_10124.method_9564();
            if (y == minY) return class_2246.BEDROCK.method_9564();
            int surface = getSurfaceY(x, z);
            if (y < surface - 3) return class_2246.STONE.method_9564();
            if (y < surface) return class_2246.DIRT.method_9564();
            if (y == surface) return surface < seaLevel - 1 ? class_2246.DIRT.method_9564() : class_2246.GRASS_BLOCK.method_9564();
            if (y < seaLevel) return class_2246.WATER.method_9564();
            return class_2246.field_10124.method_9564();
        }

        @Override
        public int getHighestBlockY(int x, int z) { return Math.max(Math.max(getSurfaceY(x, z), seaLevel - 1), minY); }
    }
}
