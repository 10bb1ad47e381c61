// Stand-in for the game class net.minecraft.world.BlockRenderView (intermediary class_1920): not the real Minecraft class.
package net.minecraft;

public interface class_1920 extends class_1922 {
    /** Nothing that blocks light stands above pos. */
    boolean method_8311(class_2338 pos); // isSkyVisible
}
