/*
 * Holds a wing profile id and an optional reserve profile id, with a codec for saved data and a
 * stream codec for network sync. GearLookup.profile falls back to of(Wings.FREEFALL) when a stack
 * has no such component.
 */
package com.yourname.updraft.gear;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.class_2960;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

// Wing profile id with an optional reserve profile
public record GearProfile(class_2960 wing, Optional<class_2960> reserve) {

	// Reserve is optional
	public static final Codec<GearProfile> CODEC = RecordCodecBuilder.create(i -> i.group(
			class_2960.field_25139.fieldOf("wing").forGetter(GearProfile::wing),
			class_2960.field_25139.optionalFieldOf("reserve").forGetter(GearProfile::reserve)
	).apply(i, GearProfile::new));

	/**
	 * Network form writes the wing id, then the reserve wrapped as optional so an absent reserve
	 * comes back as Optional.empty(); the order must match the constructor.
	 */
	public static final class_9139<ByteBuf, GearProfile> STREAM_CODEC = class_9139.method_56435(
			class_2960.field_48267, GearProfile::wing,
			class_9135.method_56382(class_2960.field_48267), GearProfile::reserve,
			GearProfile::new
	);

	// Profile with no reserve
	public static GearProfile of(class_2960 id) {
		// Same as a saved profile whose reserve field is missing.
		return new GearProfile(id, Optional.empty());
	}

	// Profile with a separate reserve profile
	public static GearProfile of(class_2960 main, class_2960 reserve) {
		return new GearProfile(main, Optional.of(reserve));
	}

}
