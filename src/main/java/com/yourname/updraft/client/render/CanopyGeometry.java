package com.yourname.updraft.client.render;

import com.yourname.updraft.flight.FlightMode;
import com.yourname.updraft.gear.CanopyColors;
import com.yourname.updraft.gear.WingDefinition;
import com.yourname.updraft.physics.CanopyTrouble;
import com.yourname.updraft.physics.DeployPhase;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;

/**
 * Mesh generators for every canopy and line shape. Each shape is built as a grid of vertices
 * stitched into quads, each quad mapped into a UV region of the wing atlas.
 *
 * <p>Conventions: Y is up and Z runs from the leading edge toward the trailing edge. Positions are
 * relative to the pilot attachment points passed in.
 */
@Environment(EnvType.CLIENT)
public final class CanopyGeometry {
    /**
     * Holds only static mesh builders, so it is never instantiated.
     */
    private CanopyGeometry() {}

    /** Atlas region for the canopy's top surface. */
    public static final QuadWriter.Region TOP = new QuadWriter.Region(0, 0, 32, 32);
    public static final QuadWriter.Region BOTTOM = new QuadWriter.Region(32, 0, 64, 32);
    public static final QuadWriter.Region RIB = new QuadWriter.Region(0, 32, 32, 48);
    public static final QuadWriter.Region MOUTH = new QuadWriter.Region(32, 32, 48, 48);
    public static final QuadWriter.Region LINE = new QuadWriter.Region(48, 32, 52, 36);
    public static final QuadWriter.Region SLIDER = new QuadWriter.Region(52, 32, 64, 44);
    public static final QuadWriter.Region PILOT_CHUTE = new QuadWriter.Region(0, 48, 16, 64);
    public static final QuadWriter.Region BAG = new QuadWriter.Region(16, 48, 32, 64);
    public static final QuadWriter.Region GORE = new QuadWriter.Region(32, 48, 48, 64);
    public static final QuadWriter.Region WEBBING = new QuadWriter.Region(48, 48, 64, 56);
    public static final QuadWriter.Region TUBE = new QuadWriter.Region(48, 56, 64, 64);

    /** Suspension line color. */
    private static final int LINE_COLOR = 0xFF55524C;
    /** Steering line color. */
    private static final int BRAKE_LINE_COLOR = 0xFFD9D2C4;
    private static final float LINE_WIDTH = 0.022F;

    /** Chordwise stations of the airfoil section, 0 at the leading edge, 1 at the trailing edge. */
    private static final float[] STATIONS = {0.00F, 0.05F, 0.16F, 0.32F, 0.52F, 0.76F, 1.00F};
    /** Upper surface thickness at each station (fraction of the maximum thickness). */
    private static final float[] TOP_SHAPE = {0.00F, 0.52F, 0.86F, 1.00F, 0.86F, 0.50F, 0.06F};
    /** Lower surface depth at each station (fraction of the maximum thickness). */
    private static final float[] BOTTOM_SHAPE = {0.00F, 0.20F, 0.27F, 0.24F, 0.17F, 0.08F, 0.00F};

    /**
     * Attachment points on the posed pilot that the canopy's lines run to.
     */
    @Environment(EnvType.CLIENT)
    public record Pilot(
            float[] leftRiser,
            float[] rightRiser,
            float[] leftHand,
            float[] rightHand,
            float[] container,
            /** True in first person: the slider and riser webbing are skipped. */
            boolean firstPerson) {
    }

