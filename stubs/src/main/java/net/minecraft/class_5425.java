// Stand-in for the game class net.minecraft.world.ServerWorldAccess (intermediary class_5425): not the real Minecraft class.
package net.minecraft;

public interface class_5425 extends class_1936 {
    /** Spawns the entity, then each of its passengers (and theirs). */
    default void method_30771(class_1297 entity) { // spawnEntityAndPassengers
        method_8649(entity);
        for (class_1297 passenger : java.util.List.copyOf(entity.method_5685())) method_30771(passenger);
    }
}
