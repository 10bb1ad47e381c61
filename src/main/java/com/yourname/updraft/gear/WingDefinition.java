/*
 * Decodes one wing from data as nested groups, each with its own codec, and builds its WingSpec
 * once in the constructor, so the definition and its spec come from the same values. Only kind and
 * polar are required; handling, dynamics, deployment, wear and visual each fall back to a default
 * group when absent. Inside a group most fields are optional too, while the two numbers of each
 * polar point are required. The static of runs the other way, rebuilding a definition from an
 * existing WingSpec and passing it back through the same constructor.
 */
package com.yourname.updraft.gear;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.yourname.updraft.physics.PolarPoint;
import com.yourname.updraft.physics.WingKind;
import com.yourname.updraft.physics.WingSpec;

import net.minecraft.class_3542;

/**
 * One wing, end to end: its flight coefficients, how it opens, how it wears and
 * how it looks.
 *
 * <p>It is decoded from data and turned into a {@link WingSpec} for the physics.
 * The fields are grouped the way the data reads.
 */
public final class WingDefinition {

	/**
	 * The wing's kind as named in data, with its physics counterpart.
	 */
	public enum Kind implements class_3542 {
		/**
		 * Each constant pairs the name used in data with the physics kind. Kind.of scans them in
		 * this order, so if two constants ever shared a physics kind, the first one listed would
		 * win.
		 */
		BODY("body", WingKind.BODY),
		WINGSUIT("wingsuit", WingKind.WINGSUIT),
		CANOPY("canopy", WingKind.CANOPY),
		PARAGLIDER("paraglider", WingKind.PARAGLIDER),
		GLIDER("glider", WingKind.GLIDER);

		/**
		 * The codec is built from values() and matches data against the string that method_15434
		 * returns, so renaming a constant's string would stop old data from decoding.
		 */
		public static final Codec<Kind> CODEC = class_3542.method_28140(Kind::values);

		private final String name;
		private final WingKind physics;

		Kind(String name, WingKind physics) {
			this.name = name;
			this.physics = physics;
		}

		@Override
		public String method_15434() {
			// The constructor also hands this string to WingSpec.builder as the spec's name.
			return name;
		}

		/** The aerodynamics counterpart. */
		public WingKind physics() {
			return physics;
		}

		/** The kind for a physics kind, falling back to canopy. */
		public static Kind of(WingKind kind) {
			// For a null or unlisted WingKind no constant matches, because every constant's
			// physics is non-null, so the result is CANOPY rather than an error.
			for (Kind k : values()) if (k.physics == kind) return k;
			return CANOPY;
		}
	}

	/**
	 * The procedural style the renderer should use.
	 */
	public enum Style implements class_3542 {
		NONE("none"),
		ROUND("round"),
		RAM_AIR("ram_air"),
		PARAGLIDER("paraglider"),
		DELTA("delta");

		/**
		 * Only Visual decodes a style, and a missing one becomes NONE.
		 */
		public static final Codec<Style> CODEC = class_3542.method_28140(Style::values);

		private final String name;

		Style(String name) {
			this.name = name;
		}

		@Override
		public String method_15434() {
			return name;
		}
	}

	// ── Polar ────────────────────────────────────────────────────────────────

	/**
	 * A point on the polar: forward speed and sink rate.
	 */
	public record Point(double speed, double sink) {
		/**
		 * Both values must lie between 0 and 200 inclusive, or the whole wing fails to decode.
		 */
		static final Codec<Point> CODEC = RecordCodecBuilder.create(i -> i.group(
				Codec.doubleRange(0, 200).fieldOf("speed").forGetter(Point::speed),
				Codec.doubleRange(0, 200).fieldOf("sink").forGetter(Point::sink)
		).apply(i, Point::new));

		/** Gives a point with neither speed nor sink a small sink. */
		PolarPoint toPhysics() {
			// After the codec's range check, speed + sink <= 0 holds only when both are zero. So
			// (0, 0) becomes (0, 0.1), while (0, 3) and (12, 0) pass through unchanged. Points
			// built by Point.of skip that check.
			return new PolarPoint(speed, speed + sink <= 0 ? 0.1 : sink);
		}

