/*
 * Computes per-tick flight instrument state on the client and draws the flight HUD from it. tick
 * reads the player's FlightSession and stores the results in static fields: which instruments are
 * carried, a smoothed balloon climb rate, wingsuit proximity score and terrain closeness,
 * gap-bonus flash timing and the pull warning with its blink counter. render reads those fields
 * later; it draws the balloon cockpit instead when the player rides a HotAirBalloon. Otherwise, in
 * an active flight mode, it draws speed lines, at most one centre banner and the instrument panel.
 * Both the balloon and flight paths share drawPanel, so row layout, anchoring and the wind arrow
 * work the same for each. The fields are only refreshed by tick, so render shows the values from
 * the latest tick.
 */
package com.yourname.updraft.client.hud;

import com.yourname.updraft.client.config.ClientConfig;
import com.yourname.updraft.client.input.UpdraftKeys;
import com.yourname.updraft.entity.HotAirBalloon;
import com.yourname.updraft.flight.CanopySlot;
import com.yourname.updraft.flight.FlightHolder;
import com.yourname.updraft.flight.FlightMode;
import com.yourname.updraft.flight.FlightSession;
import com.yourname.updraft.flight.ProximityScore;
import com.yourname.updraft.gear.GearLookup;
import com.yourname.updraft.gear.GearType;
import com.yourname.updraft.gear.PackState;
import com.yourname.updraft.gear.ParamotorItem;
import com.yourname.updraft.gear.RigState;
import com.yourname.updraft.physics.CanopyTrouble;
import com.yourname.updraft.physics.DeployPhase;
import com.yourname.updraft.wind.WindContext;
import com.yourname.updraft.wind.WindSample;
import com.yourname.updraft.wind.Winds;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_746;
import net.minecraft.class_7833;
import net.minecraft.class_9779;

/**
 * Client flight HUD: the instrument panel, pull and canopy-trouble warnings,
 * ground-handling hints, wingsuit speed lines and the hot-air balloon readout.
 */
@Environment(EnvType.CLIENT)
public final class FlightHud {

    /**
     * ARGB colours: a translucent black panel background, grey labels and opaque white values.
     */
    private static final int BACKGROUND = 0x70000000;
    private static final int LABEL = 0xFFA8A8A8;
    private static final int VALUE = 0xFFFFFFFF;

    /**
     * Refreshed by every tick, and true only while flying or ballooning with the instrument
     * carried; render, renderBalloon and the public accessors read them.
     */
    private static boolean hasAltimeter;
    private static boolean hasVariometer;
    /** Ticks spent riding a balloon; the mount hints show for the first 240. */
    private static int balloonTicks;
    /** Smoothed climb rate of the ridden balloon, per second. */
    private static double balloonClimb;
    /** Scratch sample for balloon wind readouts. */
    private static final WindSample BALLOON_WIND = new WindSample();
    /**
     * Vertical offset in blocks for the balloon's "wind above" and "wind below" rows, measured
     * from the envelope's middle.
     */
    private static final double WIND_STEP = 30.0;
    /** 0..1 terrain closeness while wingsuiting: 0 at 3 blocks or more, 1 touching. */
    private static double closeness;

    /** Flash after a proximity-bonus pass (ticks remaining). */
    private static int gapFlashTicks;

    /** Below the safe deploy height plus margin, with a tick counter for blinking. */
    private static boolean pullWarning;
    private static int pullTicks;

    /** Speed lines: fixed count, pseudo-random phases from hash constants so nothing jitters. */
    private static final int SPEED_LINES = 28;

    /**
     * Never instantiated; every member is static and driven by tick and render.
     */
    private FlightHud() {
    }

    // === Tick ===============================================================

