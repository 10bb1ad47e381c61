/*
 * Steps a burner-heated lift model whose heat and velocity persist in public fields between tick
 * calls. Each tick adds burner heat and removes cooling and vent losses. It then accelerates
 * vertically by how far heat exceeds the altitude- and load-dependent equilibrium. Horizontal
 * speed is damped on the ground or pulled toward the wind in the air.
 */
package com.yourname.updraft.physics;

public final class BalloonModel {
    public static final double MAX_HEAT = 160.0;
    public static final double MAX_VERTICAL = 8.0;

    public record Tuning(double baseHeat, double heatPerBlock, double heatPerLoad, double buoyancyGain,
                         double verticalDrag, double burnerHeatRate, double coolingTau, double ventRate,
                         double windTau, double referenceY, double inflateBoost) {
        public static final Tuning DEFAULT = new Tuning(
                70.0, 0.06, 6.0, 0.060, 0.060,
                2.60, 110.0, 3.50, 6.0, 64.0, 4.0);
    }

    public double heat;
    public double vx;
    public double vy;
    public double vz;

    /**
     * Heat needed to hover; load at or below 1 adds nothing. Default tuning at y = 164, load 2: 70
     * + 0.06 × 100 + 6 × 1 = 82.
     */
    public double equilibriumHeat(Tuning t, double y, double load) {
        return t.baseHeat()
                + t.heatPerBlock() * (y - t.referenceY())
                + t.heatPerLoad() * Math.max(0.0, load - 1.0);
    }

    /**
     * Height at which equilibrium heat reaches MAX_HEAT; the 1e-6 floor keeps a zero heatPerBlock
     * from dividing by zero. Default tuning, load 1: 64 + 90 / 0.06 = 1564.
     */
    public static double ceiling(Tuning t, double load) {
        double perBlock = Math.max(1.0e-6, t.heatPerBlock());
        return t.referenceY()
                + (MAX_HEAT - t.baseHeat() - t.heatPerLoad() * Math.max(0.0, load - 1.0)) / perBlock;
    }

    public void tick(Tuning t, double y, double load, boolean burner, boolean vent,
                     double windX, double windZ, boolean onGround, double dt) {
        tick(t, y, load, burner, vent, windX, 0.0, windZ, onGround, dt);
    }

    public void tick(Tuning t, double y, double load, boolean burner, boolean vent,
                     double windX, double windY, double windZ, boolean onGround, double dt) {
        // Non-finite heat or inputs are replaced so a NaN never reaches the stored state.
        this.heat = MathUtil.finiteOr(this.heat, 0.0);
        y = MathUtil.finiteOr(y, t.referenceY());
        load = MathUtil.finiteOr(load, 1.0);
        double equilibrium = equilibriumHeat(t, y, load);
        if (burner) {
            // When grounded and below equilibrium, the burner heats inflateBoost times faster, and
            // never slower than normal.
            double boost = onGround && this.heat < equilibrium ? Math.max(1.0, t.inflateBoost()) : 1.0;
            this.heat += t.burnerHeatRate() * boost * dt;
        }
        this.heat -= this.heat / Math.max(1.0, t.coolingTau()) * dt;
        if (vent) {
            this.heat -= t.ventRate() * dt;
        }
        this.heat = MathUtil.clamp(this.heat, 0.0, MAX_HEAT);

        double excess = this.heat - equilibrium;
        // Climb relative to the vertical wind, which is limited to ±MAX_VERTICAL.
        double airClimb = this.vy - MathUtil.clamp(MathUtil.finiteOr(windY, 0.0), -MAX_VERTICAL, MAX_VERTICAL);
        // Drag is quadratic and always opposes airClimb, so with no excess heat, sinking air drags
        // vy downward.
        double accel = excess * t.buoyancyGain()
                - t.verticalDrag() * airClimb * Math.abs(airClimb);
        this.vy = MathUtil.finiteOr(this.vy + accel * dt, 0.0);
        this.vy = MathUtil.clamp(this.vy, -MAX_VERTICAL, MAX_VERTICAL);
        // The ground blocks only downward speed.
        if (onGround && this.vy < 0.0) this.vy = 0.0;
        if (onGround) {
            double friction = Math.exp(-dt / 0.40);
            this.vx *= friction;
            this.vz *= friction;
        } else {
            this.vx = MathUtil.approach(this.vx, MathUtil.finiteOr(windX, 0.0), t.windTau(), dt);
            this.vz = MathUtil.approach(this.vz, MathUtil.finiteOr(windZ, 0.0), t.windTau(), dt);
        }
        this.vx = MathUtil.finiteOr(this.vx, 0.0);
        this.vz = MathUtil.finiteOr(this.vz, 0.0);
    }
}