		static Point of(PolarPoint p) {
			// Nothing is adjusted on the way back. As a result, a physics point of (0, 0) read
			// back here and sent through toPhysics again comes out as (0, 0.1).
			return new Point(p.speed(), p.sink());
		}
	}

	public record Polar(Point fast, Point trim, Point minSink, Point slow) {
		/**
		 * All four points are required, so a wing missing any one of them fails to decode.
		 */
		static final Codec<Polar> CODEC = RecordCodecBuilder.create(i -> i.group(
				Point.CODEC.fieldOf("fast").forGetter(Polar::fast),
				Point.CODEC.fieldOf("trim").forGetter(Polar::trim),
				Point.CODEC.fieldOf("min_sink").forGetter(Polar::minSink),
				Point.CODEC.fieldOf("slow").forGetter(Polar::slow)
		).apply(i, Polar::new));
	}

	// ── Handling ─────────────────────────────────────────────────────────────

	/**
	 * How it feels to fly, and where it stalls. Max bank is in degrees.
	 */
	public record Handling(
			double stallSpeed,
			double stallLift,
			double controlResponse,
			double bankResponse,
			double maxBank,
			double yawToBank,
			double pathDamping,
			double steerDrag
	) {
		/**
		 * No handling field has a range check, so negative values are accepted. These per-field
		 * defaults equal the group default in WingDefinition.CODEC, so leaving out the group and
		 * writing an empty one decode the same way.
		 */
		static final Codec<Handling> CODEC = RecordCodecBuilder.create(i -> i.group(
				Codec.DOUBLE.optionalFieldOf("stall_speed", 0.0).forGetter(Handling::stallSpeed),
				Codec.DOUBLE.optionalFieldOf("stall_lift", 0.35).forGetter(Handling::stallLift),
				Codec.DOUBLE.optionalFieldOf("control_response", 0.4).forGetter(Handling::controlResponse),
				Codec.DOUBLE.optionalFieldOf("bank_response", 0.6).forGetter(Handling::bankResponse),
				Codec.DOUBLE.optionalFieldOf("max_bank", 45.0).forGetter(Handling::maxBank),
				Codec.DOUBLE.optionalFieldOf("yaw_to_bank", 0.0).forGetter(Handling::yawToBank),
				Codec.DOUBLE.optionalFieldOf("path_damping", 0.8).forGetter(Handling::pathDamping),
				Codec.DOUBLE.optionalFieldOf("steer_drag", 0.0).forGetter(Handling::steerDrag)
		).apply(i, Handling::new));
	}

	// ── Dynamics ─────────────────────────────────────────────────────────────

	public record Dynamics(
			double massFactor,
			double flarePower,
			double dragLag,
			double maxLiftG,
			double thrust,
			double landingForgiveness
	) {
		/**
		 * Here too the defaults match the group default in WingDefinition.CODEC. mass_factor and
		 * landing_forgiveness default to 1, and every other field defaults to 0.
		 */
		static final Codec<Dynamics> CODEC = RecordCodecBuilder.create(i -> i.group(
				Codec.DOUBLE.optionalFieldOf("mass_factor", 1.0).forGetter(Dynamics::massFactor),
				Codec.DOUBLE.optionalFieldOf("flare_power", 0.0).forGetter(Dynamics::flarePower),
				Codec.DOUBLE.optionalFieldOf("drag_lag", 0.0).forGetter(Dynamics::dragLag),
				Codec.DOUBLE.optionalFieldOf("max_lift_g", 0.0).forGetter(Dynamics::maxLiftG),
				Codec.DOUBLE.optionalFieldOf("thrust", 0.0).forGetter(Dynamics::thrust),
				Codec.DOUBLE.optionalFieldOf("landing_forgiveness", 1.0).forGetter(Dynamics::landingForgiveness)
		).apply(i, Dynamics::new));
	}

	// ── Deployment ───────────────────────────────────────────────────────────

