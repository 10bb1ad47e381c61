/*
 * Holds a canopy's two colours and the pattern that decides which panels show each, as an
 * immutable record with a data codec and a network codec. The with-methods return changed copies,
 * and colorOf asks the pattern which colour a given panel takes.
 */
package com.yourname.updraft.gear;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * The dye on a canopy: a pattern drawn between two colours.
 */
public record CanopyColors(int primary, int secondary, CanopyPattern pattern) {
    public static final Codec<CanopyColors> CODEC = RecordCodecBuilder.create(i -> i.group(
        Codec.INT.fieldOf("primary").forGetter(CanopyColors::primary),
        Codec.INT.fieldOf("secondary").forGetter(CanopyColors::secondary),
        CanopyPattern.CODEC.optionalFieldOf("pattern", CanopyPattern.STRIPES).forGetter(CanopyColors::pattern)
    ).apply(i, CanopyColors::new));

    public static final class_9139<ByteBuf, CanopyColors> STREAM_CODEC = class_9139.method_56436(
        class_9135.field_49675, CanopyColors::primary,
        class_9135.field_49675, CanopyColors::secondary,
        CanopyPattern.STREAM_CODEC, CanopyColors::pattern,
        CanopyColors::new
    );

    public CanopyColors withPrimary(final int rgb) {
        // Masking keeps the low 24 bits, so 0xFF112233 becomes 0x112233 and any alpha byte is
        // dropped. Values that come through the codecs are not masked.
        return new CanopyColors(rgb & 0xFFFFFF, secondary, pattern);
    }

    public CanopyColors withSecondary(final int rgb) {
        return new CanopyColors(primary, rgb & 0xFFFFFF, pattern);
    }

    public CanopyColors withPattern(final CanopyPattern newPattern) {
        return new CanopyColors(primary, secondary, newPattern);
    }

    /** The colour of the panel at ({@code index} of {@code count}) on the row at {@code row}. */
    public int colorOf(final int index, final int count, final int row) {
        // With STRIPES, for example, index 3 is odd, so that panel takes the secondary colour.
        return pattern.isSecondary(index, count, row) ? secondary : primary;
    }
}