    /**
     * A ram-air canopy with its lines, slider and pilot chute; also used while dragged, with the
     * inflation held at a fixed fraction.
     */
    public static void ramAir(QuadWriter w, FlightRenderData d, Pilot p, boolean paraglider) {
        final WingDefinition.Visual vs = d.visual;
        final CanopyColors c = d.wingColors;
        // At least three cells, so the rib grid always has four or more rows and the angle step
        // divides by a non-zero count.
        final int cells = Math.max(3, vs.cells());

        // --- Inflation -------------------------------------------------------------------------
        final float phaseInflation = d.phase == DeployPhase.OPEN || d.phase == DeployPhase.NONE
                ? 1.0F : class_3532.method_15363(d.inflation, 0.0F, 1.0F);
        // Being dragged overrides the deploy phase and always draws the canopy at a fixed 55%
        // inflation.
        final float inflation = d.mode == FlightMode.DRAGGED ? 0.55F : phaseInflation;
        final float age = d.ageInTicks;

        // --- Planform -------------------------------------------------------------------------
        final float span = (float) vs.span() * (0.28F + 0.72F * inflation);
        final float chordBase = (float) vs.chord() * (0.55F + 0.45F * inflation);
        final float maxThickness = chordBase * (paraglider ? 0.11F : 0.15F) * (0.3F + 0.7F * inflation);
        final float archPower = paraglider ? 1.55F : 1.0F;
        // A less inflated canopy curls into a tighter arc.
        final float arch = archPower * (1.0F + 1.3F * (1.0F - inflation));

        // Crown height above the risers grows with inflation.
        final float risersMidY = (p.leftRiser[1] + p.rightRiser[1]) * 0.5F;
        // The crown sits 78% of the line length above the risers when uninflated and the full line
        // length when inflated.
        float crownY = risersMidY + (float) vs.lineLength() * (0.78F + 0.22F * inflation);
        if (d.stalled) crownY -= 0.4F; // Deep stall pancakes the crown toward the risers.

        // The crown circle that defines the strip centre line: each cell's chord is tangent to it.
        final float radius = span / arch; // Radian span == the arch length used below.
        final float leadZ = -chordBase * 0.42F;

        // --- Brakes ----------------------------------------------------------------------------
        float brakeL = d.brakeLeft();
        float brakeR = d.brakeRight();

        final float risers = d.risers();
        // Trailing-edge flutter grows with speed.
        final float flutter = Math.min(1.0F, d.speed / 25.0F);

        // --- Sketch the ribs -------------------------------------------------------------------
        // top/bottom[rib][station] -> position on the upper and lower surface.
        final int rows = cells + 1;
        final int sections = STATIONS.length;
        // One vector per rib row and chord station, filled entirely by the loop below before any
        // quad reads it.
        final float[][][] top = new float[rows][sections][];
        final float[][][] bottom = new float[rows][sections][];

        for (int row = 0; row < rows; row++) {
            // Rows are spread evenly from -arch/2 to +arch/2. With 4 cells and arch 1.0 that gives
            // -0.5, -0.25, 0, 0.25 and 0.5, and the arc length radius × arch equals the span.
            final float theta = -arch * 0.5F + arch * row / cells;
            final float cx = class_3532.method_15374(theta);
            final float cy = class_3532.method_15362(theta);
            float rowX = radius * cx;
            // (rowX, rowY) is the circle centre at (0, crownY - radius) plus radius × (cx, cy).
            float rowY = crownY - radius + radius * cy;

            // Collapses and big ears fold parts of the span.
            final float span01 = class_3532.method_15363(rowX / (span * 0.5F), -1.0F, 1.0F);
            float fold = folded(d, span01);
            // Folded ribs pull inward toward the middle and drop.
            rowX *= 1.0F - 0.35F * fold;
            rowY -= fold * chordBase * 0.7F + fold * 0.15F * class_3532.method_15374(age * 1.7F + row);
            // Blends the two brake inputs across the span. The result is weighted 0.55 at the
            // centre and rises to 1.0 at either tip, so the tips respond most.
            final float brake = class_3532.method_16439((span01 + 1.0F) * 0.5F, brakeL, brakeR)
                    * (0.55F + 0.45F * Math.abs(span01));
            // A fully folded rib keeps 15% of its thickness, so the surfaces never coincide.
            final float thicknessK = 1.0F - 0.85F * fold;
            final float inside = (1.0F - inflation) * 0.35F * class_3532.method_15374(age * 0.9F + row * 1.7F);

            for (int s = 0; s < sections; s++) {
                final float chord01 = STATIONS[s];
                final float localZ = leadZ + chord01 * chordBase;
                // Brakes pull the trailing 45% of the strip down; risers pull the nose down.
                final float tailPull = (float) Math.pow(Math.max(0.0F, (chord01 - 0.55F) / 0.45F), 1.5);
                float dropY = tailPull * brake * 0.38F * chordBase
                        + Math.max(0.0F, (0.3F - chord01) / 0.3F) * risers * 0.14F * chordBase
                        // Speed flutter on the trailing edge.
                        + tailPull * 0.03F * flutter * class_3532.method_15374(age * 2.7F + row * 2.3F)
                        - inside * (0.3F + chord01);

                final float t = maxThickness * thicknessK;
                // Both surfaces subtract the same drop, so brakes, risers and flutter bend the
                // whole section without changing its thickness.
                final float topY = t * TOP_SHAPE[s] - dropY;
                final float botY = -t * BOTTOM_SHAPE[s] - dropY;

                // Offsets along (cx, cy), the direction from the circle centre to this rib, so
                // thickness stands out from the arc rather than straight up.
                top[row][s] = QuadWriter.vec(rowX + cx * topY, rowY + cy * topY, localZ);
                bottom[row][s] = QuadWriter.vec(rowX + cx * botY, rowY + cy * botY, localZ);
            }
        }

        // --- Cloth cells -----------------------------------------------------------------------
        for (int cell = 0; cell < cells; cell++) {
            // Cell i spans rib rows i and i + 1.
            final int color = c.colorOf(cell, cells, 0);
            final int topColor = QuadWriter.shade(color, 1.0F);
            final int undersideColor = QuadWriter.shade(color, 0.86F);

            for (int s = 0; s < sections - 1; s++) {
                final float au = STATIONS[s];
                final float bu = STATIONS[s + 1];
                // Top surface.
                w.quad(top[cell][s], top[cell + 1][s], top[cell + 1][s + 1], top[cell][s + 1],
                        TOP, 0, au, 1, au, 1, bu, 0, bu, topColor);
                // Underside: reversed winding so it faces down.
                w.quad(bottom[cell][s + 1], bottom[cell + 1][s + 1], bottom[cell + 1][s], bottom[cell][s],
                        BOTTOM, 0, bu, 1, bu, 1, au, 0, au, undersideColor);
            }

            // Leading edge mouth and the nose cap.
            w.quad(top[cell][1], top[cell + 1][1], bottom[cell + 1][1], bottom[cell][1],
                    MOUTH, QuadWriter.shade(color, 0.55F));
            // The nose cap covers stations 0 to 1. Its V range stops at 0.05 to match STATIONS[1].
            w.quad(top[cell][0], top[cell + 1][0], top[cell + 1][1], top[cell][1],
                    TOP, 0, 0, 1, 0, 1, 0.05F, 0, 0.05F, topColor);
        }

        // --- Ribs: a string of shaded plates stitching top to bottom at every cell boundary ---
        for (int row = 0; row < rows; row++) {
            final int ribColor = QuadWriter.shade(
                    c.colorOf(Math.min(row, cells - 1), cells, 0), 0.7F);
            for (int s = 0; s < sections - 1; s++) {
                final float au = STATIONS[s];
                final float bu = STATIONS[s + 1];
                w.quad(top[row][s], top[row][s + 1], bottom[row][s + 1], bottom[row][s],
                        RIB, au, 0, bu, 0, bu, 1, au, 1, ribColor);
            }
        }

        // --- Slider: slides down toward the risers as the canopy inflates ----------------------
        final float sliderY = class_3532.method_16439(inflation, crownY - 1.0F, risersMidY + 0.55F);
        if (!paraglider && !p.firstPerson()) {
            final float s = 0.32F;
            w.quad(QuadWriter.vec(-s, sliderY, -s), QuadWriter.vec(s, sliderY, -s),
                    QuadWriter.vec(s, sliderY, s), QuadWriter.vec(-s, sliderY, s), SLIDER, 0xFFE8E4DC);
        }

        // --- Suspension lines ------------------------------------------------------------------
        // Lines from three stations of every rib to the riser on its side. A line twist runs
        // everything to a single turn point above the risers instead.
        final int[] ranks = {1, 3, 5}; // Draw a third of the ropes — readable, cheap.
        final float[] scratch = new float[3];
        final boolean twist = d.trouble == CanopyTrouble.LINE_TWIST;
        final float[] turnPoint = QuadWriter.vec(
                (p.leftRiser[0] + p.rightRiser[0]) * 0.5F, risersMidY + 1.4F,
                (p.leftRiser[2] + p.rightRiser[2]) * 0.5F);

        if (twist) {
            // The twist itself: three strands corkscrew from the risers up to the turn point.
            for (int strand = 0; strand < 3; strand++) {
                float[] prev = p.leftRiser;
                for (int seg = 1; seg <= 6; seg++) {
                    final float f = seg / 6.0F;
                    final float wiggle = f * 6.2831855F * 1.5F + strand * 2.1F + age * 0.4F;
                    // The strands make 1.5 turns over six segments, offset 2.1 radians from each
                    // other. Their radius narrows from 0.12 to 0.036 at the turn point.
                    final float reach = 0.12F * (1.0F - f * 0.7F);
                    float[] point = QuadWriter.lerp(f, QuadWriter.lerp(0.5F, p.leftRiser, p.rightRiser),
                            turnPoint);
                    point[0] += class_3532.method_15362(wiggle) * reach;
                    point[2] += class_3532.method_15374(wiggle) * reach;
                    // The first segment starts at the right riser for the middle strand and at the
                    // left riser for the other two. Later segments chain from the previous point.
                    w.line(seg == 1 ? (strand == 1 ? p.rightRiser : p.leftRiser) : prev, point,
                            0.0352F, LINE, LINE_COLOR);
                    prev = point;
                }
            }
        }

        for (int row = 0; row < rows; row++) {
            // The side is chosen by the sign of the rib's leading-edge x. A rib exactly on the
            // centre line alternates by row parity so both risers take some.
            final boolean leftSide = top[row][0][0] < 0.0F || (top[row][0][0] == 0.0F && row % 2 == 0);
            final float[] riserEnd = twist ? turnPoint : (leftSide ? p.leftRiser : p.rightRiser);

            for (int ci : ranks) {
                w.line(bottom[row][ci], riserEnd, LINE_WIDTH, LINE, LINE_COLOR);
            }
            // Steering lines are drawn only from ribs more than 12% of the span off centre, and
            // never during a twist.
            if (!twist && Math.abs(top[row][0][0]) > span * 0.12F) {
                // The steering line runs to the pilot's hand.
                float[] hand = leftSide ? p.leftHand : p.rightHand;
                w.line(bottom[row][sections - 1], hand, 0.0176F, LINE, BRAKE_LINE_COLOR);
            }
        }

        // --- Riser webbing: short straps running up from the risers ---------------------------
        if (!p.firstPerson()) {
            QuadWriter.set(scratch, p.leftRiser[0], p.leftRiser[1] + 0.5F, p.leftRiser[2]);
            // scratch is overwritten for the second strap, so each line gets its own copy.
            w.line(p.leftRiser, scratch.clone(), 0.060F, WEBBING, 0xFFFFFFFF);
            QuadWriter.set(scratch, p.rightRiser[0], p.rightRiser[1] + 0.5F, p.rightRiser[2]);
            w.line(p.rightRiser, scratch.clone(), 0.060F, WEBBING, 0xFFFFFFFF);
        }

        // --- Pilot chute above the crown and its bridle ----------------------------------------
        if (!paraglider) {
            // The middle rib at station 3 (chord 0.32), where TOP_SHAPE peaks at 1.0, is the
            // highest point of the crown.
            final float[] crownTop = top[rows / 2][3];
            // Floats 1.8 higher when uninflated and settles to 0.05 above the crown when fully
            // open.
            float pcY = crownTop[1] + 0.05F + (1.0F - inflation) * 1.8F;
            pilotChute(w, QuadWriter.vec(crownTop[0], pcY, crownTop[2] + 0.4F + (1.0F - inflation) * 0.6F),
                    0.30F + 0.15F * (1.0F - inflation), d.ageInTicks);
            w.line(crownTop, QuadWriter.vec(crownTop[0], pcY, crownTop[2] + 0.4F + (1.0F - inflation) * 0.6F), LINE_WIDTH, LINE, 0xFFE0DCD4);
        }
    }