	public record Deployment(
			double pilotChute,
			double bag,
			double lineStretch,
			double inflation,
			double maxOpeningG,
			double headingJitter
	) {
		/**
		 * DEFAULT repeats the field defaults below. If one is changed without the other, a missing
		 * deployment group and an empty one would decode differently.
		 */
		static final Deployment DEFAULT = new Deployment(0.4, 0.4, 0.3, 1.8, 4.0, 0.0);

		static final Codec<Deployment> CODEC = RecordCodecBuilder.create(i -> i.group(
				Codec.DOUBLE.optionalFieldOf("pilot_chute", 0.4).forGetter(Deployment::pilotChute),
				Codec.DOUBLE.optionalFieldOf("bag", 0.4).forGetter(Deployment::bag),
				Codec.DOUBLE.optionalFieldOf("line_stretch", 0.3).forGetter(Deployment::lineStretch),
				Codec.DOUBLE.optionalFieldOf("inflation", 1.8).forGetter(Deployment::inflation),
				Codec.DOUBLE.optionalFieldOf("max_opening_g", 4.0).forGetter(Deployment::maxOpeningG),
				Codec.DOUBLE.optionalFieldOf("heading_jitter", 0.0).forGetter(Deployment::headingJitter)
		).apply(i, Deployment::new));
	}

	// ── Wear ─────────────────────────────────────────────────────────────────

	public record Wear(int perDeploy, double perMinute, double malfunction) {
		static final Wear DEFAULT = new Wear(1, 2.0, 1.0);

		/**
		 * Negative wear is rejected. per_deploy is a whole number from 0 to 1000, and malfunction
		 * is capped at 100.
		 */
		static final Codec<Wear> CODEC = RecordCodecBuilder.create(i -> i.group(
				Codec.intRange(0, 1000).optionalFieldOf("per_deploy", 1).forGetter(Wear::perDeploy),
				Codec.doubleRange(0, 1000).optionalFieldOf("per_minute", 2.0).forGetter(Wear::perMinute),
				Codec.doubleRange(0, 100).optionalFieldOf("malfunction", 1.0).forGetter(Wear::malfunction)
		).apply(i, Wear::new));
	}

	// ── Visual ───────────────────────────────────────────────────────────────

	public record Visual(Style style, double span, double chord, int cells, double lineLength) {
		/**
		 * DEFAULT matches the field defaults below, so a wing with no visual group gets style NONE
		 * and a single cell.
		 */
		static final Visual DEFAULT = new Visual(Style.NONE, 1.0, 1.0, 1, 0.0);

		/**
		 * span and chord must be at least 0.1 and cells at least 1, so decoded data can never give
		 * a zero-sized or cell-less visual.
		 */
		static final Codec<Visual> CODEC = RecordCodecBuilder.create(i -> i.group(
				Style.CODEC.optionalFieldOf("style", Style.NONE).forGetter(Visual::style),
				Codec.doubleRange(0.1, 30).optionalFieldOf("span", 1.0).forGetter(Visual::span),
				Codec.doubleRange(0.1, 30).optionalFieldOf("chord", 1.0).forGetter(Visual::chord),
				Codec.intRange(1, 32).optionalFieldOf("cells", 1).forGetter(Visual::cells),
				Codec.doubleRange(0, 30).optionalFieldOf("line_length", 0.0).forGetter(Visual::lineLength)
		).apply(i, Visual::new));
	}

	// ── The wing ─────────────────────────────────────────────────────────────

	public static final Codec<WingDefinition> CODEC = RecordCodecBuilder.create(i -> i.group(
			Kind.CODEC.fieldOf("kind").forGetter(WingDefinition::kind),
			Polar.CODEC.fieldOf("polar").forGetter(WingDefinition::polar),
			Handling.CODEC.optionalFieldOf("handling",
					new Handling(0, 0.35, 0.4, 0.6, 45, 0, 0.8, 0)).forGetter(WingDefinition::handling),
			Dynamics.CODEC.optionalFieldOf("dynamics",
					new Dynamics(1, 0, 0, 0, 0, 1)).forGetter(WingDefinition::dynamics),
			Deployment.CODEC.optionalFieldOf("deployment", Deployment.DEFAULT)
					.forGetter(WingDefinition::deployment),
			Wear.CODEC.optionalFieldOf("wear", Wear.DEFAULT).forGetter(WingDefinition::wear),
			Visual.CODEC.optionalFieldOf("visual", Visual.DEFAULT).forGetter(WingDefinition::visual)
	).apply(i, WingDefinition::new));

