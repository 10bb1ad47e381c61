// Stand-in for the game class net.minecraft.fluid.FluidState (intermediary class_3610): not the real Minecraft class.
package net.minecraft;

/** The fluid in a block space: a still source of its fluid, or empty. */
public class class_3610 {
    private final class_3611 fluid;

    class_3610(class_3611 fluid) { this.fluid = fluid; }

    public boolean method_15767(class_6862<class_3611> tag) { return fluid.isIn(tag); } // isIn

    public boolean isEmpty() { return fluid.isEmpty(); }
    public boolean isStill() { return !fluid.isEmpty(); }
    /** Surface height inside the block: a source fills 8/9 of it. */
    public float getHeight() { return fluid.isEmpty() ? 0.0F : 8.0F / 9.0F; }
    public float getHeight(class_1922 world, class_2338 pos) { return getHeight(); }
    public class_265 getShape() { return fluid.isEmpty() ? class_259.empty() : class_259.cuboid(0, 0, 0, 1, getHeight(), 1); }

    @Override
    public String toString() { return "FluidState{" + fluid + "}"; }
}
