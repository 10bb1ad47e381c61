// Stand-in for the game class net.minecraft.world.WorldView (intermediary class_4538): not the real Minecraft class.
package net.minecraft;

public interface class_4538 extends class_1920, class_1941 {
    default boolean method_22347(class_2338 pos) { return method_8320(pos).method_26215(); } // isAir

    class_5455 method_30349(); // getRegistryManager

    boolean method_8393(int chunkX, int chunkZ); // isChunkLoaded

    class_2874 method_8597(); // getDimension

    boolean method_8608(); // isClient

    int method_8615(); // getSeaLevel

    /** One above the highest block of the column matching the heightmap type (the bottom Y when none does). */
    int method_8624(class_2902.class_2903 type, int x, int z); // getTopY

    default int getBottomY() { return method_8597().minY(); }

    /** One above the highest block Y the world can hold. */
    default int getTopY() { return method_8597().minY() + method_8597().height(); }

    default boolean isOutOfHeightLimit(int y) { return y < getBottomY() || y >= getTopY(); }
}