	private final Kind kind;
	private final Polar polar;
	private final Handling handling;
	private final Dynamics dynamics;
	private final Deployment deployment;
	private final Wear wear;
	private final Visual visual;
	private final WingSpec spec;

	public WingDefinition(
			Kind kind, Polar polar, Handling handling, Dynamics dynamics,
			Deployment deployment, Wear wear, Visual visual
	) {
		this.kind = kind;
		this.polar = polar;
		this.handling = handling;
		this.dynamics = dynamics;
		this.deployment = deployment;
		this.wear = wear;
		this.visual = visual;

		// The spec is built only here, and every field is final, so changing a group afterwards is
		// impossible. Some names differ on the way in: pathDamping goes to pitchDamping, and the
		// two response values go to response(). All values are passed as they stand, with no
		// conversion.
		this.spec = WingSpec.builder(kind.method_15434(), kind.physics())
				.polar(polar.fast().toPhysics(), polar.trim().toPhysics(),
						polar.minSink().toPhysics(), polar.slow().toPhysics())
				.stall(handling.stallSpeed(), handling.stallLift())
				.response(handling.controlResponse(), handling.bankResponse(), handling.maxBank())
				.yawToBank(handling.yawToBank())
				.pitchDamping(handling.pathDamping())
				.steerDrag(handling.steerDrag())
				.massFactor(dynamics.massFactor())
				.flarePower(dynamics.flarePower())
				.dragLag(dynamics.dragLag())
				.maxLiftG(dynamics.maxLiftG())
				.thrust(dynamics.thrust())
				.landingForgiveness(dynamics.landingForgiveness())
				.deployment(deployment.pilotChute(), deployment.bag(), deployment.lineStretch(),
						deployment.inflation(), deployment.maxOpeningG(), deployment.headingJitter())
				.build();
	}

	/** Lifts a hardcoded spec back into a definition; angles come back in degrees. */
	public static WingDefinition of(WingSpec s, Wear wear, Visual visual) {
		// The spec's controlTau and bankTau fill the two response fields, thrustAccel fills
		// thrust, and the four *Time values fill the deployment durations. Because this calls the
		// constructor, a new spec is built from these values rather than reusing s. Wear and
		// visual are taken from the caller, since a WingSpec does not hold them.
		return new WingDefinition(
				Kind.of(s.kind()),
				new Polar(Point.of(s.fast()), Point.of(s.trim()), Point.of(s.minSink()), Point.of(s.slow())),
				new Handling(s.stallSpeed(), s.stallLift(), s.controlTau(), s.bankTau(),
						Math.toDegrees(s.maxBank()), s.yawToBank(), s.pitchDamping(), s.steerDrag()),
				new Dynamics(s.massFactor(), s.flarePower(), s.dragLag(), s.maxLiftG(),
						s.thrustAccel(), s.landingForgiveness()),
				new Deployment(s.pilotChuteTime(), s.bagTime(), s.lineStretchTime(),
						s.inflationTime(), s.maxOpeningG(), Math.toDegrees(s.openingHeadingJitter())),
				wear, visual);
	}

	public Kind kind() { return kind; }
	public Polar polar() { return polar; }
	public Handling handling() { return handling; }
	public Dynamics dynamics() { return dynamics; }
	public Deployment deployment() { return deployment; }
	public Wear wear() { return wear; }
	public Visual visual() { return visual; }

	/**
	 * Returns the instance built in the constructor, so every call gives the same object.
	 */
	public WingSpec spec() { return spec; }
}
