// Stand-in for the game class net.minecraft.world.event.GameEvent (intermediary class_5712): not the real Minecraft class.
package net.minecraft;

/** A game event (something sculk sensors can hear), registered in Registries GAME_EVENT. */
public class class_5712 {
    public static final class_6880.class_6883<class_5712> field_28159 = register("hit_ground"); // HIT_GROUND
    public static final class_6880.class_6883<class_5712> field_28725 = register("entity_interact"); // ENTITY_INTERACT
    public static final class_6880.class_6883<class_5712> field_28736 = register("entity_damage"); // ENTITY_DAMAGE
    public static final class_6880.class_6883<class_5712> field_28738 = register("entity_place"); // ENTITY_PLACE

    private final int range;

    public class_5712(int range) { this.range = range; }

    private static class_6880.class_6883<class_5712> register(String name) {
        return class_2378.method_47985(class_7923.GAME_EVENT, class_2960.method_60656(name), new class_5712(16));
    }
}
