// Stand-in for the game class net.minecraft.world.CollisionView (intermediary class_1941): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public interface class_1941 extends class_1922 {
    /** No block collision box overlaps the box (the entity may be null). */
    default boolean method_8587(class_1297 entity, class_238 box) { // isSpaceEmpty
        // This stub checks block collision boxes only, while the game's isSpaceEmpty also counts
        // entity collision shapes and the world border.
        return getBlockCollisionBoxes(entity, box, true).isEmpty();
    }

    /** The world-space block collision boxes overlapping the box. */
    default List<class_238> getBlockCollisionBoxes(class_1297 entity, class_238 box) { return getBlockCollisionBoxes(entity, box, false); }

    private List<class_238> getBlockCollisionBoxes(class_1297 entity, class_238 box, boolean firstOnly) {
        List<class_238> out = new ArrayList<>();
        class_3726 context = class_3726.of(entity);
        int x0 = (int) Math.floor(box.minX - 1.0E-7) - 1, x1 = (int) Math.floor(box.maxX + 1.0E-7) + 1;
        int y0 = (int) Math.floor(box.minY - 1.0E-7) - 1, y1 = (int) Math.floor(box.field_1325 + 1.0E-7) + 1;
        int z0 = (int) Math.floor(box.minZ - 1.0E-7) - 1, z1 = (int) Math.floor(box.maxZ + 1.0E-7) + 1;
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int x = x0; x <= x1; x++) {
            for (int z = z0; z <= z1; z++) {
                for (int y = y0; y <= y1; y++) {
                    pos.method_10103(x, y, z);
                    class_2680 state = method_8320(pos);
                    if (state.method_26215()) continue;
                    for (class_265.Cuboid c : state.getCollisionShape(this, pos, context).getCuboids()) {
                        class_265.Cuboid placed = c.offset(x, y, z);
                        if (placed.intersects(box.minX, box.minY, box.minZ, box.maxX, box.field_1325, box.maxZ)) {
                            out.add(new class_238(placed.minX(), placed.minY(), placed.minZ(), placed.maxX(), placed.maxY(), placed.maxZ()));
                            if (firstOnly) return out;
                        }
                    }
                }
            }
        }
        return out;
    }
}
