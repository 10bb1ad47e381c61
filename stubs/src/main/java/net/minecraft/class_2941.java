// Stand-in for the game class net.minecraft.entity.data.TrackedDataHandler (intermediary class_2941): not the real Minecraft class.
package net.minecraft;

/** Describes one tracked value type: how a value is copied when it is synced to the other side. */
public interface class_2941<T> {
    T copy(T value);

    static <T> class_2941<T> immutable() { return value -> value; }
}
