package com.yourname.updraft.gear;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_3542;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * How a canopy is painted: which panels take the secondary colour. Everything is a function of the
 * {@code (index, count, row)} a panel already knows.
 */
public enum CanopyPattern implements class_3542 {
    SOLID("solid"),
    STRIPES("stripes"),
    CENTER("center"),
    TIPS("tips"),
    SPLIT("split"),
    CHECKER("checker");

    public static final Codec<CanopyPattern> CODEC = class_3542.method_28140(CanopyPattern::values);
    /**
     * Encoded by ordinal, so reordering constants changes what clients decode. Out-of-range ints
     * wrap: 7 reads as STRIPES, -1 as CHECKER.
     */
    public static final class_9139<ByteBuf, CanopyPattern> STREAM_CODEC =
        class_9135.method_56375(i -> values()[Math.floorMod(i, values().length)], Enum::ordinal);

    private final String name;

    CanopyPattern(final String name) {
        this.name = name;
    }

    @Override
    public String method_15434() {
        return name;
    }

    /** Whether the panel at {@code index} of {@code count}, on radial row {@code row}, takes the secondary. */
    public boolean isSecondary(final int index, final int count, final int row) {
        // Distance to the nearer edge: with count 12, indices 0 and 11 both give 0.
        final int mirrored = Math.min(index, count - 1 - index);
        return switch (this) {
            case SOLID -> false;
            case STRIPES -> index % 2 == 1;
            // Count 12 marks indices 5 and 6; count 7 marks only index 3.
            case CENTER -> Math.abs(index * 2 - (count - 1)) <= 1;
            case TIPS -> mirrored == 0;
            // Upper half. Count 7 marks indices 4 to 6, so an odd middle panel stays primary.
            case SPLIT -> index * 2 >= count;
            case CHECKER -> (index + row) % 2 == 1;
        };
    }

    public CanopyPattern next() {
        final CanopyPattern[] values = values();
        // Wraps, so CHECKER cycles back to SOLID.
        return values[(ordinal() + 1) % values.length];
    }
}
