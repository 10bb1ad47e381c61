// Stand-in for the game class net.minecraft.state.property.Property (intermediary class_2769): not the real Minecraft class.
package net.minecraft;

import java.util.List;

public abstract class class_2769<T extends java.lang.Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() { return name; }
    public Class<T> getType() { return type; }
    /** Every value this property can take, in state-manager order. */
    public abstract List<T> getValues();
    /** The value as written in a block state string ("true", "north"). */
    public abstract String name(T value);

    @Override
    public String toString() { return getClass().getSimpleName() + "{name=" + name + ", values=" + getValues() + "}"; }
}
