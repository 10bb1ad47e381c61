/*
 * Mutable per-player state for one jump, reached through FlightHolder and shared by the collision,
 * sync and logbook code. It holds the lifecycle mode and wing, the simulated physics objects,
 * timers and control settings, landing and logbook statistics, and server-side movement tracking.
 * resetFlight returns the lifecycle, controls and per-jump statistics to their starting values. It
 * leaves the other fields untouched, so those keep their values from one jump to the next.
 */
package com.yourname.updraft.flight;

import com.yourname.updraft.gear.WingDefinition;
import com.yourname.updraft.physics.CanopyTrouble;
import com.yourname.updraft.physics.DeployAltitudePredictor;
import com.yourname.updraft.physics.FlightInput;
import com.yourname.updraft.physics.FlightModel;
import com.yourname.updraft.physics.FlightState;
import com.yourname.updraft.physics.LandingGrade;
import com.yourname.updraft.wind.WindSample;

import net.minecraft.class_2960;

/**
 * Everything about one jump, on one player.
 */
public final class FlightSession {

    // Lifecycle
    public FlightMode mode = FlightMode.NONE;
    public CanopySlot slot = CanopySlot.NONE;
    public WingDefinition wing;
    public class_2960 wingId;

    // Simulated state
    public final FlightState state = new FlightState();
    public final FlightInput input = new FlightInput();
    public final FlightModel model = new FlightModel();
    public final PilotIntent intent = new PilotIntent();
    /** Wind around the player. */
    public final WindSample wind = new WindSample();

    // Timers
    public int ticksInMode;
    public int airTicks;
    public int flightTicks;

    public double brake;
    public double riser;

    public int cutawayHoldTicks;
    /**
     * Starts at 1000 rather than 0; resetFlight leaves it as it is.
     */
    public int ticksSinceSneak = 1000;
    public boolean wingFlown;
    public boolean groundHandling;
    public boolean bigEars;
    /**
     * Starts at 1000, and resetFlight restores that value.
     */
    public int takeoffTicks = 1000;
    public boolean riserLocked;
    public int throttleTicks;
    public int freefallTicks;
    /** Set when a wingsuit was flown; the jump is then logged as a wingsuit jump. */
    public boolean flownWingsuit;
    public double serverMaxSpeed;
    /** Recorded in the jump log as the jump's proximity. */
    public double proximityScore;
    public double proximityGain;
    public int gapCooldown;
    public CanopyTrouble pendingTrouble = CanopyTrouble.NONE;
    public boolean mainCutAway;

    /** NaN until measured. */
    public double heightAboveGround = Double.NaN;
    public double safeDeployHeight = Double.NaN;
    public final DeployAltitudePredictor predictor = new DeployAltitudePredictor();
    /** Y at exit; the logged exit height is measured from it. */
    public double exitY;
    public double maxSpeed;
    public double distance;
    public double lastX;
    public double lastZ;
    public double groundVerticalSpeed;
    public double groundSpeed;
    public LandingGrade lastGrade;
    public long lastLandingTick;

    public CanopySlot deployedSlot = CanopySlot.NONE;

    public long lastStateTick;
    /**
     * Long.MIN_VALUE marks a tick that was never recorded; resetFlight clears none of these tick
     * stamps.
     */
    public long lastFlightTick = Long.MIN_VALUE;

    public long balloonJumpTick = Long.MIN_VALUE;
    /** Game time of the last canopy collision, for the collision cooldown. */
    public long lastCollisionTick = Long.MIN_VALUE;

    public int violationTicks;
    public double wearAccumulator;
    public double serverPrevX;
    public double serverPrevY;
    public double serverPrevZ;
    public double serverPrevHorizontalSpeed;
    /**
     * Fixed buffers of 4 and 15 entries, allocated once; the final fields are never replaced.
     */
    public final double[] observedSink = new double[4];
    public final double[] recentMotion = new double[15];
    public double speedAllowance;
    public int proximityTicks;
    public double thermalBaseY = Double.NaN;
    public int thermalLostTicks;

    /**
     * Leaves airTicks, ticksSinceSneak, wingFlown, throttleTicks, exitY, heightAboveGround,
     * safeDeployHeight, the landing fields, the tick stamps, the wind, the thermal fields and the
     * server movement fields as they were.
     */
    public void resetFlight() {
        mode = FlightMode.NONE;
        slot = CanopySlot.NONE;
        wing = null;
        wingId = null;
        ticksInMode = 0;
        flightTicks = 0;
        brake = 0;
        riser = 0;
        cutawayHoldTicks = 0;
        mainCutAway = false;
        groundHandling = false;
        takeoffTicks = 1000;
        riserLocked = false;
        bigEars = false;
        pendingTrouble = CanopyTrouble.NONE;
        deployedSlot = CanopySlot.NONE;
        maxSpeed = 0;
        distance = 0;
        freefallTicks = 0;
        flownWingsuit = false;
        serverMaxSpeed = 0;
        proximityScore = 0;
        proximityGain = 0;
        gapCooldown = 0;
        speedAllowance = 0;
        // The flight state is reset only in part: deployment through resetDeployment, then bank,
        // control inputs, posture and stall fields one by one. State fields that are neither
        // listed here nor handled by resetDeployment keep their values.
        state.resetDeployment();
        state.bank = 0;
        state.control = 0;
        state.dragControl = 0;
        state.track = 0;
        state.headDown = 0;
        state.stalled = false;
        state.stallTime = 0;
        state.flareBoost = 0;
    }

    public double speed() {
        // Magnitude of the simulated velocity vector.
        return state.velocity.length();
    }

    public static double tickSeconds() {
        // A fixed 20 ticks per second, so each tick lasts 0.05 s.
        return 1.0 / 20.0;
    }
}
