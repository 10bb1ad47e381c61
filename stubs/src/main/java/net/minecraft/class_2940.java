// Stand-in for the game class net.minecraft.entity.data.TrackedData (intermediary class_2940): not the real Minecraft class.
package net.minecraft;

/** A key into an entity's data tracker: its index and the handler of its value type. */
public record class_2940<T>(int id, class_2941<T> dataType) {
}
