// Stand-in for a game block entity with a static tick (intermediary class_2580): not the real Minecraft class.
// The name generator tied the mod's sound-instance tick() calls (method_16896) to this class; the mod itself never
// uses it, so it is a plain block entity whose tick keeps no behaviour of its own.
package net.minecraft;

public class class_2580 extends class_2586 {
    public class_2580(class_2591<?> type, class_2338 pos, class_2680 state) { super(type, pos, state); }

    /** Nothing to advance: the stand-in gives this block entity no behaviour. */
    public static void method_16896(class_1937 world, class_2338 pos, class_2680 state, class_2580 blockEntity) { } // tick
}
