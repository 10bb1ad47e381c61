package com.yourname.updraft.client.render;

import com.yourname.updraft.flight.CanopySlot;
import com.yourname.updraft.flight.FlightMode;
import com.yourname.updraft.gear.CanopyColors;
import com.yourname.updraft.gear.WingDefinition;
import com.yourname.updraft.physics.CanopyTrouble;
import com.yourname.updraft.physics.DeployPhase;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * A snapshot of the flight state the rendering code needs for one rendered player in one frame.
 */
@Environment(EnvType.CLIENT)
public final class FlightRenderData {
    public final FlightMode mode;
    public final CanopySlot slot;
    public final DeployPhase phase;
    /** Ticks spent in the current {@link #phase}. */
    public final float phaseTicks;

    /**
     * control is positive for brakes and negative for risers; brakeLeft, brakeRight and risers
     * split it by sign.
     */
    public final float inflation, bank, control, track, headDown, pathPitch, speed;
    public final float ageInTicks;
    public final boolean stalled;

    /** Sideways steering input; its sign picks the side that {@link #brakeLeft}/{@link #brakeRight} pull. */
    public final float steer;
    public final WingDefinition.Visual visual;
    public final CanopyColors wingColors, rigColors, suitColors;
    /** The glider visual being carried, or null when none is. */
    public final WingDefinition.Visual carriedGlider;
    /** Colors for {@link #carriedGlider}. */
    public final CanopyColors carriedGliderColors;
    /** 0 = wings tucked, 1 = fully spread. */
    public final float wingsSpread;
    public final float suitWing;
    public final CanopyTrouble trouble;
    public final float troubleSide;
    public final boolean bigEars;
    /** Resting on the ground. */
    public final boolean ground;
    public final boolean motor;
    public final boolean throttle;

    /**
     * Package-private, so snapshots are built only within this package. Every field is final, so a
     * snapshot reads the same between applyBody and undoBody.
     */
    FlightRenderData(FlightMode mode, CanopySlot slot, DeployPhase phase, float phaseTicks, float inflation, float bank,
                     float control, float steer, float track, float headDown, float pathPitch, float speed,
                     float ageInTicks, boolean stalled, WingDefinition.Visual visual,
                     CanopyColors wingColors,
                     CanopyColors rigColors, CanopyColors suitColors,
                     WingDefinition.Visual carriedGlider,
                     CanopyColors carriedGliderColors, float wingsSpread, float suitWing, CanopyTrouble trouble,
                     float troubleSide, boolean bigEars, boolean ground, boolean motor, boolean throttle) {
        this.mode = mode;
        this.slot = slot;
        this.phase = phase;
        this.phaseTicks = phaseTicks;
        this.inflation = inflation;
        this.bank = bank;
        this.control = control;
        this.steer = steer;
        this.track = track;
        this.headDown = headDown;
        this.pathPitch = pathPitch;
        this.speed = speed;
        this.ageInTicks = ageInTicks;
        this.stalled = stalled;
        this.visual = visual;
        this.wingColors = wingColors;
        this.rigColors = rigColors;
        this.suitColors = suitColors;
        this.carriedGlider = carriedGlider;
        this.carriedGliderColors = carriedGliderColors;
        this.wingsSpread = wingsSpread;
        this.suitWing = suitWing;
        this.trouble = trouble;
        this.troubleSide = troubleSide;
        this.bigEars = bigEars;
        this.ground = ground;
        this.motor = motor;
        this.throttle = throttle;
    }

    /** Whether the rider should render in a flight pose at all. */
    public boolean flying() { return mode.active(); }

    /** Left brake line pulled -- braking plus the pull itself when steering left, capped at 1. */
    public float brakeLeft() {
        // With control 0.5 and steer -0.8 this is 0.5 + 0.64 = 1.14, capped to 1. Negative control
        // adds nothing here.
        return Math.min(1f, Math.max(0f, control) + Math.max(0f, -steer) * 0.8f);
    }
    /** Right brake line pulled -- braking plus the pull itself when steering right, capped at 1. */
    public float brakeRight() {
        // Only steering to the right adds to this side; steer 0.5 with control 0 gives 0.4.
        return Math.min(1f, Math.max(0f, control) + Math.max(0f, steer) * 0.8f);
    }

    /** How far the risers are pulled: the negative part of {@link #control}. */
    public float risers() { return Math.max(0f, -control); }
}
