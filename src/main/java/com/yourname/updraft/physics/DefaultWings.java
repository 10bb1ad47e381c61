/*
 * Defines the built-in wing specifications as shared constants, built once when the class loads,
 * plus a list of all of them. Every polar point must pass PolarPoint's check, so a bad value makes
 * class initialisation fail. For every spec except FREEFALL, the four points run from fastest to
 * slowest horizontal speed and the third point has the least sink.
 */
package com.yourname.updraft.physics;

public final class DefaultWings {
    private DefaultWings() {}

    /**
     * Shorthand for a polar point, used only by the constants below.
     */
    private static PolarPoint p(double speed, double sink) { return new PolarPoint(speed, sink); }

    /**
     * Three points have no horizontal speed and the last point has the least sink, unlike every
     * other spec; no stall or response is set.
     */
    public static final WingSpec FREEFALL = WingSpec.builder("freefall", WingKind.BODY)
            .polar(p(0.0, 75.0), p(0, 55), p(0, 55), p(22.0, 40.0))
            .landingForgiveness(1.0).build();

    /**
     * Glide ratio at the second point is only about 0.3 (1.6 / 5.5), and flarePower is zeroed; its
     * 1.45 landing forgiveness is the highest here.
     */
    public static final WingSpec ROUND_CANOPY = WingSpec.builder("round_canopy", WingKind.CANOPY)
            .polar(p(2.4, 5.80), p(1.6, 5.50), p(1.1, 5.35), p(0.7, 5.50))
            .response(0.9, 1.4, 7.0).pitchDamping(1.2).steerDrag(0.08)
            .deployment(0.15, 0.20, 0.20, 2.5, 2.6, 30.0)
            .landingForgiveness(1.45).flarePower(0.0).maxLiftG(1.2).build();

    /**
     * Second-point glide ratio 12.4 / 4.6 ≈ 2.7, against about 2.3 for the reserve and 2.5 for the
     * base canopy.
     */
    public static final WingSpec SPORT_CANOPY = WingSpec.builder("sport_canopy", WingKind.CANOPY)
            .polar(p(16.0, 6.60), p(12.4, 4.60), p(9.0, 3.80), p(4.2, 3.90))
            .stall(4.5, 0.35).response(0.60, 0.50, 55.0).pitchDamping(0.9).steerDrag(0.25)
            .deployment(0.20, 0.20, 0.20, 1.6, 4.0, 25.0)
            .landingForgiveness(1.0).dragLag(1.4).maxLiftG(1.35).build();

    public static final WingSpec RESERVE_CANOPY = WingSpec.builder("reserve_canopy", WingKind.CANOPY)
            .polar(p(14.0, 6.00), p(11.0, 4.80), p(8.0, 4.10), p(4.5, 4.60))
            .stall(5.0, 0.40).response(0.60, 0.55, 45.0).pitchDamping(1.0).steerDrag(0.25)
            .deployment(0.15, 0.20, 0.20, 1.3, 4.5, 10.0)
            .landingForgiveness(1.1).dragLag(1.3).maxLiftG(1.3).build();

    /**
     * Has the smallest first four deployment values among the CANOPY specs, and a last deployment
     * value of 0.
     */
    public static final WingSpec BASE_CANOPY = WingSpec.builder("base_canopy", WingKind.CANOPY)
            .polar(p(13.0, 5.60), p(10.0, 4.00), p(7.5, 3.50), p(4.0, 4.00))
            .stall(4.8, 0.40).response(0.60, 0.50, 50.0).pitchDamping(1.0).steerDrag(0.25)
            .deployment(0.10, 0.15, 0.15, 0.9, 5.0, 0.0)
            .landingForgiveness(1.05).dragLag(1.3).maxLiftG(1.35).build();

    /**
     * Highest first-point speed of the canopies (24 at 11 sink), second-point glide ratio about
     * 2.9, and the lowest landing forgiveness, 0.80.
     */
    public static final WingSpec SWOOP_CANOPY = WingSpec.builder("swoop_canopy", WingKind.CANOPY)
            .polar(p(24.0, 11.0), p(16.0, 5.50), p(12.0, 4.60), p(6.0, 5.20))
            .stall(6.0, 0.30).response(0.45, 0.35, 65.0).pitchDamping(0.7).steerDrag(0.20)
            .deployment(0.25, 0.25, 0.20, 1.6, 4.5, 30.0)
            .landingForgiveness(0.80).dragLag(1.5).maxLiftG(1.5).build();

