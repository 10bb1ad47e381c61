// Stand-in for the game class net.minecraft.block.ConnectingBlock (intermediary class_2429): not the real Minecraft class.
package net.minecraft;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/** A block with a boolean "connected" property per side; only its properties are stood in. */
public abstract class class_2429 {
    /** One boolean property per direction, named after it ("north", "up", ...); fences use the four horizontal ones. */
    public static final Map<class_2350, class_2746> field_11329; // FACING_PROPERTIES

    static {
        Map<class_2350, class_2746> map = new EnumMap<>(class_2350.class);
        for (class_2350 d : class_2350.values()) map.put(d, class_2746.of(d.method_15434()));
        field_11329 = Collections.unmodifiableMap(map);
    }
}
