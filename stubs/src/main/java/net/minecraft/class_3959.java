// Stand-in for the game class net.minecraft.world.RaycastContext (intermediary class_3959): not the real Minecraft class.
package net.minecraft;

/** A segment to trace through blocks, which block shape to hit and which fluids stop it. */
public class class_3959 {
    private final class_243 start;
    private final class_243 end;
    private final class_3959.class_3960 shapeType;
    private final class_3959.class_242 fluidHandling;
    private final class_3726 shapeContext;

    public class_3959(class_243 start, class_243 end, class_3959.class_3960 shapeType, class_3959.class_242 fluidHandling, class_1297 entity) {
        this.start = start;
        this.end = end;
        this.shapeType = shapeType;
        this.fluidHandling = fluidHandling;
        this.shapeContext = class_3726.of(entity);
    }

    public class_243 getStart() { return start; }
    public class_243 getEnd() { return end; }

    public class_265 getBlockShape(class_2680 state, class_1922 world, class_2338 pos) {
        return shapeType == class_3960.field_17558
                ? state.getCollisionShape(world, pos, shapeContext)
                : state.getOutlineShape(world, pos, shapeContext);
    }

    public class_265 getFluidShape(class_3610 fluid, class_1922 world, class_2338 pos) {
        return fluidHandling.handles(fluid) ? fluid.getShape() : class_259.empty();
    }

    // net.minecraft.world.RaycastContext.FluidHandling
    public static enum class_242 {
        /** Inferred from use: "the first floor below" counts fluid surfaces, like the motion-blocking heightmap. */
        field_1347, // ANY
        NONE,
        SOURCE_ONLY,
        WATER;

        public boolean handles(class_3610 fluid) {
            if (fluid.isEmpty()) return false;
            return switch (this) {
                case field_1347 -> true;
                case NONE -> false;
                case SOURCE_ONLY -> fluid.isStill();
                case WATER -> fluid.method_15767(class_3486.field_15517);
            };
        }
    }

    // net.minecraft.world.RaycastContext.ShapeType
    public static enum class_3960 {
        /** Inferred from use: the floor-below trace stops at what one stands on, the collision shape. */
        field_17558, // COLLIDER
        OUTLINE;
    }
}
