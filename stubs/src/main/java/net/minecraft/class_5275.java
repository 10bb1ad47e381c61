// Stand-in for the game class net.minecraft.entity.Dismounting (intermediary class_5275): not the real Minecraft class.
package net.minecraft;

public class class_5275 {
    /** A floor height (from getDismountHeight) a rider can step out onto: a real floor below one block. */
    public static boolean method_27932(double height) { // canDismountInBlock
        return !Double.isInfinite(height) && height < 1.0;
    }

    /** Whether the entity, in the given pose, fits at pos without touching blocks. */
    public static boolean method_33353(class_1941 world, class_243 pos, class_1309 entity, class_4050 pose) { // canPlaceEntityAt
        class_238 box = entity.method_18377(pose).method_30757(pos);
        return world.method_8587(entity, class_1297.Box.contract(box, 1.0E-7));
    }
}
