package com.yourname.updraft.client.hud;

import com.yourname.updraft.flight.FlightHolder;
import com.yourname.updraft.flight.FlightSession;
import com.yourname.updraft.physics.MathUtil;
import com.yourname.updraft.physics.PolarPoint;
import com.yourname.updraft.physics.WingSpec;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_746;

/**
 * The debug overlay's polar plot: the flown wing's glide polar (sink against airspeed, through its
 * fast, trim, min-sink and slow points) with the current airspeed and sink marked on it.
 */
@Environment(EnvType.CLIENT)
public final class WingPolarPlot implements DebugOverlay.PolarPlot {

    @Override
    public boolean draw(class_332 graphics, class_327 font, int x, int y, int widthPx, int heightPx) {
        class_746 player = class_310.method_1551().field_1724;
        FlightSession s = player == null ? null : FlightHolder.of(player);
        // Nothing to plot without a flown wing.
        if (s == null || !s.mode.active() || s.wing == null) return false;
        WingSpec spec = s.wing.spec();
        PolarPoint[] points = {spec.fast(), spec.trim(), spec.minSink(), spec.slow()};
        double airspeed = MathUtil.finiteOr(s.state.airspeed, 0);
        double sink = MathUtil.finiteOr(-s.state.velocity.y, 0);
        // The axes run 10 % past the largest speed and sink shown, so no point sits on the edge.
        double maxSpeed = airspeed, maxSink = Math.max(sink, 0.1);
        for (PolarPoint p : points) {
            maxSpeed = Math.max(maxSpeed, p.speed());
            maxSink = Math.max(maxSink, p.sink());
        }
        maxSpeed *= 1.1;
        maxSink *= 1.1;
        graphics.method_25294(x, y, x + widthPx, y + heightPx, 0xA0000000);
        // Sink grows downward; each pair of neighbouring points is joined by 16 dots.
        for (int i = 0; i + 1 < points.length; i++) {
            for (int k = 0; k <= 16; k++) {
                double t = k / 16.0;
                dot(graphics, x, y, widthPx, heightPx,
                        MathUtil.lerp(t, points[i].speed(), points[i + 1].speed()) / maxSpeed,
                        MathUtil.lerp(t, points[i].sink(), points[i + 1].sink()) / maxSink, 0, 0xFFFFFFFF);
            }
        }
        dot(graphics, x, y, widthPx, heightPx, airspeed / maxSpeed, sink / maxSink, 1, 0xFFFFD040);
        return true;
    }

    /** A dot at fractions (fx, fy) of the plot, grown by r px on each side; climb is pinned to the top. */
    private static void dot(class_332 graphics, int x, int y, int w, int h, double fx, double fy, int r, int color) {
        int px = x + (int) Math.round(MathUtil.clamp(fx, 0, 1) * (w - 1));
        int py = y + (int) Math.round(MathUtil.clamp(fy, 0, 1) * (h - 1));
        graphics.method_25294(px - r, py - r, px + r + 1, py + r + 1, color);
    }
}
