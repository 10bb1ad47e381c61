/*
 * Holds the tuning of one wing as an immutable value. A Builder collects raw numbers, with
 * defaults for everything but the id, kind, polar points and stall speed. build() hands the
 * Builder to the private constructor, which null-checks the references, bounds each number and
 * converts the two angle settings from degrees to radians. The four polar points are also passed,
 * in fast, trim, minSink, slow order, to a new AeroPolar that polar() returns.
 */
package com.yourname.updraft.physics;

import java.util.Objects;

/**
 * Immutable description of a wing: its aerodynamic polar plus the response, deployment, landing,
 * thrust and drag tuning values. Values are clamped to sane ranges on build; bank and heading
 * jitter are given in degrees to the builder and stored in radians.
 */
public final class WingSpec {

    private final String id;
    private final WingKind kind;
    private final PolarPoint fast;
    private final PolarPoint trim;
    private final PolarPoint minSink;
    private final PolarPoint slow;
    private final double stallSpeed;
    private final double stallLift;
    private final double controlTau;
    private final double bankTau;
    private final double maxBank;
    private final double yawToBank;
    private final double pitchDamping;
    private final double massFactor;
    private final double steerDrag;
    private final double pilotChuteTime;
    private final double bagTime;
    private final double lineStretchTime;
    private final double inflationTime;
    private final double maxOpeningG;
    private final double openingHeadingJitter;
    private final double landingForgiveness;
    private final double thrustAccel;
    private final double flarePower;
    private final double dragLag;
    private final double maxLiftG;
    private final AeroPolar polar;

    private WingSpec(Builder b) {
        // Null checks run at build time, not in builder(). A null id or kind throws
        // NullPointerException from build(), and so does skipping polar(...), which leaves all
        // four points null.
        this.id = Objects.requireNonNull(b.id);
        this.kind = Objects.requireNonNull(b.kind);
        this.fast = Objects.requireNonNull(b.fast);
        this.trim = Objects.requireNonNull(b.trim);
        this.minSink = Objects.requireNonNull(b.minSink);
        this.slow = Objects.requireNonNull(b.slow);
        // Negative values become 0. The Builder default is also 0, so a wing built without
        // stall(...) has a stall speed of 0.
        this.stallSpeed = Math.max(0.0, b.stallSpeed);
        this.stallLift = MathUtil.clamp(b.stallLift, 0.0, 1.0);
        this.controlTau = Math.max(0.0, b.controlTau);
        this.bankTau = Math.max(0.0, b.bankTau);
        // Clamped in degrees before conversion: a maxBankDeg of 90 becomes 80 and is stored as
        // about 1.396 rad, while the default 45 is stored as about 0.785 rad.
        this.maxBank = Math.toRadians(MathUtil.clamp(b.maxBankDeg, 0.0, 80.0));
        this.yawToBank = Math.max(0.0, b.yawToBank);
        this.pitchDamping = Math.max(0.0, b.pitchDamping);
        // Bounded to a factor of four either way: 10 becomes 4.0 and 0.1 becomes 0.25.
        this.massFactor = MathUtil.clamp(b.massFactor, 0.25, 4.0);
        this.steerDrag = Math.max(0.0, b.steerDrag);
        this.pilotChuteTime = Math.max(0.0, b.pilotChuteTime);
        this.bagTime = Math.max(0.0, b.bagTime);
        this.lineStretchTime = Math.max(0.0, b.lineStretchTime);
        // Unlike the other phase times, which may be 0, inflation has a 0.05 floor, so an
        // inflation time of 0 or less is stored as 0.05.
        this.inflationTime = Math.max(0.05, b.inflationTime);
        // The opening limit is at least 1, so a maxG of 0.5 is raised to 1.0.
        this.maxOpeningG = Math.max(1.0, b.maxOpeningG);
        // Negative jitter is floored at 0 degrees before conversion; 10 degrees is stored as about
        // 0.1745 rad.
        this.openingHeadingJitter = Math.toRadians(Math.max(0.0, b.openingHeadingJitterDeg));
        this.landingForgiveness = MathUtil.clamp(b.landingForgiveness, 0.25, 4.0);
        this.thrustAccel = Math.max(0.0, b.thrustAccel);
        this.flarePower = MathUtil.clamp(b.flarePower, 0.0, 3.0);
        this.dragLag = MathUtil.clamp(b.dragLag, 0.0, 5.0);
        this.maxLiftG = Math.max(0.0, b.maxLiftG);
        // Built last, from the instance fields checked above, so the polar always gets four
        // non-null points.
        this.polar = new AeroPolar(fast, trim, minSink, slow);
    }

    public static Builder builder(String id, WingKind kind) {
        return new Builder(id, kind);
    }