    public static void tick(class_310 client) {
        // With no player there is nothing to measure, so the instrument flags and pull warning are
        // cleared and the accessors report nothing until a player exists.
        class_746 player = client.field_1724;
        if (player == null) {
            hasAltimeter = false;
            hasVariometer = false;
            pullWarning = false;
            return;
        }

        // Riding a balloon counts as flying for the instrument flags, even when the session mode
        // is inactive, so the balloon panel can show altitude and climb.
        FlightSession s = FlightHolder.of(player);
        boolean ballooning = player.method_5854() instanceof HotAirBalloon;
        hasAltimeter = (s.mode.active() || ballooning)
                && GearLookup.carries(player, GearType.ALTIMETER);
        hasVariometer = (s.mode.active() || ballooning)
                && GearLookup.carries(player, GearType.VARIOMETER);

        // Balloon climb rate, smoothed.
        if (player.method_5854() instanceof HotAirBalloon balloon) {
            balloonTicks++;
            // The Y difference between the two position values, times 20 ticks per second, gives
            // blocks per second, matching the per-second unit named on balloonClimb.
            double climb = (balloon.method_23318() - balloon.field_5971) * 20.0;
            // Exponential smoothing with factor 0.2: at a steady 1 block/s from 0 the readout goes
            // 0.2, 0.36, 0.49 and so on, which stops per-tick jitter reaching the variometer.
            balloonClimb += (climb - balloonClimb) * 0.2;
        } else {
            // Leaving the balloon resets both, so the next ride starts its mount-hint timer and
            // smoothed climb from zero.
            balloonTicks = 0;
            balloonClimb = 0;
        }

        // Wingsuit proximity scoring and terrain closeness for the speed lines.
        if (s.mode == FlightMode.WINGSUIT) {
            double distance = ProximityScore.nearestTerrain(player.method_37908(), player);
            // The per-tick gain is recomputed from scratch each tick before any gap bonus is
            // added, so a bonus counts only on the tick it was earned.
            s.proximityGain = ProximityScore.tickPoints(s.state.airspeed, distance);
            // While the cooldown runs no gap bonus can be earned; after a bonus it blocks another
            // for 10 ticks.
            if (s.gapCooldown > 0) {
                s.gapCooldown--;
            } else if (s.state.airspeed >= ProximityScore.MIN_SPEED
                    && ProximityScore.inGap(player.method_37908(), player, s.state.heading)) {
                s.proximityGain += ProximityScore.GAP_BONUS;
                s.gapCooldown = 10;
                // Gap flash lasts 30 ticks, longer than the 10-tick cooldown, so it is visible
                // well after the pass.
                gapFlashTicks = 30;
            }
            s.proximityScore += s.proximityGain;
            // An infinite distance means no terrain was found, which gives 0. With the 3-block
            // range named on the field, a distance of 1.5 gives (3 - 1.5) / 3 = 0.5, and anything
            // beyond range is clamped to 0.
            closeness = Double.isInfinite(distance) ? 0 : Math.max(0,
                    (ProximityScore.RANGE - distance) / ProximityScore.RANGE);
        } else {
            closeness = 0;
        }
        // Counts down in every mode, so a flash started in wingsuit flight still ends after
        // leaving that mode.
        if (gapFlashTicks > 0) {
            gapFlashTicks--;
        }

        pullWarning = isPullWarning(s);
        // The counter is reset to 0 whenever the warning clears, so each new warning starts on the
        // red half of drawPull's blink.
        pullTicks = pullWarning ? pullTicks + 1 : 0;
    }

    /**
     * True in freefall or wingsuit flight when below the safe deploy height
     * plus the configured warning margin.
     */
    public static boolean isPullWarning(FlightSession s) {
        // && binds tighter than ||, so this returns false for any mode other than freefall or
        // wingsuit, or when either height is NaN (unknown). Example: safe height 60 with a margin
        // of 20 warns at any height below 80, such as 75.
        if (s.mode != FlightMode.FREEFALL && s.mode != FlightMode.WINGSUIT
                || Double.isNaN(s.safeDeployHeight) || Double.isNaN(s.heightAboveGround)) {
            return false;
        }
        // The margin comes from client config each call, so changing it takes effect on the next
        // tick.
        return s.heightAboveGround < s.safeDeployHeight + ClientConfig.get().pullWarningMargin;
    }

    public static boolean hasAltimeter() {
        return hasAltimeter;
    }

    public static boolean hasVariometer() {
        return hasVariometer;
    }

    public static double closeness() {
        return closeness;
    }

    // === Render =============================================================

