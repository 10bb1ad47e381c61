/*
 * Immutable pack status of a rig: the state and quality percent of the main and reserve canopies,
 * and an auto-deploy flag. The with* methods return changed copies, and the codecs carry the
 * record for saved data and network sync.
 */
package com.yourname.updraft.gear;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record RigState(PackState main, int mainQuality, PackState reserve, int reserveQuality, boolean autoDeploy) {

	/**
	 * Saved form needs only main; missing qualities become 100, a missing reserve becomes NONE, a
	 * missing auto_deploy becomes false, and qualities outside 0–100 fail to decode.
	 */
	public static final Codec<RigState> CODEC = RecordCodecBuilder.create(i -> i.group(
			PackState.CODEC.fieldOf("main").forGetter(RigState::main),
			Codec.intRange(0, 100).optionalFieldOf("main_quality", 100).forGetter(RigState::mainQuality),
			PackState.CODEC.optionalFieldOf("reserve", PackState.NONE).forGetter(RigState::reserve),
			Codec.intRange(0, 100).optionalFieldOf("reserve_quality", 100).forGetter(RigState::reserveQuality),
			Codec.BOOL.optionalFieldOf("auto_deploy",false).forGetter(RigState::autoDeploy)
	).apply(i, RigState::new));

	/**
	 * Network form sends all five fields in constructor order, with no range check on the
	 * qualities.
	 */
	public static final class_9139<ByteBuf, RigState> STREAM_CODEC = class_9139.method_56906(
			PackState.STREAM_CODEC, RigState::main,
			class_9135.field_48550, RigState::mainQuality,
			PackState.STREAM_CODEC, RigState::reserve,
			class_9135.field_48550, RigState::reserveQuality,
			class_9135.field_48547, RigState::autoDeploy,
			RigState::new
	);

	/**
	 * GearLookup.rigState returns MAIN_ONLY when a stack has no RIG component.
	 */
	public static final RigState MAIN_ONLY = new RigState(PackState.PACKED, 100, PackState.NONE, 100, false);
	public static final RigState MAIN_AND_RESERVE = new RigState(PackState.PACKED, 100, PackState.PACKED, 100, false);
	public static final RigState ROUND_TRAINING = new RigState(PackState.PACKED, 100, PackState.NONE, 100, true);

	/**
	 * Only NONE means no reserve; CUT_AWAY and UNPACKED still count as having one.
	 */
	public boolean hasReserve() {
		return reserve != PackState.NONE;
	}

	/**
	 * Field packing calls withMain(PACKED, q), so the reserve and the auto-deploy flag carry over
	 * unchanged.
	 */
	public RigState withMain(PackState state, int quality) {
		return new RigState(state, quality, reserve, reserveQuality, autoDeploy);
	}

	public RigState withReserve(PackState state, int quality) {
		return new RigState(main, mainQuality, state, quality, autoDeploy);
	}

	public RigState withAutoDeploy(boolean enabled) {
		return new RigState(main, mainQuality, reserve, reserveQuality, enabled);
	}
}
