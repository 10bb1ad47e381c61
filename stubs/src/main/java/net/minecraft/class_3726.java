// Stand-in for the game class net.minecraft.block.ShapeContext (intermediary class_3726): not the real Minecraft class.
package net.minecraft;

/** Who is asking for a block's shape: nobody in particular, or an entity. */
public interface class_3726 {
    class_3726 ABSENT = () -> null;

    /** The entity the shape is for, or null. */
    class_1297 getEntity();

    static class_3726 absent() { return ABSENT; }

    static class_3726 of(class_1297 entity) { return entity == null ? ABSENT : () -> entity; }
}
