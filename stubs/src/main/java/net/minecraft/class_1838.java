// Stand-in for the game class net.minecraft.item.ItemUsageContext (intermediary class_1838): not the real Minecraft class.
package net.minecraft;

/** A use of an item on a block: who, with which hand and stack, and where the click hit. */
public class class_1838 {
    private final class_1937 world;
    private final class_1657 player;
    private final class_1268 hand;
    private final class_1799 stack;
    private final class_3965 hit;

    public class_1838(class_1657 player, class_1268 hand, class_3965 hit) {
        this(player.method_37908(), player, hand, player.method_5998(hand), hit);
    }

    public class_1838(class_1937 world, class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.world = world;
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.hit = hit;
    }

    protected class_3965 getHitResult() { return hit; }
    public class_1268 getHand() { return hand; }
    public class_243 method_17698() { return hit.method_17784(); } // getHitPos
    public class_1657 method_8036() { return player; } // getPlayer
    public class_2338 method_8037() { return hit.getBlockPos(); } // getBlockPos
    public class_2350 method_8038() { return hit.getSide(); } // getSide
    public class_1799 method_8041() { return stack; } // getStack
    public class_1937 method_8045() { return world; } // getWorld

    public class_2350 method_8042() { return player == null ? horizontalFacing(0.0F) : horizontalFacing(player.method_36454()); } // getHorizontalPlayerFacing

    /** The horizontal direction a yaw looks along (yaw 0 looks to +z). */
    static class_2350 horizontalFacing(float yaw) {
        double r = Math.toRadians(yaw);
        double dx = -Math.sin(r), dz = Math.cos(r);
        class_2350 best = null;
        double bestDot = -2;
        for (class_2350 d : class_2350.class_2353.field_11062) {
            double dot = dx * d.method_10148() + dz * d.method_10165();
            if (dot > bestDot) { bestDot = dot; best = d; }
        }
        return best;
    }
}