    public String id() { return id; }
    public WingKind kind() { return kind; }
    public PolarPoint fast() { return fast; }
    public PolarPoint trim() { return trim; }
    public PolarPoint minSink() { return minSink; }
    public PolarPoint slow() { return slow; }
    public double stallSpeed() { return stallSpeed; }
    public double stallLift() { return stallLift; }
    public double controlTau() { return controlTau; }
    public double bankTau() { return bankTau; }
    /**
     * Returned in radians, not the degrees the builder takes.
     */
    public double maxBank() { return maxBank; }
    public double yawToBank() { return yawToBank; }
    public double pitchDamping() { return pitchDamping; }
    public double massFactor() { return massFactor; }
    public double steerDrag() { return steerDrag; }
    public double pilotChuteTime() { return pilotChuteTime; }
    public double bagTime() { return bagTime; }
    public double lineStretchTime() { return lineStretchTime; }
    public double inflationTime() { return inflationTime; }
    public double maxOpeningG() { return maxOpeningG; }
    /**
     * Returned in radians, not the degrees the builder takes.
     */
    public double openingHeadingJitter() { return openingHeadingJitter; }
    public double landingForgiveness() { return landingForgiveness; }
    public double thrustAccel() { return thrustAccel; }
    public double flarePower() { return flarePower; }
    public double dragLag() { return dragLag; }
    public double maxLiftG() { return maxLiftG; }
    public AeroPolar polar() { return polar; }

    /** Sum of the phase durations before inflation begins (pilot chute, bag, line stretch). */
    public double timeToInflationStart() {
        // With the builder defaults this is 0.4 + 0.4 + 0.3 = 1.1. Each term is already floored at
        // 0, so the sum is never negative. inflationTime is not part of it.
        return pilotChuteTime + bagTime + lineStretchTime;
    }

    /**
     * Setters store raw, unchecked values, so out-of-range numbers survive until build(). A later
     * call overwrites an earlier one, and each build() reads the current fields into a new
     * WingSpec.
     */
    public static final class Builder {
        private final String id;
        private final WingKind kind;
        private PolarPoint fast;
        private PolarPoint trim;
        private PolarPoint minSink;
        private PolarPoint slow;
        private double stallSpeed;
        private double stallLift = 0.35;
        private double controlTau = 0.4;
        private double bankTau = 0.6;
        private double maxBankDeg = 45.0;
        private double yawToBank = 0.0;
        private double pitchDamping = 0.8;
        private double massFactor = 1.0;
        private double steerDrag = 0.0;
        private double pilotChuteTime = 0.4;
        private double bagTime = 0.4;
        private double lineStretchTime = 0.3;
        private double inflationTime = 1.8;
        private double maxOpeningG = 4.0;
        private double openingHeadingJitterDeg = 0.0;
        private double landingForgiveness = 1.0;
        private double thrustAccel = 0.0;
        private double flarePower = 0.0;
        private double dragLag = 0.0;
        private double maxLiftG = 0.0;

        private Builder(String id, WingKind kind) {
            this.id = id;
            this.kind = kind;
        }

        /**
         * This is the only way to set the points, and build() requires all four to be non-null.
         */
        public Builder polar(PolarPoint fast, PolarPoint trim, PolarPoint minSink, PolarPoint slow) {
            this.fast = fast; this.trim = trim; this.minSink = minSink; this.slow = slow;
            return this;
        }
        /**
         * build() clamps liftFraction to 0..1. If this is never called, speed stays 0 and the
         * fraction stays 0.35.
         */
        public Builder stall(double speed, double liftFraction) {
            this.stallSpeed = speed; this.stallLift = liftFraction;
            return this;
        }
        /**
         * maxBankDeg is in degrees; build() clamps it to 0..80 before converting it.
         */
        public Builder response(double controlTau, double bankTau, double maxBankDeg) {
            this.controlTau = controlTau; this.bankTau = bankTau; this.maxBankDeg = maxBankDeg;
            return this;
        }
        public Builder yawToBank(double v) { this.yawToBank = v; return this; }
        public Builder pitchDamping(double v) { this.pitchDamping = v; return this; }
        public Builder massFactor(double v) { this.massFactor = v; return this; }
        public Builder steerDrag(double v) { this.steerDrag = v; return this; }
        /**
         * headingJitterDeg is the only angle here. At build, an inflation below 0.05 and a maxG
         * below 1 are raised to those floors, and the three phase times feed
         * timeToInflationStart().
         */
        public Builder deployment(double pilotChute, double bag, double lineStretch, double inflation,
                double maxG, double headingJitterDeg) {
            this.pilotChuteTime = pilotChute; this.bagTime = bag; this.lineStretchTime = lineStretch;
            this.inflationTime = inflation; this.maxOpeningG = maxG; this.openingHeadingJitterDeg = headingJitterDeg;
            return this;
        }
        public Builder landingForgiveness(double v) { this.landingForgiveness = v; return this; }
        public Builder thrust(double v) { this.thrustAccel = v; return this; }
        public Builder flarePower(double v) { this.flarePower = v; return this; }
        /**
         * build() clamps this to 0..5.
         */
        public Builder dragLag(double seconds) { this.dragLag = seconds; return this; }
        public Builder maxLiftG(double g) { this.maxLiftG = g; return this; }

        public WingSpec build() { return new WingSpec(this); }
    }
}
