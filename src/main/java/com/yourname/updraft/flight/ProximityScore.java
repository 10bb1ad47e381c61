package com.yourname.updraft.flight;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

/**
 * Proximity scoring — flying fast and close to terrain, and threading small gaps.
 *
 * <p>Distances are measured to the outline of each block that has a collision shape, so
 * non-colliding blocks never count as terrain.
 */
public final class ProximityScore {

    /** Speed below which a pass does not score. */
    public static final double MIN_SPEED = 25.0;

    /** Reach of the terrain scan, in blocks; passes farther than this do not score. */
    public static final int RANGE = 3;

    /** Bonus for threading a gap. */
    public static final double GAP_BONUS = 100.0;

    private ProximityScore() {}

    /** Distance from the player's centre to the outline of the nearest colliding block within
     *  {@link #RANGE}, in blocks; positive infinity if there is none. */
    public static double nearestTerrain(final class_1937 level, final class_1657 player) {
        // cy adds half of method_17682 to the Y coordinate, so the scan starts from the player's
        // centre rather than the position itself.
        final double cx = player.method_23317(), cy = player.method_23318() + player.method_17682() * 0.5, cz = player.method_23321();
        final class_2338 centre = class_2338.method_49637(cx, cy, cz);
        final class_2338.class_2339 at = new class_2338.class_2339();
        double best = Double.POSITIVE_INFINITY;
        // Scans a 7×7×7 cube, 343 block lookups per call. Corners reach about 5.2 blocks, so the
        // result can exceed RANGE; tickPoints then pays nothing.
        for (int x = -RANGE; x <= RANGE; x++)
            for (int y = -RANGE; y <= RANGE; y++)
                for (int z = -RANGE; z <= RANGE; z++) {
                    at.method_25504(centre, x, y, z);
                    final class_2680 state = level.method_8320(at);
                    if (state.method_26220(level, at).method_1110()) continue;
                    // A voxel counts at its outline, not its centre — a full block is 1 m across.
                    final double dx = Math.max(0.0, Math.max(at.method_10263() - cx, cx - (at.method_10263() + 1.0)));
                    final double dy = Math.max(0.0, Math.max(at.method_10264() - cy, cy - (at.method_10264() + 1.0)));
                    final double dz = Math.max(0.0, Math.max(at.method_10260() - cz, cz - (at.method_10260() + 1.0)));
                    final double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    if (d < best) best = d;
                }
        return best;
    }

    /**
     * Whether the player is threading a gap: the block they are in is open, yet colliding blocks
     * sit on two opposite sides of it — to the left and right of the heading, or above and below.
     */
    public static boolean inGap(final class_1937 level, final class_1657 player, final double headingRad) {
        final class_2338 at = player.method_24515();
        // The heading's sideways direction, rounded to a block axis.
        final int sideX = (int) Math.round(-Math.cos(headingRad));
        final int sideZ = (int) Math.round(-Math.sin(headingRad));
        // cos and sin can't both round to 0, so only a NaN heading gets here (Math.round(NaN) is
        // 0). Near 45° both round to ±1 and the side check runs diagonally.
        if (sideX == 0 && sideZ == 0) return false;
        final boolean along = solid(level, at.method_10069(sideX, 0, sideZ))
                && solid(level, at.method_10069(-sideX, 0, -sideZ));
        final boolean across = solid(level, at.method_10084()) && solid(level, at.method_10074());
        // The player's own block must be open; walls alone without a gap don't count.
        return (along || across) && !solid(level, at);
    }

    private static boolean solid(final class_1937 level, final class_2338 pos) {
        return !level.method_8320(pos).method_26220(level, pos).method_1110();
    }

    /** Points awarded for one tick of play. Only nonzero inside the band; faster and closer pay
        more on each axis, so the best pass is fast and tight. */
    public static double tickPoints(final double speed, final double nearest) {
        // Infinity from nearestTerrain fails this gate. Example: speed 35, nearest 1 gives
        // closeness 2/3, zoom 2, so 2.67 points; contact at exactly 25 gives 2.
        if (speed < MIN_SPEED || nearest > RANGE) return 0;
        final double closeness = (RANGE - nearest) / RANGE;          // 0 at the band edge -> 1 at contact
        final double zoom = (speed - MIN_SPEED + 10) / 10;           // 1 at the gate, +1 per 10 above it
        return closeness * zoom * 2;
    }
}