    /**
     * Second-point glide ratio is 27 / 6.8 ≈ 4.0 here and 31 / 6.2 = 5.0 for PRO_SUIT, which also
     * has smaller response values and pitch damping.
     */
    public static final WingSpec TRACKING_SUIT = WingSpec.builder("tracking_suit", WingKind.WINGSUIT)
            .polar(p(42.0, 13.0), p(27.0, 6.80), p(23.0, 6.20), p(18.0, 7.20))
            .stall(13.0, 0.35).response(0.35, 0.35, 50.0).yawToBank(1.6).pitchDamping(0.9)
            .landingForgiveness(1.0).flarePower(0.15).dragLag(0.3).build();

    public static final WingSpec PRO_SUIT = WingSpec.builder("pro_suit", WingKind.WINGSUIT)
            .polar(p(50.0, 11.0), p(31.0, 6.20), p(26.0, 5.60), p(20.0, 6.80))
            .stall(15.0, 0.30).response(0.22, 0.22, 60.0).yawToBank(2.0).pitchDamping(0.6)
            .landingForgiveness(1.0).flarePower(0.10).dragLag(0.3).build();

    /**
     * The three gliders get flatter in order, with second-point glide ratios of about 7.1, 10.4
     * and 13.3, and their first two response values shrink in the same order.
     */
    public static final WingSpec BAMBOO_GLIDER = WingSpec.builder("bamboo_glider", WingKind.GLIDER)
            .polar(p(20.0, 3.60), p(12.0, 1.70), p(10.0, 1.50), p(8.5, 1.90))
            .stall(8.0, 0.40).response(0.45, 0.60, 40.0).yawToBank(1.2).pitchDamping(1.0)
            .landingForgiveness(1.15).flarePower(0.30).dragLag(0.5).build();

    public static final WingSpec CANVAS_GLIDER = WingSpec.builder("canvas_glider", WingKind.GLIDER)
            .polar(p(22.0, 3.20), p(12.5, 1.20), p(10.5, 1.00), p(9.0, 1.40))
            .stall(8.4, 0.40).response(0.40, 0.50, 45.0).yawToBank(1.4).pitchDamping(1.0)
            .landingForgiveness(1.05).flarePower(0.30).dragLag(0.5).build();

    public static final WingSpec BREEZE_GLIDER = WingSpec.builder("breeze_glider", WingKind.GLIDER)
            .polar(p(25.0, 3.00), p(14.0, 1.05), p(11.5, 0.95), p(9.5, 1.30))
            .stall(8.8, 0.40).response(0.32, 0.40, 50.0).yawToBank(1.6).pitchDamping(1.0)
            .landingForgiveness(1.0).flarePower(0.30).dragLag(0.5).build();

    /**
     * Second-point glide ratio 10.5 / 1.2 = 8.75, with the first three deployment values at zero.
     */
    public static final WingSpec PARAGLIDER = WingSpec.builder("paraglider", WingKind.PARAGLIDER)
            .polar(p(14.0, 1.60), p(10.5, 1.20), p(8.5, 1.00), p(6.5, 1.40))
            .stall(6.2, 0.35).response(0.50, 0.80, 40.0).pitchDamping(1.0).steerDrag(0.30)
            .deployment(0.0, 0.0, 0.0, 2.0, 2.5, 0.0)
            .landingForgiveness(1.25).dragLag(0.8).maxLiftG(1.8).build();

    /**
     * Same polar, stall, response, damping, steer drag and deployment as PARAGLIDER, plus
     * massFactor 1.15 and thrust 3.80, with forgiveness 1.20 instead of 1.25.
     */
    public static final WingSpec PARAMOTOR = WingSpec.builder("paramotor", WingKind.PARAGLIDER)
            .polar(p(14.0, 1.60), p(10.5, 1.20), p(8.5, 1.00), p(6.5, 1.40))
            .stall(6.2, 0.35).response(0.50, 0.80, 40.0).pitchDamping(1.0).steerDrag(0.30)
            .massFactor(1.15)
            .deployment(0.0, 0.0, 0.0, 2.0, 2.5, 0.0)
            .landingForgiveness(1.20).thrust(3.80).dragLag(0.8).maxLiftG(1.8).build();

    /**
     * Returns a fresh array of every constant above on each call, so a caller may reorder or
     * change it without affecting other callers.
     */
    public static WingSpec[] all() {
        return new WingSpec[]{
                FREEFALL, ROUND_CANOPY, SPORT_CANOPY, RESERVE_CANOPY, BASE_CANOPY, SWOOP_CANOPY,
                TRACKING_SUIT, PRO_SUIT, BAMBOO_GLIDER, CANVAS_GLIDER, BREEZE_GLIDER,
                PARAGLIDER, PARAMOTOR
        };
    }
}
