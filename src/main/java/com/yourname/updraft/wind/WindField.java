package com.yourname.updraft.wind;

import com.yourname.updraft.physics.MathUtil;

/**
 * Deterministic wind field: (parameters, terrain, position, time) to wind.
 * Mean wind, gusts, ridge lift, thermals and heat plumes are summed into the
 * final components.
 */
public final class WindField {
    /** XZ spacing (blocks) between potential thermal cores. */
    public static final double THERMAL_CELL = 160.0;
    /**
     * Two cells each way gives 25 candidate cores. The reach is wider than one cell because drift
     * can carry a thermal out of its own cell.
     */
    private static final int THERMAL_SEARCH = 2; // ±2 cores ≈ 5×5 neighborhood
    private static final double MAX_COMPONENT = 40.0; // sanity cap per component

    // Salts giving independent noise streams per component.
    private static final long S_SPEED = 0x1A2B3C4D5E6F7081L;
    private static final long S_DIR = 0x2B3C4D5E6F708192L;
    private static final long S_REGION = 0x3C4D5E6F708192A3L;
    private static final long S_VEER = 0x4D5E6F708192A3B4L;
    private static final long S_GUST_X = 0x5E6F708192A3B4C5L;
    private static final long S_GUST_Y = 0x6F708192A3B4C5D6L;
    private static final long S_GUST_Z = 0x708192A3B4C5D6E7L;
    private static final long S_THERMAL = 0x8192A3B4C5D6E7F8L;
    private static final long S_ROTOR = 0x92A3B4C5D6E7F809L;

    private final HeatAccumulator heat = new HeatAccumulator();

