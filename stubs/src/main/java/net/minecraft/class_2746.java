// Stand-in for the game class net.minecraft.state.property.BooleanProperty (intermediary class_2746): not the real Minecraft class.
package net.minecraft;

import java.util.List;

public class class_2746 extends class_2769<java.lang.Boolean> {
    private static final List<Boolean> VALUES = List.of(false, true);

    protected class_2746(String name) { super(name, Boolean.class); }

    public static class_2746 of(String name) { return new class_2746(name); }

    @Override public List<Boolean> getValues() { return VALUES; }
    @Override public String name(Boolean value) { return value.toString(); }
}
