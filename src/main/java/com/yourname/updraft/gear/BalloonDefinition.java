package com.yourname.updraft.gear;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.yourname.updraft.physics.BalloonModel;

/**
 * One registered balloon: its physics, its burner, and the shape of its silhouette. Loaded from data
 * and synced to clients.
 *
 * @param tuning        every physics coefficient — see {@link BalloonModel.Tuning}
 * @param fuelCapacity  fuel the burner holds
 * @param fuelUse       engine ticks per burner tick
 * @param maxPassengers most passengers carried
 * @param envelopeRadius horizontal extent of the envelope silhouette, blocks
 * @param envelopeHeight vertical extent of the envelope silhouette, blocks
 * @param gores         panel count of the envelope shell
 */
public record BalloonDefinition(
    BalloonModel.Tuning tuning,
    int fuelCapacity,
    double fuelUse,

    int maxPassengers,
    double envelopeRadius,
    double envelopeHeight,
    int gores
) {
    /**
     * Out-of-range values fail decoding rather than being clamped. Field order must match the
     * Tuning constructor. Some keys differ from getter names: heat_per_passenger, cooling_time,
     * wind_response_time. Only inflate_boost is optional, defaulting to 4.0.
     */
    public static final Codec<BalloonModel.Tuning> TUNING_CODEC = RecordCodecBuilder.create(i -> i.group(
        Codec.doubleRange(0.0, 150.0).fieldOf("base_heat").forGetter(BalloonModel.Tuning::baseHeat),
        Codec.doubleRange(0.0, 1.0).fieldOf("heat_per_block").forGetter(BalloonModel.Tuning::heatPerBlock),
        Codec.doubleRange(0.0, 50.0).fieldOf("heat_per_passenger").forGetter(BalloonModel.Tuning::heatPerLoad),
        Codec.doubleRange(0.001, 1.0).fieldOf("buoyancy_gain").forGetter(BalloonModel.Tuning::buoyancyGain),
        Codec.doubleRange(0.001, 1.0).fieldOf("vertical_drag").forGetter(BalloonModel.Tuning::verticalDrag),
        Codec.doubleRange(0.0, 50.0).fieldOf("burner_heat_rate").forGetter(BalloonModel.Tuning::burnerHeatRate),
        Codec.doubleRange(1.0, 10000.0).fieldOf("cooling_time").forGetter(BalloonModel.Tuning::coolingTau),
        Codec.doubleRange(0.0, 50.0).fieldOf("vent_rate").forGetter(BalloonModel.Tuning::ventRate),
        Codec.doubleRange(0.1, 120.0).fieldOf("wind_response_time").forGetter(BalloonModel.Tuning::windTau),
        Codec.doubleRange(-64.0, 320.0).fieldOf("reference_y").forGetter(BalloonModel.Tuning::referenceY),
        Codec.doubleRange(1.0, 20.0).optionalFieldOf("inflate_boost", 4.0).forGetter(BalloonModel.Tuning::inflateBoost)
    ).apply(i, BalloonModel.Tuning::new));

    /**
     * fuel_use defaults to 4.0, the same value the built-in definition uses. max_passengers is
     * capped at 4.
     */
    public static final Codec<BalloonDefinition> CODEC = RecordCodecBuilder.create(i -> i.group(
        TUNING_CODEC.fieldOf("physics").forGetter(BalloonDefinition::tuning),
        Codec.intRange(1, 1_000_000).fieldOf("fuel_capacity").forGetter(BalloonDefinition::fuelCapacity),
        Codec.doubleRange(0.1, 100.0).optionalFieldOf("fuel_use", 4.0).forGetter(BalloonDefinition::fuelUse),
        Codec.intRange(1, 4).fieldOf("max_passengers").forGetter(BalloonDefinition::maxPassengers),

        Codec.doubleRange(1.0, 12.0).fieldOf("envelope_radius").forGetter(BalloonDefinition::envelopeRadius),
        Codec.doubleRange(2.0, 24.0).fieldOf("envelope_height").forGetter(BalloonDefinition::envelopeHeight),
        Codec.intRange(6, 32).fieldOf("gores").forGetter(BalloonDefinition::gores)
    ).apply(i, BalloonDefinition::new));

    /**
     * Burner ticks for the given engine ticks at this fuel use, rounded; at least one for any
     * positive input, zero otherwise.
     */
    public int burnerTicks(final int engineTicks) {
        // Rounds half up. With fuelUse 4.0, 10 engine ticks give 3 (2.5 rounded) and 1 gives 0.25,
        // raised to 1. Zero or negative gives 0.
        return engineTicks <= 0 ? 0 : Math.max(1, (int) Math.round(engineTicks / fuelUse));
    }
}
