package com.yourname.updraft.client.hud;

import com.yourname.updraft.client.wind.ClientWind;
import com.yourname.updraft.physics.MathUtil;
import com.yourname.updraft.wind.WindContext;
import com.yourname.updraft.wind.WindSample;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5253;
import net.minecraft.class_746;
import net.minecraft.class_9779;

/**
 * Debug visualisation: a bird's-eye lift map, a wind arrow and wind/lift/air
 * readouts, drawn as a self-contained HUD block.
 *
 * <p><b>Lift map:</b> the vertical air speed is sampled on a coarse grid
 * around the player and rendered as a top-down heat map, so lift (green)
 * and sink (red) are visible as shapes.
 *
 * <p>The sample grid is (re)built on the client tick, not during render.
 */
@Environment(EnvType.CLIENT)
public final class DebugOverlay {

    /**
     * 33 is odd so one cell sits exactly on the player (index 16). The grid spans 33 × 4 = 132
     * blocks, ±64 blocks each way, and draws as 33 × 3 = 99 px square.
     */
    private static final int GRID = 33;
    private static final int CELL_PX = 3;
    private static final double CELL_BLOCKS = 4.0;
    private static final int REFRESH_TICKS = 10;

    private static boolean enabled;

    /** Lift values of the flattened grid, refreshed on the client tick instead of every frame. */
    private static final float[] LIFT = new float[GRID * GRID];
    /**
     * The render readout and the grid refill use separate samples so the tick loop never
     * overwrites what the HUD text is showing.
     */
    private static final WindSample HERE = new WindSample();
    private static final WindSample SCRATCH = new WindSample();
    /**
     * Long.MIN_VALUE marks the grid as never refreshed.
     */
    private static long lastRefresh = Long.MIN_VALUE;

    private static PolarPlot polarPlot;

    /** Draws a polar plot under the HUD block. */
    @Environment(EnvType.CLIENT)
    public interface PolarPlot {
        boolean draw(class_332 graphics, class_327 font, int x, int y, int widthPx, int heightPx);
    }

    private DebugOverlay() {
    }

    public static void setPolarPlot(PolarPlot plot) {
        polarPlot = plot;
    }