    /**
     * how much cloth is down off the inflated envelope near this spanwise column, 0 (inflated) to
     * 1 (flat cloth). Big ears spill the tips on request.
     */
    private static float folded(FlightRenderData d, float span01) {
        // troubleSide's sign picks which half is affected; cells on the other half get a
        // non-positive side and stay unfolded.
        final float side = span01 * d.troubleSide; // Positive: this side's cells.
        float fold = switch (d.trouble) {
            // A partial collapse starts folding at 10% of the half-span and is complete by 55%. A
            // full collapse starts at 40% and is complete by 85%.
            case PARTIAL -> side > 0.0F ? smooth(0.10F, 0.55F, side) : 0.0F;
            case COLLAPSE -> side > 0.0F ? smooth(0.40F, 0.85F, side) : 0.0F;
            default -> 0.0F;
        };
        if (d.bigEars) {
            // Ears fold both tips from 62% outward. The larger of the two folds wins.
            fold = Math.max(fold, smooth(0.62F, 0.90F, Math.abs(span01)));
        }
        return fold;
    }

    private static float smooth(float edge0, float edge1, float x) {
        // edge0 and edge1 must differ or this divides by zero. x midway between them gives 0.5.
        final float f = class_3532.method_15363((x - edge0) / (edge1 - edge0), 0.0F, 1.0F);
        return f * f * (3.0F - 2.0F * f);
    }

