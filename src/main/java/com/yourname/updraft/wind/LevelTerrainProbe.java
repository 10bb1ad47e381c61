package com.yourname.updraft.wind;

import com.yourname.updraft.physics.MathUtil;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import net.minecraft.class_1923;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3481;
import net.minecraft.class_3486;
import net.minecraft.class_3620;
import net.minecraft.class_3922;
import net.minecraft.class_5253;

/**
 * Samples terrain from a live level. Heating and heat sources are cached per chunk and refreshed
 * when stale, with a per-tick budget on rescans; chunks left unused for a while are evicted.
 */
public final class LevelTerrainProbe implements TerrainProbe {
    /** Ticks before a chunk's heating score is recomputed. */
    private static final int HEATING_REFRESH_TICKS = 2400;
    /** Ticks before a chunk's source data is rescanned. */
    private static final int SOURCE_REFRESH_TICKS = 200;
    /** Chunks idle this long are evicted. */
    private static final int EVICT_AFTER_TICKS = 6000;
    /** Chunk rescans allowed per game tick (first-time scans are not held back). */
    private static final int REFRESHES_PER_TICK = 6;

    // Six floats per source: x, y, z, power, reach, radius.
    private static final int MAX_SOURCES = 48;
    /**
     * A full chunk holds 48 * 6 = 288 floats, with each source's fields laid out in this order.
     */
    private static final int STRIDE = 6;

    private final class_1937 level;
    private final boolean nether;
    private final Long2ObjectOpenHashMap<ChunkInfo> cache = new Long2ObjectOpenHashMap<>();
    /**
     * A single mutable position is shared by every block lookup. Each use sets it before reading,
     * and nothing keeps it across calls.
     */
    private final class_2338.class_2339 pos = new class_2338.class_2339();
    /**
     * Starts at MIN_VALUE so the first call in any tick resets the budget.
     */
    private long budgetTick = Long.MIN_VALUE;
    private int budgetUsed;
    /**
     * Starts at 0, so the first eviction pass happens once the game time passes 1200.
     */
    private long lastEviction;

    private static final class ChunkInfo {
        double heating = Double.NaN;
        long heatingTick = Long.MIN_VALUE;
        final float[] sources = new float[MAX_SOURCES * STRIDE];
        int sourceCount;
        long sourceTick = Long.MIN_VALUE;
        long lastUsed;
    }

    public LevelTerrainProbe(class_1937 level, boolean nether) {
        this.level = level;
        this.nether = nether;
    }

    @Override
    public double surfaceY(int x, int z) {
        // An unloaded chunk gives NaN instead of loading the chunk.
        if (!level.method_8393(x >> 4, z >> 4)) return Double.NaN;
        // In the nether the sea level stands in for the surface.
        if (nether) return level.method_8615();
        return level.method_8624(class_2902.class_2903.field_13197, x, z);
    }

    @Override
    public double heating(int x, int z) {
        // Once heating has been computed, a stale value is still returned whenever the rescan
        // budget for this tick is spent.
        ChunkInfo info = info(x >> 4, z >> 4, true);
        return info == null ? Double.NaN : info.heating;
    }

    @Override
    public void forEachHeatSource(int chunkX, int chunkZ, HeatSourceVisitor visitor) {
        // Nether chunks never get a source scan, so their cached source list stays empty.
        if (nether) return; // the nether contributes heating only, no point sources
        ChunkInfo info = info(chunkX, chunkZ, false);
        if (info == null) return;
        float[] s = info.sources;
        for (int i = 0; i < info.sourceCount; i++) {
            int o = i * STRIDE;
            // Arguments are passed in stored order: x, y, z, power, reach, radius.
            visitor.accept(s[o], s[o + 1], s[o + 2], s[o + 3], s[o + 4], s[o + 5]);
        }
    }

    @Override
    public int seaLevel() {
        return level.method_8615();
    }

