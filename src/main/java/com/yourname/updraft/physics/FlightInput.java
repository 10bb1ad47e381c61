/*
 * Mutable per-tick pilot inputs handed to FlightModel.tick and reused rather than reallocated.
 */
package com.yourname.updraft.physics;

public final class FlightInput {
    public double control;
    public double steer;
    public double lookYaw;
    public double lookPitch;
    public boolean forward;
    public double throttle;
    public boolean bigEars;
    /**
     * Load factor and air density default to 1, not 0, and reset restores those values.
     */
    public double loadFactor = 1.0;
    public double airDensity = 1.0;

    public FlightInput reset() {
        this.control = 0.0;
        this.steer = 0.0;
        this.lookYaw = 0.0;
        this.lookPitch = 0.0;
        this.forward = false;
        this.throttle = 0.0;
        this.bigEars = false;
        this.loadFactor = 1.0;
        this.airDensity = 1.0;
        return this;
    }
}