    /**
     * The round canopy: a dome of gores around an apex vent, open below. Built from concentric
     * rings so it works from a mesh caught mid-inflation all the way up.
     */
    public static void round(QuadWriter w, FlightRenderData d, Pilot p) {
        final WingDefinition.Visual vs = d.visual;
        final CanopyColors c = d.wingColors;
        // At least eight gores, so the 3/8 and 5/8 brake points below are distinct skirt indices.
        final int gores = Math.max(8, vs.cells());
        final int rings = 6;
        final float inflation = d.phase == DeployPhase.OPEN || d.phase == DeployPhase.NONE
                ? 1.0F : class_3532.method_15363(d.inflation, 0.0F, 1.0F);
        final float age = d.ageInTicks;

        final float breathe = 1.0F + 0.035F * class_3532.method_15374(age * 0.26F) * inflation;
        // The breathing pulses the radius up while dividing the dome height, so the bowl flattens
        // as it widens. The pulse fades out with inflation.
        final float radius = (float) (vs.span() * 0.5) * (0.16F + 0.84F * inflation) * breathe;
        final float risersMidY = (p.leftRiser[1] + p.rightRiser[1]) * 0.5F;
        // The skirt rides the lines but the dome billows up proud of them — a floating bowl.
        final float skirtY = risersMidY + (float) vs.lineLength() * (0.85F + 0.15F * inflation);
        final float domeHeight = (float) vs.span() * 0.38F * (0.75F + 0.25F * inflation) / breathe;

        final float ventRatio = 0.07F; // The apex vent - every round canopy has one.
        // One extra gore column repeats angle 2π as angle 0, closing the seam without wrapping
        // indices.
        final float[][][] ring = new float[gores + 1][rings + 1][];
        for (int g = 0; g <= gores; g++) {
            final float phi = 6.2831855F * g / gores;
            // The less inflated, the messier the mesh: shimmer the rings a little.
            final float shimmer = (1.0F - inflation) * 0.25F * class_3532.method_15374(age * 1.1F + g * 2.1F);
            for (int r = 0; r <= rings; r++) {
                final float u = r / (float) rings; // 0 at the skirt, 1 at the crown.
                // Runs from 1 at the skirt to ventRatio at the crown, so the top ring keeps an
                // open vent rather than closing to a point.
                final float a = (1.0F - u) * (1.0F - ventRatio) + ventRatio;
                final float ringRadius = radius * class_3532.method_15374(a * 1.5707964F)
                        * (1.0F + shimmer * (1.0F - u));
                final float y = skirtY + domeHeight * (1.0F - class_3532.method_15362((1.0F - a) * 1.5707964F))
                        + domeHeight * u * 0.25F;
                ring[g][r] = QuadWriter.vec(
                        class_3532.method_15374(phi) * ringRadius, y, class_3532.method_15362(phi) * ringRadius);
            }
        }

        for (int g = 0; g < gores; g++) {
            final int color = c.colorOf(g, gores, 0);
            for (int r = 0; r < rings; r++) {
                final float v0 = r / (float) rings;
                final float v1 = (r + 1) / (float) rings;
                w.quad(ring[g][r], ring[g + 1][r], ring[g + 1][r + 1], ring[g][r + 1],
                        GORE, 0, 1 - v0, 1, 1 - v0, 1, 1 - v1, 0, 1 - v1,
                        QuadWriter.shade(color, 0.88F + 0.12F * v1));
            }
        }

        // --- Suspension: one line per gore to the nearest front or back riser point -------------
        final float[] frontLeft = QuadWriter.lerp(0.5F, p.leftRiser,
                QuadWriter.vec(p.leftRiser[0], p.leftRiser[1], p.leftRiser[2] - 0.12F));
        final float[] frontRight = QuadWriter.lerp(0.5F, p.rightRiser,
                QuadWriter.vec(p.rightRiser[0], p.rightRiser[1], p.rightRiser[2] - 0.12F));
        final float[] backLeft = QuadWriter.vec(p.leftRiser[0], p.leftRiser[1], p.leftRiser[2] + 0.10F);
        final float[] backRight = QuadWriter.vec(p.rightRiser[0], p.rightRiser[1], p.rightRiser[2] + 0.10F);

        for (int g = 0; g < gores; g++) {
            final float[] skirt = ring[g][0];
            // The skirt point's quadrant picks the riser point: negative x goes left, negative z
            // goes front.
            final float[] riser = skirt[0] < 0.0F
                    ? (skirt[2] < 0.0F ? frontLeft : backLeft)
                    : (skirt[2] < 0.0F ? frontRight : backRight);
            w.line(skirt, riser, LINE_WIDTH, LINE, LINE_COLOR);
        }
        // Brake lines from two skirt points to the hands.
        w.line(ring[gores * 5 / 8][0], p.leftHand, 0.0176F, LINE, BRAKE_LINE_COLOR);
        w.line(ring[gores * 3 / 8][0], p.rightHand, 0.0176F, LINE, BRAKE_LINE_COLOR);
    }