    public static void render(class_332 graphics, class_9779 delta) {
        // Unlike tick, this fetches the client itself, and it bails out when there is no player,
        // when that client option flag is set, or when the HUD is disabled in config.
        class_310 client = class_310.method_1551();
        class_746 player = client.field_1724;
        ClientConfig config = ClientConfig.get();
        if (player == null || client.field_1690.field_1842 || !config.hudEnabled) {
            return;
        }
        FlightSession s = FlightHolder.of(player);
        // The balloon cockpit replaces the whole flight HUD, so no flight banners or flight panel
        // are drawn while riding.
        if (player.method_5854() instanceof HotAirBalloon balloon) {
            renderBalloon(graphics, client, player, balloon, delta.method_60637(false));
            return;
        }
        if (!s.mode.active()) {
            return;
        }

        class_327 font = client.field_1772;
        // Speed lines need a nonzero closeness, wingsuit mode, streaks enabled and reduced motion
        // off. Time is the player's tick age plus the partial tick, so the streaks move smoothly
        // between ticks.
        if (closeness > 0 && s.mode == FlightMode.WINGSUIT
                && config.windStreaks && !config.reducedMotion) {
            drawSpeedLines(graphics, player.field_6012 + delta.method_60637(false),
                    closeness, s.state.airspeed);
        }
        // Only one centre banner is shown, in priority order: the pull warning, then canopy
        // trouble, then ground-handling hints.
        if (pullWarning) {
            drawPull(graphics, font);
        } else if (s.state.trouble != CanopyTrouble.NONE) {
            drawTrouble(graphics, font, client, s.state.trouble);
        } else if (s.groundHandling) {
            drawGroundHint(graphics, font, client, s);
        }

        List<Line> lines = new ArrayList<>();
        if (hasAltimeter) {
            // An unknown height above ground shows as "---" instead of a number.
            lines.add(new Line("hud.updraft.agl",
                    Double.isNaN(s.heightAboveGround) ? "---"
                            : Units.altitude(s.heightAboveGround)));
            // Height above mean sea level is the player's Y minus the world's sea level.
            lines.add(new Line("hud.updraft.msl",
                    Units.altitude(player.method_23318() - player.method_37908().method_8615())));
        }
        if (hasAltimeter || hasVariometer) {
            // Vertical speed shows with either instrument, while the two altitude rows need the
            // altimeter.
            lines.add(new Line("hud.updraft.vertical", Units.verticalSpeed(s.groundVerticalSpeed)));
        }
        class_1799 motor = GearLookup.paraglider(player);
        // The score row appears once at least one point exists. Locale.ROOT grouping prints 12345
        // as "12,345" whatever the user's locale.
        if (s.mode == FlightMode.WINGSUIT && s.proximityScore >= 1) {
            lines.add(new Line("hud.updraft.proximity",
                    String.format(Locale.ROOT, "%,d", Math.round(s.proximityScore))));
        }
        if (gapFlashTicks > 0) {
            // Drawn straight to the screen below the centre, not as a panel row, for as long as
            // the flash counter from tick runs.
            graphics.method_27534(font,
                    class_2561.method_43469("hud.updraft.gap", Math.round(ProximityScore.GAP_BONUS))
                            .method_27692(class_124.field_1065),
                    graphics.method_51421() / 2, graphics.method_51443() / 2 + 18, 0xFFFFD040);
        }
        if (motor.method_7909() instanceof ParamotorItem) {
            // Fuel is held in ticks; 1530 ticks is 76 seconds, shown as "1:16".
            int seconds = ParamotorItem.fuel(motor) / 20;
            lines.add(new Line("hud.updraft.fuel",
                    String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60)));
        }
        lines.add(new Line("hud.updraft.airspeed", Units.speed(s.state.airspeed)));
        // Glide ratio and the panel's wind arrow only apply once a wing is flying: every mode
        // except freefall and snagged, and a canopy only after its deploy phase reaches OPEN.
        boolean gliding = s.mode != FlightMode.FREEFALL && s.mode != FlightMode.SNAGGED
                && (s.mode != FlightMode.CANOPY || s.state.phase == DeployPhase.OPEN);
        if (gliding) {
            lines.add(new Line("hud.updraft.glide", glide(s)));
        }

