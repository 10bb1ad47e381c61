// Stand-in for the game class net.minecraft.util.hit.BlockHitResult (intermediary class_3965): not the real Minecraft class.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2350 side;
    private final class_2338 blockPos;
    private final boolean missed;
    /**
     * This stub stores the flag but never lets it be read, while the game's BlockHitResult exposes
     * it through isInsideBlock().
     */
    private final boolean insideBlock;

    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        this(false, pos, side, blockPos, insideBlock);
    }

    private class_3965(boolean missed, class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        super(pos);
        this.missed = missed;
        this.side = side;
        this.blockPos = blockPos;
        this.insideBlock = insideBlock;
    }

    public static class_3965 createMissed(class_243 pos, class_2350 side, class_2338 blockPos) {
        return new class_3965(true, pos, side, blockPos, false);
    }

    public class_2338 getBlockPos() { return blockPos; }
    public class_2350 getSide() { return side; }

    @Override
    public class_239.class_240 method_17783() { return missed ? class_239.class_240.field_1333 : class_239.class_240.BLOCK; } // getType

    @Override
    public String toString() {
        return "BlockHitResult{" + method_17783() + " at " + pos.field_1352 + "," + pos.field_1351 + "," + pos.field_1350
                + " block " + blockPos + " side " + side + "}";
    }
}