    /**
     * @param gameTick game tick; the clock the whole field runs on
     * @param partialTick interpolation fraction within the tick (0 server-side)
     * @param dayTime level day time in ticks (sun heats thermals)
     */
    public void sample(WindParams p, TerrainProbe terrain, double x, double y, double z,
            long gameTick, double partialTick, long dayTime, WindSample out) {
        // Cleared before the finiteness check, so a rejected position never returns values left
        // over from the previous call.
        out.clear();
        if (!MathUtil.isFinite(x) || !MathUtil.isFinite(y) || !MathUtil.isFinite(z)) {
            return;
        }
        Climate climate = p.climate();
        // Fractional time gives smooth evolution between ticks and follows the
        // game clock.
        double t = (gameTick + partialTick) / 20.0;

        // Rain and thunder only affect the overworld; other climates see 0 for both.
        double rain = climate == Climate.OVERWORLD ? p.rainAmount(gameTick) : 0.0;
        double thunder = climate == Climate.OVERWORLD ? p.thunderAmount(gameTick) : 0.0;
        out.rain = rain;
        out.thunder = thunder;

        int seaLevel = terrain.seaLevel();
        // Floor, not a cast, so x = -0.5 maps to column -1.
        int cx = (int) Math.floor(x);
        int cz = (int) Math.floor(z);
        double ground = terrain.surfaceY(cx, cz);
        if (!MathUtil.isFinite(ground)) {
            ground = seaLevel;
        }
        double aboveGround = y - ground;
        double aboveSea = y - seaLevel;

        // Order matters: gusts and ridge read the mean wind, and thermals use meanX and meanZ for
        // drift. Without ambient wind the mean stays cleared and thermals do not drift.
        if (climate.hasAmbientWind()) {
            meanWind(p, t, x, z, aboveSea, aboveGround, rain, thunder, out);
            gusts(p, t, x, y, z, rain, thunder, out);
            ridge(p, terrain, t, x, y, z, ground, out);
        }

        out.daylight = daylight(climate, dayTime);
        if (climate.hasThermals() && p.thermalStrength() > 0) {
            double suppression = climate == Climate.OVERWORLD ? 1.0 - rain : 1.0;
            double gate = out.daylight * suppression;
            // Skips the 25-cell thermal search when sun or rain leave less than 1% of full
            // strength.
            if (gate > 0.01) {
                out.thermal = MathUtil.clamp(
                        thermals(p, terrain, t, x, y, z, out) * gate * p.thermalStrength(), -3.0, 8.0);
            }
        }

        if (p.thermalStrength() > 0) {
            heat.reset(x, y, z);
            // The arithmetic shift floors for negatives too: column -1 is in chunk -1.
            int chunkX = cx >> 4;
            int chunkZ = cz >> 4;
            // Scans the 3×3 chunks around the point, since a plume spreads as it rises and its
            // source may sit in a neighbouring chunk.
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    terrain.forEachHeatSource(chunkX + dx, chunkZ + dz, heat);
                }
            }
            // Heat sources ignore climate and daylight; only thermalStrength switches them off.
            // The sum is capped at 9 before scaling.
            out.heat = Math.min(heat.total, 9.0) * p.thermalStrength();
        }

        // Horizontal wind is mean plus gusts only; ridge, thermal and heat act only on the
        // vertical component.
        out.x = MathUtil.clamp(out.meanX + out.gustX, -MAX_COMPONENT, MAX_COMPONENT);
        out.z = MathUtil.clamp(out.meanZ + out.gustZ, -MAX_COMPONENT, MAX_COMPONENT);
        out.y = MathUtil.clamp(out.gustY + out.thermal + out.ridge + out.heat,
                -MAX_COMPONENT, MAX_COMPONENT);
    }

    /** Slow-wandering prevailing direction (radians) at a world position. */
    public static double direction(long seed, double t, double x, double z, double aboveSea) {
        // Hour-scale base wander, a fixed geographic deviation on a 2500-block
        // scale, and a slow altitude veer.
        double base = 2.0 * Math.PI * Noise.value1(seed ^ S_DIR, t / 3600.0);
        // Independent of time: one position always gets the same offset, within ±0.5 rad.
        double region = 0.5 * Noise.value2(seed ^ S_REGION, x / 2500.0, z / 2500.0);
        double veerPer100 = 0.9 * Noise.value1(seed ^ S_VEER, t / 2700.0);
        // Grows linearly with height above sea and reverses sign below it: 200 blocks up gives up
        // to ±1.8 rad.
        double veer = veerPer100 * (aboveSea / 100.0);
        return base + region + veer;
    }

    private static void meanWind(
            WindParams p, double t, double x, double z, double aboveSea, double aboveGround,
            double rain, double thunder, WindSample out) {
        long seed = p.seed();
        double speedNoise = 0.5 * Noise.value1(seed ^ S_SPEED, t / 1500.0) + 0.5; // [0,1]
        // With speedNoise 0.5, rain 1 and thunder 0: 5.25 × 1.6 + 3 = 11.4 before shear, friction
        // and strength.
        double base = MathUtil.lerp(speedNoise, 2.5, 8.0) * (1.0 + 0.6 * rain + 0.7 * thunder)
                + 3.0 * rain + 4.0 * thunder;

        // Wind strengthens with height above sea level.
        double shear = 0.45
                + 0.55 * MathUtil.smoothstep(-20.0, 140.0, aboveSea)
                + 0.6 * MathUtil.smoothstep(130.0, 260.0, aboveSea);
        // Surface friction: weaker near the ground, full strength 25 blocks up.
        double friction = 0.55 + 0.45 * MathUtil.smoothstep(0.0, 25.0, aboveGround);

        // Shear runs from 0.45 at or below 20 blocks under sea level to 1.6 at 260 or more above
        // it.
        double speed = base * shear * friction * p.windStrength();
        double dir = direction(seed, t, x, z, aboveSea);
        // A direction of 0 points the wind toward +Z; π/2 points it toward -X.
        out.meanX = -Math.sin(dir) * speed;
        out.meanZ = Math.cos(dir) * speed;
    }

    /** Local turbulence around the mean wind; rain and thunder make it stronger. */
    private static void gusts(
            WindParams p, double t, double x, double y, double z,
            double rain, double thunder, WindSample out) {
        long seed = p.seed();
        // Intensity scales with the mean wind plus one, so gusts never vanish
        // entirely.
        double intensity = (0.12 + 0.18 * rain + 0.35 * thunder) * p.turbulence();
        double magnitude = (out.meanSpeed() + 1.0) * intensity;

        double sx = x / 32.0;
        double sy = y / 48.0;
        double sz = z / 32.0;
        // Independent fBm streams per axis; the time term moves the pattern
        // through the noise lattice.
        double tx = t / 2.5;
        out.gustX = magnitude * Noise.fbm3(seed ^ S_GUST_X, sx + tx, sy, sz);
        out.gustZ = magnitude * Noise.fbm3(seed ^ S_GUST_Z, sx, sy + tx, sz);
        // Vertical gusts use a single octave at 0.3 of the horizontal magnitude.
        out.gustY = magnitude * 0.3 * Noise.value3(seed ^ S_GUST_Y, x / 24.0, y / 24.0, z / 24.0 + t / 1.8);
    }

    private static double daylight(Climate climate, long dayTime) {
        return switch (climate) {
            case OVERWORLD -> {
                long d = Math.floorMod(dayTime, 24000L);
                // Daylight is only in the first half of each 24000-tick day: 0 at 0 and 12000, 1
                // at 6000. The 1.3 power narrows the peak.
                yield d < 12000L ? Math.pow(Math.sin(Math.PI * d / 12000.0), 1.3) : 0.0;
            }
            case NETHER -> 1.0;
            default -> 0.0;
        };
    }

    /** Sum of the vertical speed of nearby thermal columns. */
    private static double thermals(
            WindParams p, TerrainProbe terrain, double t, double x, double y, double z, WindSample out) {
        long seed = p.seed() ^ S_THERMAL;
        boolean nether = p.climate() == Climate.NETHER;
        int ci0 = (int) Math.floor(x / THERMAL_CELL);
        int cj0 = (int) Math.floor(z / THERMAL_CELL);
        double total = 0.0;

        for (int di = -THERMAL_SEARCH; di <= THERMAL_SEARCH; di++) {
            for (int dj = -THERMAL_SEARCH; dj <= THERMAL_SEARCH; dj++) {
                int ci = ci0 + di;
                int cj = cj0 + dj;
                long cell = Noise.hash(seed, ci, cj);

                // t is in seconds, so life is 150–300 s.
                double life = 150.0 + 150.0 * Noise.unit(Noise.hash(cell, 1)); // 2.5–5 min
                // A per-cell phase keeps cells from all restarting at the same moment.
                double phase = life * Noise.unit(Noise.hash(cell, 2));
                double cyc = (t + phase) / life;
                // Each new generation gets a fresh hash g, so position, radius, strength and
                // existence change with every cycle.
                long gen = (long) Math.floor(cyc);
                double age = (cyc - gen) * life;

                long g = Noise.hash(cell, 3, gen);
                // The core stays within the middle 70% of the cell, at least 0.15 × 160 = 24
                // blocks from any edge.
                double tx = (ci + 0.15 + 0.7 * Noise.unit(Noise.hash(g, 4))) * THERMAL_CELL;
                double tz = (cj + 0.15 + 0.7 * Noise.unit(Noise.hash(g, 5))) * THERMAL_CELL;

                // Surface heating gates existence: a thermal needs a warm surface.
                double heating = terrain.heating((int) Math.floor(tx), (int) Math.floor(tz));
                if (!MathUtil.isFinite(heating) || heating <= 0.05) {
                    continue;
                }
                // In the overworld, heating 0.5 lets about 55% of generations form; in the nether,
                // 45%.
                double threshold = nether ? 0.9 * heating : 0.25 + 0.6 * heating;
                if (Noise.unit(Noise.hash(g, 6)) > threshold) {
                    continue;
                }

                int sgx = (int) Math.floor(tx);
                int sgz = (int) Math.floor(tz);
                double srcGround = terrain.surfaceY(sgx, sgz);
                if (!MathUtil.isFinite(srcGround)) {
                    continue;
                }

                // Drift downwind so thermals move off their source; higher
                // parts drift further.
                double drift = Math.min(age, 60.0) * 0.5 + Math.max(0.0, y - srcGround) / 10.0;
                // Reads the mean wind, so meanWind must have run first. With age 120 at 50 blocks
                // above the source, drift is 30 + 5 = 35.
                double cx = tx + out.meanX * drift + 6.0 * Noise.value1(g, t / 40.0);
                double cz = tz + out.meanZ * drift + 6.0 * Noise.value1(g ^ 0x55L, t / 40.0);

                double radius = 10.0 + 18.0 * Noise.unit(Noise.hash(g, 7)); // 10–28 blocks
                double lip = radius * 1.7;
                double dx = x - cx;
                double dz = z - cz;
                double r2 = dx * dx + dz * dz;
                // Squared distances reject points beyond the ring before taking a root.
                if (r2 > lip * lip) {
                    continue;
                }
                double r = Math.sqrt(r2);

                // Parabolic core with light sinking air in the surrounding ring.
                double profile;
                if (r < radius) {
                    profile = 1.0 - (r / radius) * (r / radius);
                } else {
                    // The sink ring is 0 at both edges, so the profile is continuous at r =
                    // radius. It bottoms out at -0.25 halfway to the lip.
                    profile = -0.25 * Math.sin(Math.PI * (r - radius) / (lip - radius));
                }

                double power = 1.0 + 3.0 * Noise.unit(Noise.hash(g, 8)); // 1–4 at the centre
                power *= 0.5 + 0.5 * heating;
                if (nether) {
                    power *= 1.6;
                }

                // Fade in and out over the thermal's life; cap below the cloud base.
                double envelope = MathUtil.smoothstep(0.0, 0.2 * life, age)
                        * (1.0 - MathUtil.smoothstep(0.75 * life, life, age));
                double capY = nether ? srcGround + 90.0
                        : Math.min(p.cloudY(), srcGround + 50.0 + 150.0 * heating);
                double altitudeBand = MathUtil.smoothstep(srcGround, srcGround + 12.0, y)
                        * (1.0 - MathUtil.smoothstep(capY - 30.0, capY, y));

                total += power * envelope * altitudeBand * profile;
            }
        }
        return total;
    }

    /**
     * Ridge lift over windward slopes; sink and rotor turbulence in the lee of
     * terrain drops. Probes the terrain a few steps along the wind.
     */
    private static void ridge(
            WindParams p, TerrainProbe terrain, double t,
            double x, double y, double z, double groundHere, WindSample out) {
        double speed = out.meanSpeed();
        // Weak wind gives no ridge effect, and skipping it also avoids dividing by a tiny speed.
        if (speed < 0.5) {
            return;
        }
        // Unit vector along the wind; up probes sit upwind, down probes downwind.
        double sx = out.meanX / speed;
        double sz = out.meanZ / speed;

        double up1 = height(terrain, x - sx * 8, z - sz * 8);
        double up2 = height(terrain, x - sx * 16, z - sz * 16);
        double up3 = height(terrain, x - sx * 28, z - sz * 28);
        double down1 = height(terrain, x + sx * 8, z + sz * 8);
        double down2 = height(terrain, x + sx * 16, z + sz * 16);
        if (!MathUtil.isFinite(up1) || !MathUtil.isFinite(up2) || !MathUtil.isFinite(up3)
                || !MathUtil.isFinite(down1) || !MathUtil.isFinite(down2)) {
            return;
        }

        // Slope along-wind: positive on the windward (rising) side.
        double slopeUp = 0.5 * ((down1 - up1) / 16.0 + (down2 - up2) / 32.0);
        // A steady rise of 1 block per 20 along the wind gives slopeUp = 0.05, the threshold used
        // below.
        double above = MathUtil.smoothstep(groundHere, groundHere + 2, y);

        if (slopeUp > 0.05) {
            // Windward slope: lift up to a band above the crest.
            double crest = Math.max(groundHere, Math.max(down1, down2));
            double slopeFoot = Math.min(Math.min(up1, up2), Math.min(up3, groundHere));
            double scale = crest - slopeFoot;
            // Relief of 3 blocks or less is ignored, so small bumps produce no lift.
            if (scale <= 3.0) {
                return;
            }
            double steep = MathUtil.clamp(slopeUp, 0.0, 1.0);
            // Crest 100 and scale 20: full lift up to 110, fading to none at 140.
            double band = 1.0 - MathUtil.smoothstep(crest + 0.5 * scale, crest + 1.5 * scale + 10.0, y);
            out.ridge = speed * steep * 0.8 * band * above;
        } else if (slopeUp < -0.05) {
            // Lee of a drop: broad gentle sink.
            double crestUp = Math.max(up1, Math.max(up2, up3));
            double scaleUp = crestUp - groundHere;
            if (scaleUp <= 3.0) {
                return;
            }
            double lee = MathUtil.clamp(-slopeUp, 0.0, 1.0)
                    * (1.0 - MathUtil.smoothstep(crestUp, crestUp + scaleUp, y))
                    * above;
            out.ridge = -speed * lee * 0.5;

            // Leeward rotor turbulence added on top of the gusts.
            out.rotor = speed * lee * 0.6 * p.turbulence();
            long seed = p.seed() ^ S_ROTOR;
            double phase = t * 0.9;
            out.gustX += out.rotor * Noise.value3(seed, x / 9.0, y / 9.0, z / 9.0 + phase);
            out.gustY += out.rotor * 0.8 * Noise.value3(seed ^ 1L, x / 9.0, y / 9.0 + phase, z / 9.0);
            out.gustZ += out.rotor * Noise.value3(seed ^ 2L, x / 9.0 + phase, y / 9.0, z / 9.0);
        }
    }

    private static double height(TerrainProbe terrain, double x, double z) {
        return terrain.surfaceY((int) Math.floor(x), (int) Math.floor(z));
    }

    /** Scratch visitor that accumulates heat at the sample point. */
    private static final class HeatAccumulator implements TerrainProbe.HeatSourceVisitor {
        /**
         * One instance per WindField, reused on every sample to avoid allocation.
         */
        private double px;
        private double py;
        private double pz;
        private double total;

        void reset(double x, double y, double z) {
            this.px = x;
            this.py = y;
            this.pz = z;
            this.total = 0.0;
        }

        @Override
        public void accept(double sx, double sy, double sz,
                double power, double reach, double radius) {
            double dy = py - sy;
            // Only points from the source height up to 4 × reach above it, with a positive radius,
            // receive heat.
            if (dy < 0 || dy > reach * 4.0 || radius <= 0) {
                return;
            }
            // Plumes spread as they rise.
            double r = radius * (1.0 + dy / (reach * 2.0));
            double dx = px - sx;
            double dz = pz - sz;
            double r2 = dx * dx + dz * dz;
            if (r2 >= r * r) {
                return;
            }
            // Falls to about 37% at one reach above the source, and quadratically to 0 at the
            // spread radius.
            total += power * Math.exp(-dy / reach) * (1.0 - r2 / (r * r));
        }
    }
}
