// Stand-in for the game class net.minecraft.state.property.DirectionProperty (intermediary class_2753): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2753 extends class_2769<class_2350> {
    private final List<class_2350> values;

    protected class_2753(String name, List<class_2350> values) {
        super(name, class_2350.class);
        this.values = List.copyOf(values);
    }

    /** The four horizontal directions, in Direction.Type.HORIZONTAL order. */
    public static class_2753 horizontal(String name) {
        List<class_2350> list = new ArrayList<>();
        for (class_2350 d : class_2350.class_2353.field_11062) list.add(d);
        return new class_2753(name, list);
    }

    @Override public List<class_2350> getValues() { return values; }
    @Override public String name(class_2350 value) { return value.method_15434(); }
}