    /**
     * Everything between the pack and a flying canopy, posed by how far the opening has got: the
     * pilot chute leaps out, then hauls the bag and lines up out of the container.
     */
    public static void deployment(QuadWriter w, FlightRenderData d, Pilot p) {
        final float lineLength = (float) d.visual.lineLength();
        final float[] container = p.container;
        // Progress through the current phase, clamped to 1.
        final float progress = Math.min(1.0F, d.phaseTicks / 8.0F);

        // Where the pilot chute hangs above the container and how far the bag has risen.
        float pcHeight;
        float canopyLift;
        switch (d.phase) {
            case PILOT_CHUTE -> {
                // Rises from 0.6 to 4.0, which is exactly where the bag phase starts, so the chute
                // does not jump between phases.
                pcHeight = 0.6F + 3.4F * progress;
                canopyLift = 0.0F;
            }
            case BAG -> {
                pcHeight = 4.0F + 1.5F * progress;
                canopyLift = lineLength * 0.55F * progress;
            }
            default -> {
                pcHeight = 5.5F + lineLength * 0.60F;
                canopyLift = lineLength;
            }
        }

        // --- Pilot chute -----------------------------------------------------------------------
        final float risersMidY = (p.leftRiser[1] + p.rightRiser[1]) * 0.5F;
        final float[] pcCenter = QuadWriter.vec(container[0], container[1] + pcHeight, container[2] + 0.2F);
        pilotChute(w, pcCenter, 0.42F, d.ageInTicks);

        // Nothing has left the container during the pilot chute phase, so the bridle runs from the
        // container itself.
        if (canopyLift > 0.0F) {
            // --- Bag: the packed canopy riding up the lines ------------------------------------
            final float[] bag = QuadWriter.vec(0, risersMidY + canopyLift, 0.1F);
            box(w, bag, 0.22F, 0.16F, 0.12F, BAG, 0xFFFFFFFF);
            w.line(bag, pcCenter, LINE_WIDTH, LINE, 0xFFE0DCD4);
            // Risers run up into the bag.
            w.line(p.leftRiser, bag, LINE_WIDTH * 2.0F, LINE, LINE_COLOR);
            w.line(p.rightRiser, bag, LINE_WIDTH * 2.0F, LINE, LINE_COLOR);
        } else {
            w.line(container, pcCenter, LINE_WIDTH, LINE, 0xFFE0DCD4);
        }
    }