        class_2561 gear = gearState(player, s);
        // The session's mean wind and the player's yaw feed the wind arrow, which drawPanel adds
        // only when gliding is true.
        drawPanel(graphics, font, config, lines, gear, gliding,
                s.wind.meanX, s.wind.meanZ, player.method_36454());
    }

    /** One HUD row: the label is a translation key, the value arrives formatted. */
    @Environment(EnvType.CLIENT)
    private record Line(String labelKey, String value) {
    }

    /** Instrument panel at the configured anchor: label/value rows, an optional gear line and wind arrow. */
    private static void drawPanel(class_332 g, class_327 font, ClientConfig config,
                                  List<Line> lines, class_2561 gear, boolean windArrow,
                                  double windX, double windZ, float viewYaw) {
        // Everything below is laid out in scaled units; the matrix scale applied before drawing
        // maps them back to screen pixels.
        float scale = (float) config.hudScale;

        // Column widths are the widest label and widest value, so values can be right-aligned in
        // one column.
        int labelWidth = 0;
        int valueWidth = 0;
        for (Line line : lines) {
            labelWidth = Math.max(labelWidth, font.method_27525(class_2561.method_43471(line.labelKey)));
            valueWidth = Math.max(valueWidth, font.method_1727(line.value));
        }
        int arrowSize = 22;
        String windText = Units.speedShort(Math.sqrt(windX * windX + windZ * windZ));
        // The wind column is the arrow box or the speed text, whichever is wider, plus 6 padding,
        // and is 0 when there is no arrow.
        int windColumn = windArrow ? Math.max(arrowSize, font.method_1727(windText)) + 6 : 0;

        // Panel width is the wider of the label/value block and the gear line, plus 8 padding and
        // the wind column.
        int width = Math.max(labelWidth + 6 + valueWidth,
                gear == null ? 0 : font.method_27525(gear)) + 8 + windColumn;
        // Each row takes font height plus 1; the gear line adds font height plus 3. With a 9-pixel
        // font, 4 rows and no gear line give 46, above the arrow minimum of 22 + 9 + 8 = 39.
        int height = lines.size() * (font.field_2000 + 1)
                + (gear == null ? 0 : font.field_2000 + 3) + 6;
        height = Math.max(height, windArrow ? arrowSize + font.field_2000 + 8 : 0);

        // Scaled screen size for the configured anchor (offsets are in scaled pixels).
        int screenW = class_3532.method_15375(g.method_51421() / scale);
        // Dividing by scale lets the anchor math work in the same units as the scaled drawing. A
        // 960-pixel-wide screen at scale 2 is 480 wide, so a 100-wide right-anchored panel with
        // offset 4 sits at x = 376.
        int screenH = class_3532.method_15375(g.method_51443() / scale);
        int x = switch (config.hudAnchor) {
            case TOP_LEFT, BOTTOM_LEFT -> config.hudOffsetX;
            case TOP_RIGHT, BOTTOM_RIGHT -> screenW - width - config.hudOffsetX;
        };
        int y = switch (config.hudAnchor) {
            case TOP_LEFT, TOP_RIGHT -> config.hudOffsetY;
            case BOTTOM_LEFT, BOTTOM_RIGHT -> screenH - height - config.hudOffsetY;
        };

        // Push before scaling and pop at the end so the scale does not leak into later HUD
        // drawing; the two calls must stay paired.
        g.method_51448().method_22903();
        g.method_51448().method_22905(scale, scale, 1.0f);
        g.method_25294(x, y, x + width, y + height, BACKGROUND);
        int textY = y + 4;
        for (Line line : lines) {
            g.method_51439(font, class_2561.method_43471(line.labelKey), x + 4, textY, LABEL, true);
            // Right-aligns each value: the value column's right edge, minus this value's width.
            g.method_51433(font, line.value, x + 4 + labelWidth + 6 + valueWidth
                            - font.method_1727(line.value), textY, VALUE, true);
            textY += font.field_2000 + 1;
        }
        if (gear != null) {
            // The gear line sits 2 below the last row, inside the extra 3 reserved in the height.
            g.method_51439(font, gear, x + 4, textY + 2, VALUE, true);
        }
        if (windArrow) {
            // Centres the arrow in the wind column at the panel's right edge, with its speed text
            // just under the box.
            int cx = x + width - windColumn / 2 - 1;
            int cy = y + 4 + arrowSize / 2;
            drawWindArrow(g, cx, cy, arrowSize, windX, windZ, viewYaw);
            g.method_25300(font, windText, cx, cy + arrowSize / 2 + 2, 0xFFC0C0C0);
        }
        g.method_51448().method_22909();
    }

    /**
     * Radial speed-line streaks around the screen centre, phased from fixed hash
     * constants so they don't flicker; each streak fades in and out over its cycle.
     */
    private static void drawSpeedLines(class_332 g, float time, double closeness, double airspeed) {
        // Strength grows with closeness and with airspeed above 25.
        float strength = (float) (Math.sqrt(closeness) * class_3532.method_15350((airspeed - 25.0) / 20.0, 0.0, 1.0));
        if (strength < 0.02f) {
            return;
        }
        float cx = g.method_51421() / 2f;
        float cy = g.method_51443() / 2f;
        // Half the screen diagonal, so the outermost streaks reach the corners.
        float outer = (float) Math.sqrt(cx * cx + cy * cy);

        for (int i = 0; i < SPEED_LINES; i++) {
            // Deterministic "randomness": angle from a golden-angle spread with a
            // hash offset, speed from another hash.
            float angle = (float) (i * 2.399963 + Math.sin(i * 12.9898) * 0.3);
            // Each streak's rate lies between 0.06 and 0.10 cycles per tick, so one pass takes
            // roughly 10 to 17 ticks.
            float rate = 0.06f + 0.04f * (float) ((Math.sin(i * 78.233) + 1) * 0.5);
            // The i × 0.37 offset staggers the streaks so they do not all restart together; time
            // is never negative, so the remainder stays in 0..1.
            float phase = (time * rate + i * 0.37f) % 1.0f;
            // Streaks start well out from the centre and move outward as the phase advances.
            float r0 = outer * (0.62f + 0.38f * phase);
            float length = outer * (0.08f + 0.10f * phase);
            // The sine of phase × π is zero at both ends of the cycle and peaks mid-way. At
            // strength 0.25 the peak alpha is about 255 × 0.25 × 0.75 ≈ 48.
            int alpha = Math.round(255f * strength * 0.75f * class_3532.method_15374(phase * (float) Math.PI));
            // Nearly invisible streaks are skipped, saving the matrix push and pop.
            if (alpha <= 2) {
                continue;
            }
            g.method_51448().method_22903();
            g.method_51448().method_46416(cx, cy, 0.0f);
            g.method_51448().method_22907(class_7833.field_40718.rotation(angle));
            // After rotating about the screen centre, each streak is a 1-pixel-tall bar along the
            // rotated x axis, from r0 outward.
            g.method_25294(Math.round(r0), 0, Math.round(r0 + length), 1, (alpha << 24) | 0xFFFFFF);
            g.method_51448().method_22909();
        }
    }

    /** Balloon cockpit: envelope heat, fuel, instruments and winds in the shared panel, plus mount hints. */
    private static void renderBalloon(class_332 g, class_310 client, class_746 player,
                                       HotAirBalloon balloon,
                                       float partialTicks) {
        ClientConfig config = ClientConfig.get();
        class_327 font = client.field_1772;

        List<Line> lines = new ArrayList<>();
        // Envelope temperature and its equilibrium heat.
        lines.add(new Line("hud.updraft.balloon.envelope",
                String.format(Locale.ROOT, "%.0f / %.0f\u00B0C",
                        balloon.heat(), balloon.equilibriumHeat())));
        // Balloon fuel is also in ticks and uses the same minutes:seconds format as the paramotor
        // row.
        int seconds = balloon.fuel() / 20;
        lines.add(new Line("hud.updraft.fuel",
                String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60)));
        // The balloon's own height above ground and Y are used, not the player's, so the readout
        // follows the craft.
        if (hasAltimeter) {
            lines.add(new Line("hud.updraft.agl", Units.altitude(balloon.heightAboveGround())));
            lines.add(new Line("hud.updraft.msl",
                    Units.altitude(balloon.method_23318() - player.method_37908().method_8615())));
        }
        if (hasAltimeter || hasVariometer) {
            lines.add(new Line("hud.updraft.vertical", Units.verticalSpeed(balloonClimb)));
        }

        // Wind 30 blocks above and below the envelope, then at the envelope for the panel arrow.
        WindContext wind = Winds.get(player.method_37908());
        // Winds are sampled at the middle of the envelope: the mouth offset above the balloon's Y
        // plus half the envelope height from its definition.
        double envelopeY = balloon.method_23318() + HotAirBalloon.MOUTH_Y
                + balloon.definition().envelopeHeight() * 0.5;
        for (double dy : new double[]{WIND_STEP, -WIND_STEP}) {
            // Each sample overwrites the shared scratch object, so each row's text must be built
            // before the next sample.
            wind.sample(balloon.method_23317(), envelopeY + dy, balloon.method_23321(), partialTicks, BALLOON_WIND);
            lines.add(new Line(dy > 0 ? "hud.updraft.balloon.wind_above" : "hud.updraft.balloon.wind_below",
                    windArrowText(BALLOON_WIND, player.method_36454())));
        }
        // This sample at the envelope itself must come last, because drawPanel reads BALLOON_WIND
        // after the loop; it shows the local wind rather than the one below.
        wind.sample(balloon.method_23317(), envelopeY, balloon.method_23321(), partialTicks, BALLOON_WIND);

        // The burner status wins. The no-fuel line shows only when the balloon's fuel is at or
        // below 0, the player's method_56992 check is false, and the player is either not the
        // pilot or findFuel finds nothing. Otherwise there is no status line.
        class_2561 status = balloon.burnerOn()
                ? class_2561.method_43471("hud.updraft.balloon.burner").method_27692(class_124.field_1065)
                : (balloon.fuel() <= 0 && !player.method_56992()
                && (balloon.pilot() != player || ParamotorItem.findFuel(player) < 0))
                ? class_2561.method_43471("hud.updraft.balloon.no_fuel").method_27692(class_124.field_1061)
                : null;

        // The arrow is always on for the balloon panel, unlike flight mode where it depends on
        // gliding.
        drawPanel(g, font, config, lines, status, true,
                BALLOON_WIND.meanX, BALLOON_WIND.meanZ, player.method_36454());

        // Mount hints for the first 12 seconds.
        if (balloonTicks < 240) {
            // Balloon ticks count at 20 per second, so 240 ticks is the 12 seconds. The pilot's
            // hint names three key bindings; a passenger's names only one.
            class_2561 hint = balloon.pilot() == player
                    ? class_2561.method_43469("hud.updraft.balloon.pilot_hint",
                    key(client.field_1690.field_1903), key(client.field_1690.field_1881),
                    key(client.field_1690.field_1832))
                    : class_2561.method_43469("hud.updraft.balloon.passenger_hint",
                    key(client.field_1690.field_1832));
            // Drawn 86 pixels above the screen bottom, centred horizontally.
            g.method_27534(font, hint, g.method_51421() / 2, g.method_51443() - 86, 0xFFFFFFFF);
        }
    }

    /**
     * A one-line wind direction from camera yaw relative to a sample's mean
     * vector: 8 arrow glyphs for the sector, then the speed.
     */
    private static String windArrowText(WindSample wind, float viewYaw) {
        double speed = Math.sqrt(wind.meanX * wind.meanX + wind.meanZ * wind.meanZ);
        // Below 0.3 the direction is meaningless, so a dot replaces the arrow, as in
        // drawWindArrow.
        if (speed < 0.3) {
            return "\u00B7 " + Units.speedShort(speed);
        }
        float windYaw = (float) Math.toDegrees(Math.atan2(-wind.meanX, wind.meanZ));
        // Wrapped into the range -180 to 180 so sector rounding works on both sides of straight
        // ahead.
        float relative = class_3532.method_15393(windYaw - viewYaw); // 0 = blowing where we look
        String[] arrows = {"\u2191", "\u2197", "\u2192", "\u2198", "\u2193", "\u2199", "\u2190", "\u2196"};
        // Each glyph covers 45 degrees, clockwise from straight up. A relative bearing of -90
        // rounds to -2, which floorMod turns into index 6; 100 rounds to 2.
        int index = Math.floorMod(Math.round(relative / 45.0f), 8);
        return arrows[index] + " " + Units.speedShort(speed);
    }

    /** "7.8:1": horizontal metres per metre of sink on the current course. */
    private static String glide(FlightSession s) {
        double sink = -s.groundVerticalSpeed;
        // Below 0.15 of sink, or 0.5 of ground speed, the ratio would be huge or noise, so "--"
        // shows instead.
        if (sink < 0.15 || s.groundSpeed < 0.5) {
            return "--";
        }
        double ratio = s.groundSpeed / sink;
        if (ratio >= 99) {
            return "99+:1";
        }
        // Ground speed 9 over sink 1.2 gives "7.5:1"; 15 over 1.2 gives 12.5, which prints with no
        // decimals.
        return String.format(Locale.ROOT, ratio < 10 ? "%.1f:1" : "%.0f:1", ratio);
    }

    /** The gear line under the readouts, null when the mode has nothing to say. */
    private static class_2561 gearState(class_746 player, FlightSession s) {
        return switch (s.mode) {
            case FREEFALL, WINGSUIT -> {
                // Freefall and wingsuit both describe the worn rig: main pack state, plus reserve
                // state when the rig has one.
                class_1799 rig = GearLookup.rig(player);
                if (rig.method_7960()) {
                    // A wingsuit without a rig shows nothing.
                    yield s.mode == FlightMode.WINGSUIT ? null
                            : class_2561.method_43471("hud.updraft.gear.no_rig")
                            .method_27692(class_124.field_1061);
                }
                RigState rigState = GearLookup.rigState(rig);
                // A cut-away main recorded on the session overrides whatever the rig item reports.
                class_2561 main = pack(s.mainCutAway ? PackState.CUT_AWAY : rigState.main());
                if (!rigState.hasReserve()) {
                    yield class_2561.method_43469("hud.updraft.gear.main", main);
                }
                yield class_2561.method_43469("hud.updraft.gear.main_reserve",
                        main, pack(rigState.reserve()));
            }
            case CANOPY -> {
                // Chosen before the phase check but used only once the canopy is OPEN; until then
                // a generic opening line shows.
                String slot = s.slot == CanopySlot.RESERVE
                        ? "hud.updraft.gear.reserve_out" : "hud.updraft.gear.main_out";
                if (s.state.phase != DeployPhase.OPEN) {
                    yield class_2561.method_43471("hud.updraft.gear.opening");
                }
                // Brake is shown as a whole percentage, so 0.35 reads 35, in a different colour
                // while stalled.
                yield class_2561.method_43469(slot, Math.round(s.brake * 100.0))
                        .method_27692(s.state.stalled ? class_124.field_1061 : class_124.field_1068);
            }
            case PARAGLIDER -> {
                class_1799 motor = GearLookup.paraglider(player);
                boolean noFuel = motor.method_7909() instanceof ParamotorItem && !ParamotorItem.hasFuel(player, motor);
                // The branches are checked in order: airborne stall, then no fuel while jump
                // intent is held, then the inflation percentage during ground handling, then big
                // ears. Without any of these there is no gear line.
                yield s.state.stalled && !s.groundHandling
                        ? class_2561.method_43471("hud.updraft.gear.stall").method_27692(class_124.field_1061)
                        : noFuel && s.intent.jump
                        ? class_2561.method_43471("hud.updraft.gear.no_fuel").method_27692(class_124.field_1061)
                        : s.groundHandling
                        ? class_2561.method_43469("hud.updraft.gear.inflating",
                        Math.round(s.state.inflation * 100.0))
                        : s.state.stalled
                        ? class_2561.method_43471("hud.updraft.gear.stall").method_27692(class_124.field_1061)
                        : s.bigEars ? class_2561.method_43471("hud.updraft.gear.big_ears")
                        .method_27692(class_124.field_1054) : null;
            }
            case GLIDER -> s.state.stalled
                    ? class_2561.method_43471("hud.updraft.gear.stall").method_27692(class_124.field_1061)
                    : null;
            case SNAGGED -> class_2561.method_43471("hud.updraft.gear.snagged")
                    .method_27692(class_124.field_1065);
            case DRAGGED -> class_2561.method_43469("hud.updraft.gear.dragged",
                    key(UpdraftKeys.CUTAWAY)).method_27692(class_124.field_1061);
            default -> null;
        };
    }

    private static class_2561 pack(PackState state) {
        class_124 color = switch (state) {
            case PACKED -> class_124.field_1060;
            case UNPACKED -> class_124.field_1065;
            case CUT_AWAY, NONE -> class_124.field_1061;
        };
        // The translation key ends with the state's string id, and the colour is chosen by state
        // above.
        return class_2561.method_43471("hud.updraft.pack." + state.method_15434())
                .method_27692(color);
    }

    private static void drawTrouble(class_332 g, class_327 font, class_310 client, CanopyTrouble trouble) {
        // The title key is built from the lowercased enum name, so LINE_TWIST uses
        // "hud.updraft.trouble.line_twist"; each trouble value needs a matching key.
        String name = trouble.name().toLowerCase(Locale.ROOT);
        class_2561 hint = switch (trouble) {
            case LINE_TWIST -> class_2561.method_43469("hud.updraft.trouble.line_twist.hint",
                    key(client.field_1690.field_1913), key(client.field_1690.field_1849));
            case PARTIAL -> class_2561.method_43469("hud.updraft.trouble.partial.hint",
                    key(UpdraftKeys.CUTAWAY), key(UpdraftKeys.DEPLOY));
            // Any trouble other than line twist and partial shares the collapse hint.
            default -> class_2561.method_43471("hud.updraft.trouble.collapse.hint");
        };
        drawWarning(g, font, class_2561.method_43471("hud.updraft.trouble." + name), hint, 0xFFFFA020);
    }

    private static void drawGroundHint(class_332 g, class_327 font, class_310 client, FlightSession s) {
        // Uses the same no-fuel test as gearState, so the banner and gear line agree.
        class_1799 motor = GearLookup.paraglider(client.field_1724);
        boolean noFuel = motor.method_7909() instanceof ParamotorItem && !ParamotorItem.hasFuel(client.field_1724, motor);
        // Until the wing is fully inflated the hint is to inflate. After that, a wing with
        // positive thrust gets the motor run hint, or no fuel when empty; an unpowered or absent
        // wing gets the plain run hint.
        class_2561 hint = s.state.inflation < 1
                ? class_2561.method_43469("hud.updraft.ground.inflate", key(client.field_1690.field_1894))
                : s.wing != null && s.wing.spec().thrustAccel() > 0
                ? (noFuel
                ? class_2561.method_43471("hud.updraft.gear.no_fuel").method_27692(class_124.field_1061)
                : class_2561.method_43469("hud.updraft.ground.run_motor", key(client.field_1690.field_1903)))
                : class_2561.method_43471("hud.updraft.ground.run");
        g.method_27534(font, hint, g.method_51421() / 2, g.method_51443() / 2 + 30, 0xFFFFFFFF);
    }

    /** Blinking screen-center banner: label big, instruction small. */
    private static void drawWarning(class_332 g, class_327 font, class_2561 title, class_2561 hint, int color) {
        // Blinks from the player's tick age: 5 ticks in the warning colour, then 5 in white.
        boolean on = (class_310.method_1551().field_1724.field_6012 / 5) % 2 == 0;
        g.method_51448().method_22903();
        // Translate first, then scale 2×, so the title stays centred at x = 0 in scaled space, 44
        // pixels above the centre.
        g.method_51448().method_46416(g.method_51421() / 2f, g.method_51443() / 2f - 44, 0.0f);
        g.method_51448().method_22905(2.0f, 2.0f, 1.0f);
        g.method_27534(font, title, 0, 0, on ? color : 0xFFFFFFFF);
        g.method_51448().method_22909();
        // The hint is drawn after the pop, at normal size, 22 pixels above the centre.
        g.method_27534(font, hint, g.method_51421() / 2, g.method_51443() / 2 - 22, 0xFFFFFFFF);
    }

    private static class_2561 key(class_304 mapping) {
        // The binding's current key name, styled as a highlight, so hints follow the player's key
        // bindings.
        return mapping.method_16007().method_27661().method_27692(class_124.field_1054);
    }

    /** Blinking pull reminder, drawn large above the crosshair. */
    private static void drawPull(class_332 g, class_327 font) {
        // Uses pullTicks from tick, so each new warning starts with 5 red ticks, then 5 white, and
        // so on.
        boolean on = (pullTicks / 5) % 2 == 0;
        int color = on ? 0xFFFF3030 : 0xFFFFFFFF;
        class_2561 text = class_2561.method_43471("hud.updraft.pull");
        g.method_51448().method_22903();
        g.method_51448().method_46416(g.method_51421() / 2f, g.method_51443() / 2f - 42, 0.0f);
        // Three times size, 42 above the centre, larger than the trouble banner.
        g.method_51448().method_22905(3.0f, 3.0f, 1.0f);
        g.method_27534(font, text, 0, 0, color);
        g.method_51448().method_22909();
    }

    /**
     * Wind arrow in a small box: drawn pointing up and rotated by the wind's
     * bearing relative to the view yaw; it grows with speed and turns warmer
     * above 7 and 12.
     */
    private static void drawWindArrow(class_332 g, int cx, int cy, int size,
                                      double wx, double wz, float viewYaw) {
        double speed = Math.sqrt(wx * wx + wz * wz);
        g.method_25294(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2, 0x40000000);
        // The 2-pixel marker at the top of the box marks the view direction, which the rotated
        // arrow is measured against.
        g.method_25294(cx, cy - size / 2, cx + 1, cy - size / 2 + 2, 0xFF808080); // top marker
        // Calm wind draws a small dot in label grey instead of an arrow.
        if (speed < 0.3) {
            g.method_25294(cx - 1, cy - 1, cx + 2, cy + 2, LABEL);
            return;
        }
        // Wind bearing relative to the view direction.
        float windYaw = (float) Math.toDegrees(Math.atan2(-wx, wz));
        float relative = class_3532.method_15393(windYaw - viewYaw);
        // Half-length grows by 0.9 per unit of speed from 3 and is capped at size / 2 - 2, which
        // is 9 for a 22-pixel box. Speed 5 gives 7.5, which rounds to 8; speed 7 would give 9.3
        // and is capped at 9.
        float half = Math.min(size / 2f - 2f, 3f + (float) speed * 0.9f);
        int color = speed > 12 ? 0xFFFF6040 : speed > 7 ? 0xFFFFD040 : 0xFFFFFFFF;

        g.method_51448().method_22903();
        // The extra half pixel rotates about the centre of the 1-pixel shaft, so the arrow does
        // not drift as it turns.
        g.method_51448().method_46416(cx + 0.5f, cy + 0.5f, 0.0f);
        g.method_51448().method_22907(class_7833.field_40718.rotation((float) Math.toRadians(relative)));
        // Shaft plus a two-row blocky arrowhead, all in facing-up space (rotation applied).
        int length = Math.round(half);
        // Negative y is up before rotation, so the arrowhead rows at -length sit on the end that
        // points in the wind's direction.
        g.method_25294(0, -length, 1, length, color);
        g.method_25294(-1, -length + 1, 2, -length + 2, color);
        g.method_25294(-2, -length + 2, 3, -length + 3, color);
        g.method_51448().method_22909();
    }

}
