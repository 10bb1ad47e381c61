// Stand-in for the game class net.minecraft.component.ComponentHolder (intermediary class_9322): not the real Minecraft class.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.util.Set;

/** Something that carries data components (an item stack). */
public interface class_9322 {
    /** The component's value, or null when absent. */
    <T> T method_57824(class_9331<? extends T> type); // get

    default <T> T method_57825(class_9331<? extends T> type, T fallback) { // getOrDefault
        T v = method_57824(type);
        return v != null ? v : fallback;
    }

    default boolean method_57826(class_9331<?> type) { return method_57824(type) != null; } // contains
}
