// Stand-in for the game class net.minecraft.stat.Stat (intermediary class_3445): not the real Minecraft class.
package net.minecraft;

/** A counted statistic: a stat type applied to one value (e.g. "used" of an item). */
public class class_3445<T> {
    private final class_3448<T> type;
    private final T value;

    public class_3445(class_3448<T> type, T value) {
        this.type = type;
        this.value = value;
    }

    /** The stat's name, "namespace.type:namespace.value". */
    public String getName() {
        class_2960 t = class_7923.STAT_TYPE.method_10221(type);
        class_2960 v = type.getRegistry().method_10221(value);
        return dotted(t) + ":" + dotted(v);
    }

    private static String dotted(class_2960 id) { return id == null ? "unknown" : id.method_12836() + "." + id.method_12832(); }

    @Override public String toString() { return getName(); }
}
