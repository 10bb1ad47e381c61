package com.yourname.updraft.worldgen;

import com.yourname.updraft.block.RiggingTableBlock;
import com.yourname.updraft.block.UpdraftBlocks;

import net.minecraft.class_2246;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2429;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3749;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;
import net.minecraft.class_8934;

/**
 * "Drop Zone": a glider take-off platform placed on fairly flat ground at least
 * {@link #MIN_HEIGHT_ABOVE_SEA} blocks above sea level, facing the direction where the ground
 * drops away most steeply. The platform is fenced except for an opening on the exit edge, and
 * carries a wind sock, lanterns, a {@link RiggingTableBlock} and a loot chest.
 */
public class DropZoneFeature extends class_3031<class_3111> {
    /** Half the platform edge length, in blocks. */
    public static final int HALF = 3;
    /** The platform must sit at least this far above sea level. */
    public static final int MIN_HEIGHT_ABOVE_SEA = 60;
    /** Max allowed difference between the highest and lowest WORLD_SURFACE heightmap sample across the footprint. */
    private static final int MAX_UNEVENNESS = 4;
    /** How far out from the centre the ground is probed in each direction for a drop. */
    private static final int DROP_DISTANCE = 14;
    /** Minimum drop below the platform height at a probe for that direction to serve as the exit. */
    private static final int MIN_DROP = 16;

    public DropZoneFeature() {
        super(class_3111.field_24893); // NoneFeatureConfiguration.CODEC
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        return place(context.method_33652(), context.method_33653(), context.method_33654(), context.method_33655());
    }

    public boolean place(class_5281 level, class_2794 chunkGenerator, class_5819 random, class_2338 origin) {
        // The footprint must be high enough and even enough.
        int lowest = Integer.MAX_VALUE;
        int highest = Integer.MIN_VALUE;
        for (int dx = -HALF; dx <= HALF; dx++) {
            for (int dz = -HALF; dz <= HALF; dz++) {
                // Samples all 7x7 columns of the footprint.
                int h = surface(level, origin.method_10263() + dx, origin.method_10260() + dz);
                lowest = Math.min(lowest, h);
                highest = Math.max(highest, h);
            }
        }
        // The height check uses the highest column, which also becomes the deck height. For
        // example, if sea level is 63 the deck must be at 123 or more. The spread across all 49
        // samples may be at most 4.
        if (highest < chunkGenerator.method_16398() + MIN_HEIGHT_ABOVE_SEA || highest - lowest > MAX_UNEVENNESS) {
            return false;
        }

        // Pick the horizontal direction in which the ground drops away most from the platform's height.
        class_2350 bestEdge = null;
        int bestDrop = 0;
        for (class_2350 edge : class_2350.class_2353.field_11062) {
            // Only one column, DROP_DISTANCE blocks straight out from the centre, is probed per
            // direction.
            int edgeSurface = surface(level, origin.method_10263() + edge.method_10148() * DROP_DISTANCE, origin.method_10260() + edge.method_10165() * DROP_DISTANCE);
            int drop = highest - edgeSurface;
            // The comparison is strict, so on a tie the earlier direction in iteration order wins.
            // Directions with no drop are never chosen.
            if (drop > bestDrop) {
                bestDrop = drop;
                bestEdge = edge;
            }
        }
        // For example, a deck at 130 needs a probe surface at 114 or lower.
        if (bestEdge == null || bestDrop < MIN_DROP) {
            return false;
        }

        // The deck is placed at the highest column's height, so lower columns are filled by
        // supports beneath it.
        build(level, random, new class_2338(origin.method_10263(), highest, origin.method_10260()), bestEdge);
        return true;
    }

    private static int surface(class_5281 level, int x, int z) {
        return level.method_8624(class_2902.class_2903.field_13203, x, z);
    }

