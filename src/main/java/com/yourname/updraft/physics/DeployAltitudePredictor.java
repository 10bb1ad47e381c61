/*
 * Estimates height lost during a canopy opening by ticking FlightModel on reused scratch objects
 * until the canopy is open and near its trim sink. Because these fields are shared, one instance
 * cannot serve concurrent calls.
 */
package com.yourname.updraft.physics;

public final class DeployAltitudePredictor {
    /**
     * At most 400 ticks; a canopy that never settles returns the loss accumulated so far.
     */
    private static final int MAX_TICKS = 20 * 20;

    private final FlightModel model = new FlightModel();
    private final FlightState scratch = new FlightState();
    private final FlightInput input = new FlightInput();

    public double altitudeLoss(WingSpec canopy, WingSpec body, double vx, double vy, double vz,
                               double heading) {
        scratch.velocity.set(vx, vy, vz);
        scratch.heading = heading;
        scratch.bank = 0.0;
        scratch.control = 0.0;
        scratch.dragControl = 0.0;
        FlightModel.startDeployment(scratch, canopy, 0.0);
        input.reset();
        input.lookYaw = heading;

        double lost = 0.0;
        double steadySink = canopy.trim().sink();
        for (int tick = 0; tick < MAX_TICKS; tick++) {
            model.tick(scratch, input, canopy, body, 0.0, 0.0, 0.0);
            lost -= scratch.displacement.y;
            // Settled means phase OPEN and sink no faster than 1.25 × trim sink, e.g. 5.75 for a
            // trim sink of 4.6.
            if (scratch.phase == DeployPhase.OPEN
                    && -scratch.velocity.y <= steadySink * 1.25) {
                break;
            }
        }
        return Math.max(0.0, lost);
    }

    /**
     * Adds the height sunk during setup at the trim rate: 2 s at a trim sink of 4.6 adds 9.2.
     */
    public double safeDeployHeight(WingSpec canopy, WingSpec body, double vx, double vy, double vz,
                                   double heading, double setupSeconds) {
        return altitudeLoss(canopy, body, vx, vy, vz, heading)
                + canopy.trim().sink() * Math.max(0.0, setupSeconds);
    }
}