    /** A small cloth disc with radial gores — shared shape for pilot chutes everywhere. */
    public static void pilotChute(QuadWriter w, float[] c, float r, float age) {
        final int gores = 8;
        // Nine rim points for eight panels, with the last repeating the first to close the disc.
        final float[][] ring = new float[gores + 1][];
        final float shimmer = 0.04F * class_3532.method_15374(age * 1.9F);
        for (int i = 0; i <= gores; i++) {
            final float phi = 6.2831855F * i / gores;
            ring[i] = QuadWriter.vec(
                    c[0] + class_3532.method_15374(phi) * r,
                    c[1] - r * 0.35F + shimmer,
                    c[2] + class_3532.method_15362(phi) * r);
        }
        final float[] apex = QuadWriter.vec(c[0], c[1] + r * 0.25F, c[2]);
        for (int i = 0; i < gores; i++) {
            final float u0 = i / (float) gores;
            final float u1 = (i + 1) / (float) gores;
            final int color = (i % 2 == 0) ? 0xFFF2EFE8 : 0xFFE8742A; // alternating panels
            // Passing the apex twice collapses each quad into a triangle from the rim to the
            // centre.
            w.quad(ring[i], ring[i + 1], apex, apex, PILOT_CHUTE, u0, 1, u1, 1, 0.5F, 0.5F, 0.5F, 0.5F, color);
        }
    }