    /**
     * Builds the 7x7 platform centered on {@code deck}: supports under the deck, cleared headroom
     * above it, a fence around the border with an opening on the {@code exit} edge, a wind sock on
     * the front-right corner, lanterns on the two back corners, and the rigging table and a loot
     * chest near the back.
     */
    public static void build(class_5281 level, class_5819 random, class_2338 deck, class_2350 exit) {
        class_2680 plank = class_2246.field_9975.method_9564();
        class_2680 log = class_2246.field_10436.method_9564();    // corner supports
        class_2680 rock = class_2246.field_10445.method_9564();   // other supports

        class_2338.class_2339 cursor = new class_2338.class_2339();

        // Supports under the whole footprint: each column is filled downward, at most 11 blocks,
        // until it meets a block that is not replaceable and has a sturdy face.
        for (int dx = -HALF; dx <= HALF; dx++) {
            for (int dz = -HALF; dz <= HALF; dz++) {
                boolean corner = Math.abs(dx) == HALF && Math.abs(dz) == HALF;
                // Runs from deck-1 to deck-11, so at most 11 support blocks per column; a column
                // over a deeper hole stays unsupported below that.
                for (int y = deck.method_10264() - 1; y > deck.method_10264() - 12; y--) {
                    cursor.method_10103(deck.method_10263() + dx, y, deck.method_10260() + dz);
                    class_2680 existing = level.method_8320(cursor);
                    if (!existing.method_45474() && existing.method_26216(level, cursor.method_10074())) {
                        break;
                    }
                    // Flag 2 sends the change to clients without neighbour updates.
                    level.method_8652(cursor, corner ? log : rock, 2);
                }
                // The plank is placed whether or not the support loop found ground; the cursor is
                // reset to the deck height first.
                level.method_8652(cursor.method_10103(deck.method_10263() + dx, deck.method_10264(), deck.method_10260() + dz), plank, 2);

                // Clear five blocks of headroom above the deck.
                for (int y = 1; y <= 5; y++) {
                    cursor.method_10103(deck.method_10263() + dx, deck.method_10264() + y, deck.method_10260() + dz);
                    // Only non-air blocks are replaced, which avoids needless writes.
                    if (!level.method_8320(cursor).method_26215()) {
                        level.method_8652(cursor, class_2246.field_10124.method_9564(), 2);
                    }
                }
            }
        }

        // The side clockwise from exit. With exit, it fixes which front corner gets the sock and
        // which back cell gets the chest.
        class_2350 rightSide = exit.method_10170();
        // The front-right corner of the deck, where the wind sock stands instead of a fence.
        class_2338 sockCell = deck.method_10079(exit, HALF).method_10079(rightSide, HALF).method_10084();
        class_2680 fence = class_2246.field_10020.method_9564();

        // A fence at each border cell, with its connections set toward neighbouring fences.
        for (int dx = -HALF; dx <= HALF; dx++) {
            for (int dz = -HALF; dz <= HALF; dz++) {
                class_2338 pos = deck.method_10069(dx, 1, dz);
                // Skips interior cells, the three opening cells and the sock corner.
                if (!isFence(dx, dz, exit) || pos.equals(sockCell)) {
                    continue;
                }
                class_2680 fenceState = fence;
                for (class_2350 dir : class_2350.class_2353.field_11062) {
                    int nx = dx + dir.method_10148(), nz = dz + dir.method_10165();
                    // Neighbours outside the ring, in the opening or at the sock are not
                    // connected, so the posts beside the opening end with no link.
                    boolean connect = isFence(nx, nz, exit) && !deck.method_10069(nx, 1, nz).equals(sockCell);
                    // All four sides are set explicitly, so the default state's connections do not
                    // leak through.
                    fenceState = fenceState.method_11657(class_2429.field_11329.get(dir), connect);
                }
                level.method_8652(pos, fenceState, 2);
            }
        }
        // The sock sits one block above the deck on the front-right corner. That corner is never
        // in the opening, because only the middle three cells of the edge are open.
        level.method_8652(sockCell, UpdraftBlocks.WIND_SOCK.method_9564(), 2);

        // Standing lanterns on top of the two back corner fence posts.
        class_2350 back = exit.method_10153();
        for (class_2350 side : new class_2350[]{rightSide, rightSide.method_10153()}) {
            // Two above the deck, on top of the back corner fences; those are always fences
            // because only the exit edge has an opening.
            class_2338 post = deck.method_10079(back, HALF).method_10079(side, HALF).method_10086(2);
            level.method_8652(post, class_2246.field_16541.method_9564().method_11657(class_3749.field_16545, false), 2);
        }

        // The table and the chest side by side near the back, both facing the exit.
        class_2338 table = deck.method_10079(back, HALF - 1).method_10079(rightSide.method_10153(), 1).method_10084();
        // One cell inside the back fence and one to the left of the centre line; the chest mirrors
        // it on the right.
        level.method_8652(table, UpdraftBlocks.RIGGING_TABLE.method_9564().method_11657(RiggingTableBlock.field_11177, exit), 2);

        class_2338 chestPos = deck.method_10079(back, HALF - 1).method_10079(rightSide, 1).method_10084();
        level.method_8652(chestPos, class_2246.field_10034.method_9564().method_11657(class_2281.field_10768, exit), 2);
        // The loot table is set after the chest is placed, because it needs the chest's block
        // entity.
        class_8934.method_54868(level, random, chestPos, UpdraftWorldgen.DROP_ZONE_CHEST);
    }

    /**
     * Is cell ({@code dx},{@code dz}, centre-relative) part of the platform's border fence? The border
     * is every cell with {@code |x|==HALF || |z|==HALF}; the three middle cells of the {@code exit}
     * edge are left open.
     */
    private static boolean isFence(int dx, int dz, class_2350 exit) {
        // Cells outside the 7x7 square or inside the ring are not fence. Neighbour checks pass
        // offsets up to ±4, so the bounds test is needed.
        if (Math.abs(dx) > HALF || Math.abs(dz) > HALF || !(Math.abs(dx) == HALF || Math.abs(dz) == HALF)) {
            return false;
        }
        // For example, if exit points along +x, the open cells are (3,-1), (3,0) and (3,1).
        boolean openFront = onSide(dx, dz, exit) && Math.abs(along(dx, dz, exit)) <= 1;
        return !openFront;
    }

    /** Whether ({@code dx},{@code dz}) lies on the border edge toward {@code side}. */
    private static boolean onSide(int dx, int dz, class_2350 side) {
        // The dot product with the side's offset equals HALF only on that edge's row.
        return dx * side.method_10148() + dz * side.method_10165() == HALF;
    }

    /** Coordinate of ({@code dx},{@code dz}) along the edge that faces {@code side}. */
    private static int along(int dx, int dz, class_2350 side) {
        // An edge facing along x runs along z, and vice versa.
        return side.method_10166() == class_2350.class_2351.field_11048 ? dz : dx;
    }
}