    /** Toggles the overlay; false = off afterwards. */
    public static boolean toggle() {
        enabled = !enabled;
        // Restarts the refresh timer from the never-refreshed state whenever the overlay is
        // switched.
        lastRefresh = Long.MIN_VALUE;
        return enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /** Refills the heat-map grid a few times a second while the overlay is on. */
    public static void tick(class_310 client) {
        if (!enabled || client.field_1724 == null || client.field_1687 == null) {
            return;
        }
        long now = client.field_1687.method_8510();
        // 10 ticks is two refreshes a second at the standard 20 ticks per second.
        if (MathUtil.ticksSince(now, lastRefresh) < REFRESH_TICKS) {
            return;
        }
        // This is stamped before the wind check, so a missing wind context still waits a full
        // interval before the next try.
        lastRefresh = now;
        WindContext wind = ClientWind.current();
        if (wind == null) {
            return;
        }
        class_746 player = client.field_1724;
        // Every cell uses this one height, so the map is a horizontal slice at the player's feet
        // level.
        double y = player.method_23318();
        int half = GRID / 2;
        for (int i = 0; i < GRID; i++) {
            for (int j = 0; j < GRID; j++) {
                // i runs along world x and j along world z. Offsets go from -64 to +64 blocks,
                // with cell (16,16) at the player.
                double x = player.method_23317() + (i - half) * CELL_BLOCKS;
                double z = player.method_23321() + (j - half) * CELL_BLOCKS;
                // Sampled at the player's height
                wind.sample(x, y, z, 0f, SCRATCH);
                // The index is i + j * GRID. The render loop reads it the same way, with i as
                // screen x and j as screen y, so +z points down the map.
                LIFT[i + j * GRID] = (float) SCRATCH.lift();
            }
        }
    }

    public static void render(class_332 graphics, class_9779 deltaTracker) {
        class_310 client = class_310.method_1551();
        if (!enabled || client.field_1724 == null || client.field_1690.field_1842) {
            return;
        }
        WindContext wind = ClientWind.current();
        if (wind == null) {
            return;
        }

        // Fresh sample at the player's position
        class_746 player = client.field_1724;
        // Sampled every frame with the partial tick so the text readout moves smoothly between the
        // grid's coarse refreshes.
        wind.sample(player.method_23317(), player.method_23318(), player.method_23321(),
                deltaTracker.method_60637(true), HERE);

        class_327 font = client.field_1772;
        int size = GRID * CELL_PX;
        // The map sits against the right screen edge with a 6 px margin.
        int left = graphics.method_51421() - size - 6;
        int top = 6;

        // The translucent backdrop extends 2 px beyond the map on every side.
        graphics.method_25294(left - 2, top - 2, left + size + 2, top + size + 2, 0xA0000000);
        for (int i = 0; i < GRID; i++) {
            for (int j = 0; j < GRID; j++) {
                float lift = LIFT[i + j * GRID];
                graphics.method_25294(
                        left + i * CELL_PX, top + j * CELL_PX,
                        left + (i + 1) * CELL_PX, top + (j + 1) * CELL_PX,
                        liftColor(lift));
            }
        }
        // Centre marker + horizontal wind arrow.
        int cx = left + size / 2;
        // size / 2 = 49, and the 3 px marker covers pixels 48..51, which is exactly the centre
        // cell (16 × 3 to 17 × 3).
        int cy = top + size / 2;
        graphics.method_25294(cx - 1, cy - 1, cx + 2, cy + 2, 0xFFFFFFFF);
        drawWindArrow(graphics, cx, cy, HERE);

        // Text block under the map
        int textY = top + size + 6;
        // The text starts 70 px left of the map. The polar plot below is size + 70 wide, so it
        // ends flush with the map's right edge.
        int textX = left - 70;
        textY = line(graphics, font, textX, textY, class_2561.method_43471("hud.updraft.debug.title"));
        textY = line(graphics, font, textX, textY, class_2561.method_43469("hud.updraft.debug.wind",
                Units.compass(HERE.fromDegrees()),
                Units.speed(HERE.meanSpeed()),
                Units.speed(Math.sqrt(HERE.gustX * HERE.gustX + HERE.gustZ * HERE.gustZ))));
        textY = line(graphics, font, textX, textY, class_2561.method_43469("hud.updraft.debug.lift",
                Units.verticalSpeed(HERE.thermal),
                Units.verticalSpeed(HERE.ridge),
                Units.verticalSpeed(HERE.heat)));
        textY = line(graphics, font, textX, textY, class_2561.method_43469("hud.updraft.debug.air",
                Math.round(HERE.daylight * 100.0), Math.round(HERE.rain * 100.0),
                Math.round(HERE.thunder * 100.0), Units.speed(HERE.rotor)));
        if (polarPlot != null) {
            polarPlot.draw(graphics, font, textX, textY + 4,
                    size + 70, 70);
        }
    }

    private static int line(class_332 graphics, class_327 font, int x, int y, class_2561 text) {
        graphics.method_51439(font, text, x, y, 0xFFFFFFFF, true);
        // The next line starts one font height plus a 1 px gap lower.
        return y + font.field_2000 + 1;
    }

    /** Red = sink, green = lift; stronger values are brighter and more opaque. */
    private static int liftColor(float lift) {
        // Brightness saturates at |lift| = 3. For example, 1.5 gives t = 0.5, alpha 145 and green
        // 157. Zero lift counts as lift: alpha 70, dim green.
        float t = Math.min(1f, Math.abs(lift) / 3f);
        int alpha = 70 + (int) (150 * t);
        return lift >= 0
                ? class_5253.class_5254.method_27764(alpha, 40, 60 + (int) (195 * t), 40)
                : class_5253.class_5254.method_27764(alpha, 60 + (int) (195 * t), 40, 40);
    }

    /** Short arrow along the mean wind vector (map up = world north). */
    private static void drawWindArrow(class_332 graphics, int cx, int cy, WindSample sample) {
        double speed = sample.meanSpeed();
        // Below 0.1 no arrow is drawn, which also keeps the division below away from a near-zero
        // speed.
        if (speed < 0.1) {
            return;
        }
        // Length is 4 px plus 3 px per unit of speed, capped at 40. Speed 5 gives 19 px, and the
        // cap is reached at 12.
        double len = Math.min(40.0, 4 + speed * 3);
        // This gives a unit direction. Screen y follows world z, matching the heat map's
        // orientation.
        double dx = sample.meanX / speed;
        double dz = sample.meanZ / speed;
        // Simple pixel ray from the centre
        for (int s = 0; s <= (int) len; s++) {
            int px = (int) Math.round(cx + dx * s);
            int py = (int) Math.round(cy + dz * s);
            graphics.method_25294(px, py, px + 1, py + 1, 0xFFFFFF80);
        }
        // Arrow head dot.
        int tx = (int) Math.round(cx + dx * len);
        int ty = (int) Math.round(cy + dz * len);
        graphics.method_25294(tx - 1, ty - 1, tx + 2, ty + 2, 0xFFFFFF80);
    }
}
