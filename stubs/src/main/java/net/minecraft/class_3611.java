// Stand-in for the game class net.minecraft.fluid.Fluid (intermediary class_3611): not the real Minecraft class.
package net.minecraft;

/** A fluid kind (empty, water, lava), registered as minecraft:<name>; the stand-in keeps only still source fluid. */
public class class_3611 {
    public static final class_3611 EMPTY = register("empty", new class_3611());
    public static final class_3611 WATER = register("water", new class_3611());
    public static final class_3611 LAVA = register("lava", new class_3611());

    private final class_3610 defaultState;

    protected class_3611() { this.defaultState = new class_3610(this); }

    private static class_3611 register(String name, class_3611 fluid) {
        class_2378.method_10230(class_7923.FLUID, class_2960.method_60656(name), fluid);
        return fluid;
    }

    /** Tag membership, from the tag table (TagKey) by this fluid's registry id. */
    public boolean isIn(class_6862<class_3611> tag) { return tag.isIn(this); }
    public boolean isEmpty() { return this == EMPTY; }
    public class_3610 getDefaultState() { return defaultState; }

    @Override
    public String toString() {
        class_2960 id = class_7923.FLUID.method_10221(this);
        return "Fluid{" + id + "}";
    }
}
