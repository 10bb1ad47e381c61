package com.yourname.updraft.gear;

import com.mojang.serialization.Codec;
import com.yourname.updraft.Updraft;

import net.minecraft.class_2378;
import net.minecraft.class_3902;
import net.minecraft.class_7923;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;
import net.minecraft.class_9331;

/** Data components attached to parachuting items. */
public final class UpdraftComponents {
	// Gear profile (wing and optional reserve profile). Read as FREEFALL when absent.
    public static final class_9331<GearProfile> GEAR = register("gear", GearProfile.CODEC, GearProfile.STREAM_CODEC);

    // Pack state of the main and reserve canopies
    public static final class_9331<RigState> RIG = register("rig", RigState.CODEC, RigState.STREAM_CODEC);

    // Canopy colors.
    public static final class_9331<CanopyColors> COLORS = register("colors", CanopyColors.CODEC, CanopyColors.STREAM_CODEC);

    // Water soak amount.
    public static final class_9331<Integer> WET = register("wet", Codec.intRange(0, 1000000), class_9135.field_48550);

    // Marks an item harnessed with a rig through the harness recipe
    public static final class_9331<class_3902> HARNESSED = register("harnessed", class_3902.field_51563, class_9139.method_56431(class_3902.field_17274));

    // Remaining burner fuel in ticks.
    public static final class_9331<Integer> FUEL = register("fuel", Codec.intRange(0, 12000), class_9135.field_48550);

	/**
	 * Each component gets the mod's namespace, a saved-data codec and a network codec. The static
	 * fields above call this as the class loads.
	 */
	private static <T> class_9331<T> register(String name, Codec<T> codec, class_9139<? super class_9129, T> streamCodec) {
        return class_2378.method_10230(class_7923.field_49658, Updraft.id(name),
                class_9331.<T>method_57873().method_57881(codec).method_57882(streamCodec).method_57880());
    }

    private UpdraftComponents() {}

    /**
     * Empty on purpose: calling it loads the class and so registers every component above. It must
     * run before any stack uses them.
     */
    public static void init() {}
}