    /**
     * Cached info for a loaded chunk, or null if it is not loaded. {@code needHeating} selects
     * whether the heating score or the source list is refreshed when stale. Stale refreshes wait
     * for budget; data that was never computed is always computed.
     */
    private ChunkInfo info(int cx, int cz, boolean needHeating) {
        if (!level.method_8393(cx, cz)) return null;
        long now = level.method_8510();
        // The budget resets on the first call of each new game tick. Eviction runs at most once
        // per 1200 ticks, and only when some probe call happens.
        if (now != budgetTick) {
            budgetTick = now;
            budgetUsed = 0;
            if (now - lastEviction > 1200) {
                lastEviction = now;
                evict(now);
            }
        }
        long key = class_1923.method_8331(cx, cz);
        ChunkInfo info = cache.get(key);
        if (info == null) {
            info = new ChunkInfo();
            cache.put(key, info);
        }
        // Touched even when no refresh runs, so a chunk that keeps being read is never evicted.
        info.lastUsed = now;
        if (needHeating) {
            // A first-time computation skips the budget check but still counts toward the budget,
            // so it can use up the allowance for later chunks in the same tick.
            if ((Double.isNaN(info.heating) || MathUtil.ticksSince(now, info.heatingTick) > HEATING_REFRESH_TICKS)
                    && (budgetUsed < REFRESHES_PER_TICK || Double.isNaN(info.heating))) {
                budgetUsed++;
                info.heating = computeHeating(cx, cz);
                info.heatingTick = now;
            }
        } else if (MathUtil.ticksSince(now, info.sourceTick) > SOURCE_REFRESH_TICKS
                && (budgetUsed < REFRESHES_PER_TICK || info.sourceTick == Long.MIN_VALUE)) {
            budgetUsed++;
            scanSources(cx, cz, info);
            info.sourceTick = now;
        }
        return info;
    }

    /**
     * Removes chunks idle for more than 6000 ticks. Removal goes through the iterator so the map
     * can be changed during the walk.
     */
    private void evict(long now) {
        var it = cache.long2ObjectEntrySet().fastIterator();
        while (it.hasNext()) {
            if (now - it.next().getValue().lastUsed > EVICT_AFTER_TICKS) it.remove();
        }
    }

