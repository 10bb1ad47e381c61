package com.yourname.updraft.gear;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_3542;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public enum PackState implements class_3542 {
	PACKED("packed"), // packed and ready to deploy
	UNPACKED("unpacked"), // needs repacking; field packing works on this state
	CUT_AWAY("cut_away"), // canopy released
	NONE("none"); // canopy not present (e.g. no reserve)

	/**
	 * Saved by the lower-case name, not the ordinal.
	 */
	public static final Codec<PackState> CODEC = class_3542.method_28140(PackState::values);
	/**
	 * Network form is the ordinal. floorMod wraps out-of-range ids instead of throwing (4 becomes
	 * PACKED, -1 becomes NONE), and reordering constants changes what each id means.
	 */
	public static final class_9139<ByteBuf, PackState> STREAM_CODEC =
			class_9135.method_56375(i -> PackState.values()[Math.floorMod(i, PackState.values().length)], PackState::ordinal);

	private final String name;

	PackState(String name) {
		this.name = name;
	}

	@Override
	public String method_15434() {
		return name;
	}
}
