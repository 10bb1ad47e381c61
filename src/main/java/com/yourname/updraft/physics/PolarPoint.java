/*
 * Horizontal speed and sink of one glide point, validated on construction.
 */
package com.yourname.updraft.physics;

public record PolarPoint(double speed, double sink) {
    public PolarPoint {
        // Written so that NaN values are rejected as well
        if (!(speed >= 0.0 && sink >= 0.0 && !(speed + sink <= 0.0))) {
            throw new IllegalArgumentException("Polar point needs non-negative speed and sink, not both zero: " + speed + ", " + sink);
        }
    }

    public double totalSpeed() {
        return Math.sqrt(this.speed * this.speed + this.sink * this.sink);
    }

    public double glideRatio() {
        // After validation, a sink of zero is the only case that gives infinity; e.g. 10.5 / 1.2 =
        // 8.75.
        return this.sink <= 0.0 ? Double.POSITIVE_INFINITY : this.speed / this.sink;
    }
}