    /** Mean heating over a 4x4 sample grid. */
    private double computeHeating(int cx, int cz) {
        double sum = 0;
        int count = 0;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                // The offsets 2, 6, 10 and 14 sit in the middle of each 4x4 cell. For cx = 1 that
                // gives x = 18, 22, 26 and 30.
                int x = (cx << 4) + 2 + i * 4;
                int z = (cz << 4) + 2 + j * 4;
                sum += nether ? netherLava(x, z) : columnHeating(x, z);
                count++;
            }
        }
        // count is always 16, so this is a plain mean.
        return sum / count;
    }

    private double netherLava(int x, int z) {
        // Lava just below sea level counts as full heating.
        int sea = level.method_8615();
        // Only the single block at sea level minus one is tested, so the result is either 0 or 1.
        pos.method_10103(x, sea - 1, z);
        return level.method_8320(pos).method_26227().method_15767(class_3486.field_15518) ? 1.0 : 0.0;
    }

    private double columnHeating(int x, int z) {
        // Compare the ground block with the top surface: a gap between them means the ground is covered.
        int ground = level.method_8624(class_2902.class_2903.field_13203, x, z) - 1;
        int canopy = level.method_8624(class_2902.class_2903.field_13197, x, z) - 1;
        pos.method_10103(x, ground, z);
        class_2680 state = level.method_8320(pos);
        // Water, lava and the listed blocks return fixed values, which skip the darkness and cover
        // adjustments.
        if (state.method_26227().method_15767(class_3486.field_15517)) return 0.03;
        if (state.method_26227().method_15767(class_3486.field_15518)) return 1.0;
        if (state.method_26164(class_3481.field_15467) || state.method_26164(class_3481.field_29823)
                || state.method_27852(class_2246.field_10477)) return 0.05;
        // Darker surfaces heat more.
        double darkness = 1.0 - luminance(state.method_26205(level, pos));
        double heating;
        if (state.method_26164(class_3481.field_15466) || state.method_26164(class_3481.field_36265)
                || state.method_26164(class_3481.field_49050) || state.method_26164(class_3481.field_25806)
                || state.method_27852(class_2246.field_10362) || state.method_27852(class_2246.field_10194)
                || state.method_27852(class_2246.field_9979) || state.method_27852(class_2246.field_10344)
                || state.method_27852(class_2246.field_10255) || state.method_27852(class_2246.field_10253)) {
            // This gives a range of 0.7..1.0.
            heating = 0.7 + 0.3 * darkness;
        } else if (state.method_26164(class_3481.field_29822)) {
            // This gives a range of 0.4..0.6.
            heating = 0.4 + 0.2 * darkness;
        } else {
            // This gives a range of 0.35..0.75.
            heating = 0.35 + 0.4 * darkness;
        }
        // A covered column heats less.
        if (canopy > ground + 1) heating *= 0.35;
        return heating;
    }

    private static double luminance(class_3620 color) {
        // The packed RGB value of the map colour, weighted below with Rec. 601 luma factors.
        int c = color.field_16011;
        return (0.299 * class_5253.class_5254.method_27765(c) + 0.587 * class_5253.class_5254.method_27766(c)
                + 0.114 * class_5253.class_5254.method_27767(c)) / 255.0;
    }

    /**
     * Scans the top four blocks of every column: lit campfires become point sources, other hot
     * blocks are pooled into one source per 4x4 patch.
     */
    private void scanSources(int cx, int cz, ChunkInfo info) {
        // The count resets before the rescan, so old sources are overwritten rather than appended.
        info.sourceCount = 0;
        float[] patchPower = new float[16];
        float[] patchReach = new float[16];
        float[] patchY = new float[16];
        int[] patchCount = new int[16];

        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                int x = (cx << 4) + lx;
                int z = (cz << 4) + lz;
                // The scan checks four blocks in the column: top, top-1, top-2 and top-3.
                int top = level.method_8624(class_2902.class_2903.field_13202, x, z) - 1;
                for (int y = top; y >= top - 3; y--) {
                    pos.method_10103(x, y, z);
                    class_2680 state = level.method_8320(pos);
                    // Air is skipped, and it does not end the column scan.
                    if (state.method_26215()) continue;
                    if (state.method_26164(class_3481.field_23799)) {
                        // Only lit campfires add a source. Unlit ones are passed over without
                        // ending the column.
                        if (state.method_28498(class_3922.field_17352)
                                && state.method_11654(class_3922.field_17352)) {
                            float power = state.method_27852(class_2246.field_23860) ? 0.9f : 1.2f;
                            addSource(info, x + 0.5f, y + 0.5f, z + 0.5f, power, 22f, 1.6f);
                        }
                    } else {
                        // The patch index is (lx/4)*4 + lz/4. For example, lx = 5 and lz = 13 give
                        // patch 7.
                        int patch = (lx >> 2) * 4 + (lz >> 2);
                        if (state.method_26164(class_3481.field_21952)) {
                            // There is no break here, so blocks further down the same column can
                            // add more hits.
                            addPatch(patch, y, 0.9f, 16f, patchPower, patchReach, patchY, patchCount);
                        } else if (state.method_26227().method_15767(class_3486.field_15518)) {
                            // Lava and the block below count once and then end the column, so
                            // deeper blocks are not counted.
                            addPatch(patch, y, 0.3f, 40f, patchPower, patchReach, patchY, patchCount);
                            break;
                        } else if (state.method_27852(class_2246.field_10092)) {
                            addPatch(patch, y, 0.3f, 14f, patchPower, patchReach, patchY, patchCount);
                            break;
                        } else if (state.method_26225()) {
                            break; // cover ends the scan of this column
                        }
                    }
                }
            }
        }

        // One source per 4x4 patch, at the patch centre and the mean height of its hits.
        for (int patch = 0; patch < 16; patch++) {
            if (patchCount[patch] == 0) continue;
            // This reverses the index from the scan loop: patch 7 maps to local x 6 and local z
            // 14.
            float x = (cx << 4) + (patch / 4) * 4 + 2f;
            float z = (cz << 4) + (patch % 4) * 4 + 2f;
            // Power from several hits adds up to a cap of 3, so four hits of 0.9 give 3.0, not
            // 3.6. Reach is the largest single reach.
            float power = Math.min(patchPower[patch], 3f);
            // Patches get a wider radius (2.6) than single campfires (1.6).
            addSource(info, x, patchY[patch] / patchCount[patch] + 0.5f, z, power, patchReach[patch], 2.6f);
        }
    }

    private static void addPatch(int patch, int y, float power, float reach,
                                 float[] patchPower, float[] patchReach, float[] patchY, int[] patchCount) {
        patchPower[patch] += power;
        patchReach[patch] = Math.max(patchReach[patch], reach);
        patchY[patch] += y;
        patchCount[patch]++;
    }

    private static void addSource(ChunkInfo info, float x, float y, float z,
                                  float power, float reach, float radius) {
        // Sources past the 48th are dropped silently. Campfires are added during the scan, ahead
        // of the patch sources, so patches are the first to be lost.
        if (info.sourceCount >= MAX_SOURCES) return;
        int o = info.sourceCount * STRIDE;
        info.sources[o] = x;
        info.sources[o + 1] = y;
        info.sources[o + 2] = z;
        info.sources[o + 3] = power;
        info.sources[o + 4] = reach;
        info.sources[o + 5] = radius;
        info.sourceCount++;
    }
}
