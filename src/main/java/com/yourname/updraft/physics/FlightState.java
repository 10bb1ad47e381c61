/*
 * Holds the mutable flight state of one flier between ticks: velocity, attitude, controls,
 * deployment progress, malfunction and per-tick outputs. The helper methods switch deployment
 * stages. startDeployment begins at PILOT_CHUTE, setOpen jumps straight to a full canopy, and
 * resetDeployment returns to NONE with trouble cleared.
 */
package com.yourname.updraft.physics;

public final class FlightState {
    /**
     * A final vector updated in place, so any holder of a reference sees every change.
     */
    public final Vec3m velocity = new Vec3m();
    public double heading;
    public double bank;
    public double control;
    public double dragControl;
    public double track;
    public double headDown;
    public DeployPhase phase = DeployPhase.NONE;
    public double phaseTime;
    public double inflation;
    public double effectiveInflation;
    public double openingTwist;
    public double formation;
    public double flareBoost;
    public double stallTime;
    public boolean stalled;
    public CanopyTrouble trouble = CanopyTrouble.NONE;
    /**
     * Always ±1 once startTrouble has run; clearTrouble leaves it unchanged.
     */
    public double troubleSide = 1.0;
    public double troubleTime;
    public int kicks;
    public int lastKickSide;
    public double swing;
    public int swingSide;
    public boolean flownOut;
    /**
     * Read after each tick by DeployAltitudePredictor, which sums its negated y as height lost.
     */
    public final Vec3m displacement = new Vec3m();
    public double airspeed;
    public double aeroG;
    public double peakAeroG;
    public boolean recoveredFromInvalid;

    public void clearTrouble() {
        this.trouble = CanopyTrouble.NONE;
        this.troubleTime = 0.0;
        this.kicks = 0;
        this.lastKickSide = 0;
    }

    /**
     * Clearing first restarts the timer and the kick counters; a side of zero or NaN counts as +1.
     */
    public void startTrouble(CanopyTrouble kind, double side) {
        clearTrouble();
        this.trouble = kind;
        this.troubleSide = side < 0.0 ? -1.0 : 1.0;
    }

    /**
     * Velocity, heading, openingTwist and flareBoost survive a reset.
     */
    public void resetDeployment() {
        clearTrouble();
        this.swing = 0.0;
        this.swingSide = 0;
        this.flownOut = false;
        this.phase = DeployPhase.NONE;
        this.phaseTime = 0.0;
        this.inflation = 0.0;
        this.effectiveInflation = 0.0;
        this.formation = 0.0;
    }

    public void setOpen() {
        this.phase = DeployPhase.OPEN;
        this.phaseTime = 0.0;
        this.inflation = 1.0;
        this.effectiveInflation = 1.0;
        this.formation = 1.0;
    }

    /**
     * Leaves trouble, swing and flownOut untouched, unlike resetDeployment; of the helpers, only
     * this one zeroes flareBoost.
     */
    public void startDeployment() {
        this.phase = DeployPhase.PILOT_CHUTE;
        this.phaseTime = 0.0;
        this.inflation = 0.0;
        this.effectiveInflation = 0.0;
        this.formation = 0.0;
        this.flareBoost = 0.0;
    }

    /**
     * Copies the persistent fields but not displacement, airspeed, aeroG, peakAeroG or
     * recoveredFromInvalid; velocity is set into this state's own vector.
     */
    public void copyFrom(FlightState o) {
        this.velocity.set(o.velocity);
        this.heading = o.heading;
        this.bank = o.bank;
        this.control = o.control;
        this.dragControl = o.dragControl;
        this.track = o.track;
        this.headDown = o.headDown;
        this.phase = o.phase;
        this.phaseTime = o.phaseTime;
        this.inflation = o.inflation;
        this.effectiveInflation = o.effectiveInflation;
        this.openingTwist = o.openingTwist;
        this.formation = o.formation;
        this.flareBoost = o.flareBoost;
        this.stallTime = o.stallTime;
        this.stalled = o.stalled;
        this.trouble = o.trouble;
        this.troubleSide = o.troubleSide;
        this.troubleTime = o.troubleTime;
        this.kicks = o.kicks;
        this.lastKickSide = o.lastKickSide;
        this.swing = o.swing;
        this.swingSide = o.swingSide;
        this.flownOut = o.flownOut;
    }
}
