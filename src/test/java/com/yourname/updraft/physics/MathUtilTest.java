/*
 * Checks MathUtil against fixed inputs: tick counting across extreme long values, the heading and
 * angle-wrap conventions, and the approach and smoothstep easing helpers.
 */
package com.yourname.updraft.physics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MathUtilTest {
    @Test
    void neverReadsAsLongAgoWithoutOverflow() {
        // A raw 100 - Long.MIN_VALUE wraps to a negative long, so a large positive result shows
        // ticksSince does not use that raw difference.
        assertTrue(MathUtil.ticksSince(100, Long.MIN_VALUE) > 1_000_000);
        assertTrue(MathUtil.ticksSince(-5, Long.MIN_VALUE + 1) > 0);
        assertEquals(40, MathUtil.ticksSince(140, 100));
    }

    @Test
    void headingMatchesForwardConvention() {
        double h = MathUtil.headingFromVector(-1, 0);
        assertEquals(-1, -Math.sin(h), 1e-9);
        assertEquals(0, Math.cos(h), 1e-9);
        // -π - 0.1 lies below -π, so wrapping adds 2π and yields π - 0.1.
        assertEquals(Math.PI - 0.1, MathUtil.wrapRadians(-Math.PI - 0.1), 1e-9);
    }

    @Test
    void approachNeverOvershootsAndZeroTauSnaps() {
        assertEquals(5, MathUtil.approach(1, 5, 0, 0.05));
        double v = MathUtil.approach(1, 5, 0.01, 10);
        assertTrue(v <= 5 && v > 4.99);
        assertEquals(0, MathUtil.smoothstep(1, 2, 0.5));
        assertEquals(1, MathUtil.smoothstep(1, 2, 3));
    }
}