    /** An axis-aligned box out of six quads, all mapped to one region at one color. */
    public static void box(QuadWriter w, float[] c, float hx, float hy, float hz, QuadWriter.Region r, int color) {
        // hx, hy and hz are half-extents, so the box spans c ± h on each axis.
        final float[] p0 = QuadWriter.vec(c[0] - hx, c[1] - hy, c[2] - hz);
        final float[] p1 = QuadWriter.vec(c[0] + hx, c[1] - hy, c[2] - hz);
        final float[] p2 = QuadWriter.vec(c[0] + hx, c[1] + hy, c[2] - hz);
        final float[] p3 = QuadWriter.vec(c[0] - hx, c[1] + hy, c[2] - hz);
        final float[] p4 = QuadWriter.vec(c[0] - hx, c[1] - hy, c[2] + hz);
        final float[] p5 = QuadWriter.vec(c[0] + hx, c[1] - hy, c[2] + hz);
        final float[] p6 = QuadWriter.vec(c[0] + hx, c[1] + hy, c[2] + hz);
        final float[] p7 = QuadWriter.vec(c[0] - hx, c[1] + hy, c[2] + hz);

        w.quad(p0, p1, p2, p3, r, color); // -z
        w.quad(p5, p4, p7, p6, r, color); // +z
        w.quad(p4, p0, p3, p7, r, color); // -x
        w.quad(p1, p5, p6, p2, r, color); // +x
        w.quad(p3, p2, p6, p7, r, color); // +y
        w.quad(p4, p5, p1, p0, r, color); // -y
    }
}
