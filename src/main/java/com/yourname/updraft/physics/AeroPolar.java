/*
 * Converts four glide points into lift and drag coefficients and interpolates them by a control
 * value; the constructor balances each point's steady glide against FlightModel.G, and sample
 * blends the two nearest nodes linearly.
 */
package com.yourname.updraft.physics;

public final class AeroPolar {
    private static final double[] NODES = {-1.0, 0.0, 0.5, 1.0};
    private final double[] cl = new double[4];
    private final double[] cd = new double[4];

    public AeroPolar(PolarPoint fast, PolarPoint trim, PolarPoint minSink, PolarPoint slow) {
        PolarPoint[] points = {fast, trim, minSink, slow};
        for (int i = 0; i < 4; i++) {
            PolarPoint p = points[i];
            double speed2 = p.speed() * p.speed() + p.sink() * p.sink();
            double gamma = Math.atan2(p.sink(), p.speed());
            // gamma is the descent angle below horizontal; cl times total speed squared equals
            // FlightModel.G times cos(gamma), and cd does the same with sin(gamma).
            this.cl[i] = FlightModel.G * Math.cos(gamma) / speed2;
            this.cd[i] = FlightModel.G * Math.sin(gamma) / speed2;
        }
    }

    public double liftAt(double control) {
        return sample(cl, control);
    }

    public double dragAt(double control) {
        return sample(cd, control);
    }

    public double liftNode(int index) {
        return cl[index];
    }

    public double dragNode(int index) {
        return cd[index];
    }

    private static double sample(double[] table, double control) {
        double x = MathUtil.clamp(control, -1.0, 1.0);
        for (int i = 0; i < NODES.length - 1; i++) {
            if (x <= NODES[i + 1]) {
                // Example: control 0.25 falls in the 0 to 0.5 segment with t = 0.5, giving the
                // midpoint of the trim and min-sink values.
                double t = (x - NODES[i]) / (NODES[i + 1] - NODES[i]);
                return MathUtil.lerp(t, table[i], table[i + 1]);
            }
        }
        return table[table.length - 1];
    }
}
