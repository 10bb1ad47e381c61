// Stand-in for the game class net.minecraft.block.ConnectingBlock (intermediary class_2429): not the real Minecraft class.
package net.minecraft;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import com.mojang.serialization.MapCodec;

/** A block with a boolean "connected" property per side; the shape is a centre post plus an arm per connected side. */
public abstract class class_2429 extends class_2248 {
    /** One boolean property per direction, named after it ("north", "up", ...); fences use the four horizontal ones. */
    public static final Map<class_2350, class_2746> field_11329; // FACING_PROPERTIES

    static {
        Map<class_2350, class_2746> map = new EnumMap<>(class_2350.class);
        for (class_2350 d : class_2350.values()) map.put(d, class_2746.of(d.method_15434()));
        field_11329 = Collections.unmodifiableMap(map);
    }

    private final float radius;

    protected class_2429(float radius, class_4970.class_2251 settings) {
        super(settings);
        this.radius = radius;
    }

    @Override
    protected abstract MapCodec<? extends class_2429> method_53969(); // getCodec

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { // appendProperties
        builder.method_11667(field_11329.values().toArray(new class_2769<?>[0]));
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) { // getOutlineShape
        double lo = 0.5 - radius, hi = 0.5 + radius;
        class_265 shape = class_259.cuboid(lo, lo, lo, hi, hi, hi);
        for (Map.Entry<class_2350, class_2746> e : field_11329.entrySet()) {
            if (!state.method_28498(e.getValue()) || !state.method_11654(e.getValue())) continue;
            class_2350 d = e.getKey();
            int ox = d.method_10148(), oz = d.method_10165();
            int oy = d == class_2350.field_11036 ? 1 : d == class_2350.field_11033 ? -1 : 0;
            shape = class_259.method_1084(shape, class_259.cuboid(
                    ox < 0 ? 0 : ox > 0 ? hi : lo, oy < 0 ? 0 : oy > 0 ? hi : lo, oz < 0 ? 0 : oz > 0 ? hi : lo,
                    ox < 0 ? lo : ox > 0 ? 1 : hi, oy < 0 ? lo : oy > 0 ? 1 : hi, oz < 0 ? lo : oz > 0 ? 1 : hi));
        }
        return shape;
    }
}
