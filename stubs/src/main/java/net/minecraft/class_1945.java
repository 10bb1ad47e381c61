// Stand-in for the game class net.minecraft.world.ModifiableWorld (intermediary class_1945): not the real Minecraft class.
package net.minecraft;

public interface class_1945 {
    /** Block change flags: 1 tells neighbours, 2 sends the change to clients, 16 skips neighbour shape updates. */
    int NOTIFY_NEIGHBORS = 1, FORCE_STATE = 16;

    boolean method_8649(class_1297 entity); // spawnEntity

    boolean method_8652(class_2338 pos, class_2680 state, int flags); // setBlockState
}
