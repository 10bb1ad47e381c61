// Stand-in for the game class net.minecraft.item.ItemPlacementContext (intermediary class_1750): not the real Minecraft class.
package net.minecraft;

/** Placing a block from an item: into the clicked block if it can be replaced, else next to the clicked face. */
public class class_1750 extends class_1838 {
    private final class_2338 placementPos;
    private final boolean replacingClicked;

    public class_1750(class_1838 context) {
        this(context.method_8045(), context.method_8036(), context.getHand(), context.method_8041(), context.getHitResult());
    }

    public class_1750(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(world, player, hand, stack, hit);
        class_2338 clicked = hit.getBlockPos();
        this.replacingClicked = world.method_8320(clicked).method_45474();
        this.placementPos = replacingClicked ? clicked : clicked.method_10093(hit.getSide());
    }

    @Override
    public class_2338 method_8037() { return placementPos; } // getBlockPos

    public boolean canPlace() { return method_8045().method_8320(placementPos).method_45474(); }
}
