package com.yourname.updraft.gear;

import com.yourname.updraft.Updraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1322;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9274;
import net.minecraft.class_9285;

/**
 * Every gear item in the mod, registered in one place.
 *
 * <p>Rigs and wings carry their {@link UpdraftComponents#GEAR} profile directly on
 * their stack.
 */
public final class UpdraftItems {

	// ── Creative tab ─────────────────────────────────────────────────────────
	// Entries are collected as items register, in the order they appear, and the
	// tab reads the collection when it builds its contents. That keeps the tab's
	// order and its contents from ever disagreeing.

	private static final List<class_1792> TAB_ORDER = new ArrayList<>();

	// ── Default canopy colours ───────────────────────────────────────────────
	// The colours each tinted item ships with, recorded as the item registers.

	private static final Map<class_1792, CanopyColors> DEFAULT_COLORS = new HashMap<>();
	/**
	 * Handoff from the settings builders to register: a builder sets it, and the register call
	 * that receives that builder's settings stores it and then clears it. Java evaluates the
	 * settings argument before register's body runs, so the colours always land on the item built
	 * from them. TAB_ORDER and DEFAULT_COLORS must stay declared above the first item field,
	 * because static fields initialise top to bottom and register writes to both.
	 */
	private static CanopyColors pendingColors;

	// ── Materials ────────────────────────────────────────────────────────────

	public static final class_1792 RIPSTOP_CANVAS = register("ripstop_canvas", class_1792::new, new class_1792.class_1793());
	public static final class_1792 SUSPENSION_LINE = register("suspension_line", class_1792::new, new class_1792.class_1793());

	// ── Rigs ─────────────────────────────────────────────────────────────────

	public static final class_1792 ROUND_PARACHUTE = register("round_parachute", RigItem::new,
			rig(220, GearProfile.of(Wings.ROUND_CANOPY), RigState.ROUND_TRAINING,
					new CanopyColors(0xF2EFE6, 0xE8742A, CanopyPattern.STRIPES)));

	/** Main canopy and reserve. */
	public static final class_1792 SPORT_RIG = register("sport_rig", RigItem::new,
			rig(420, GearProfile.of(Wings.SPORT_CANOPY, Wings.RESERVE_CANOPY), RigState.MAIN_AND_RESERVE,
					new CanopyColors(0x2F6FD6, 0xF5C518, CanopyPattern.CENTER))
							.method_7894(class_1814.field_8907));

	/** Main canopy only, no reserve. */
	public static final class_1792 BASE_RIG = register("base_rig", RigItem::new,
			rig(320, GearProfile.of(Wings.BASE_CANOPY), RigState.MAIN_ONLY,
					new CanopyColors(0x2B2B2E, 0xC8102E, CanopyPattern.TIPS))
							.method_7894(class_1814.field_8903));

	/** Swoop canopy and reserve. */
	public static final class_1792 SWOOP_RIG = register("swoop_rig", RigItem::new,
			rig(360, GearProfile.of(Wings.SWOOP_CANOPY, Wings.RESERVE_CANOPY), RigState.MAIN_AND_RESERVE,
					new CanopyColors(0xE53935, 0xF7F7F7, CanopyPattern.CHECKER))
							.method_7894(class_1814.field_8903));

	// ── Wingsuits ────────────────────────────────────────────────────────────

	public static final class_1792 TRACKING_SUIT = register("tracking_suit", p -> new GearItem(GearType.WINGSUIT, p),
			suit(300, GearProfile.of(Wings.TRACKING_SUIT), new CanopyColors(0x3A6EA5, 0xE6E6E6, CanopyPattern.TIPS)));

	public static final class_1792 PRO_SUIT = register("pro_suit", p -> new GearItem(GearType.WINGSUIT, p),
			suit(520, GearProfile.of(Wings.PRO_SUIT), new CanopyColors(0x6A1B9A, 0x00E5FF, CanopyPattern.TIPS))
					.method_7894(class_1814.field_8907));

	// ── Hang gliders ─────────────────────────────────────────────────────────
	// Three gliders, each with its own wing and durability.

	public static final class_1792 BAMBOO_HANG_GLIDER = register("bamboo_hang_glider",
			p -> new GearItem(GearType.HANG_GLIDER, p),
			glider(140, GearProfile.of(Wings.BAMBOO_GLIDER), new CanopyColors(0xEADFB8, 0xB5893B, CanopyPattern.SOLID)));

	public static final class_1792 CANVAS_HANG_GLIDER = register("canvas_hang_glider",
			p -> new GearItem(GearType.HANG_GLIDER, p),
			glider(380, GearProfile.of(Wings.CANVAS_GLIDER), new CanopyColors(0xF4F4F0, 0x1E88E5, CanopyPattern.STRIPES))
					.method_7894(class_1814.field_8907));

	public static final class_1792 BREEZE_HANG_GLIDER = register("breeze_hang_glider",
			p -> new GearItem(GearType.HANG_GLIDER, p),
			glider(640, GearProfile.of(Wings.BREEZE_GLIDER), new CanopyColors(0x8FE3F0, 0xF4F4F0, CanopyPattern.TIPS))
					.method_7894(class_1814.field_8903));

	// ── Paragliders ──────────────────────────────────────────────────────────

	public static final class_1792 PARAGLIDER = register("paraglider", p -> new GearItem(GearType.PARAGLIDER, p),
			pack(400, GearProfile.of(Wings.PARAGLIDER), new CanopyColors(0xF5C518, 0x2F6FD6, CanopyPattern.TIPS))
					.method_7894(class_1814.field_8907));

	// ── Paramotor ────────────────────────────────────────────────────────────

	/** A spare motor. */
	public static final class_1792 MOTOR_UNIT = register("motor_unit", class_1792::new, new class_1792.class_1793().method_7889(1));

	/** The paramotor. The tank starts empty. */
	public static final class_1792 PARAMOTOR = register("paramotor", ParamotorItem::new,
			pack(480, GearProfile.of(Wings.PARAMOTOR), new CanopyColors(0xE53935, 0xF4F4F0, CanopyPattern.STRIPES))
					.method_57349(UpdraftComponents.FUEL, 0)
					.method_7894(class_1814.field_8903));

	// ── Hot air balloon ──────────────────────────────────────────────────────

	public static final CanopyColors BALLOON_COLORS =
			new CanopyColors(0xE53935, 0xF5C518, CanopyPattern.STRIPES);

	/** The envelope. */
	public static final class_1792 BALLOON_ENVELOPE = register("balloon_envelope",
			p -> new GearItem(GearType.BALLOON, p), balloon(BALLOON_COLORS));

	/** The basket. */
	public static final class_1792 BALLOON_BASKET = register("balloon_basket",
			class_1792::new, new class_1792.class_1793().method_7889(1));

	/** The burner. */
	public static final class_1792 BALLOON_BURNER = register("balloon_burner",
			class_1792::new, new class_1792.class_1793().method_7889(1));

	/** The assembled balloon. It carries no gear profile component. The tank starts empty. */
	public static final class_1792 HOT_AIR_BALLOON = register("hot_air_balloon",
			HotAirBalloonItem::new,
			balloon(BALLOON_COLORS).method_57349(UpdraftComponents.FUEL, 0)
					.method_7894(class_1814.field_8907));

	// ── Instruments ──────────────────────────────────────────────────────────

	public static final class_1792 ALTIMETER = register("altimeter", p -> new GearItem(GearType.ALTIMETER, p),
			new class_1792.class_1793().method_7889(1));

	public static final class_1792 VARIOMETER = register("variometer", p -> new GearItem(GearType.VARIOMETER, p),
			new class_1792.class_1793().method_7889(1));

	public static final class_1792 JUMP_LOGBOOK = register("jump_logbook", class_1792::new, new class_1792.class_1793().method_7889(1));

	// ── Equipment ────────────────────────────────────────────────────────────

	public static final class_1792 HARNESS_KIT = register("harness_kit", class_1792::new,
			new class_1792.class_1793().method_7894(class_1814.field_8907));

	// ── Creative tab ─────────────────────────────────────────────────────────

	public static final class_5321<class_1761> TAB_KEY =
			class_5321.method_29179(class_7924.field_44688, Updraft.id("updraft"));

	private UpdraftItems() {}

	/** Registers the creative tab. Must run after every item above exists. */
	public static void init() {
		class_2378.method_39197(class_7923.field_44687, TAB_KEY, FabricItemGroup.builder()
				.method_47320(() -> new class_1799(SPORT_RIG))
				.method_47321(class_2561.method_43471("itemGroup.updraft"))
				.method_47317((params, output) -> {
					// The list is read when the tab builds its entries, not when init runs. Items
					// passed to addToTab after init still show, in the order they were added.
					for (class_1792 item : TAB_ORDER) output.method_45421(item);
				})
				.method_47324());
	}

	/** The gear items that have durability. */
	public static List<class_1792> durableGear() {
		// A fixed list, kept by hand. It matches the items whose settings set a durability, which
		// the balloon parts and plain items don't. A new rig, suit, glider or pack must be added
		// here too.
		return List.of(ROUND_PARACHUTE, SPORT_RIG, BASE_RIG, SWOOP_RIG,
				TRACKING_SUIT, PRO_SUIT, BAMBOO_HANG_GLIDER,
				CANVAS_HANG_GLIDER, BREEZE_HANG_GLIDER, PARAGLIDER, PARAMOTOR);
	}

	/** Every item, in tab order. */
	public static List<class_1792> all() {
		// A read-only view, not a copy, so later addToTab calls show through it.
		return Collections.unmodifiableList(TAB_ORDER);
	}

	/**
	 * The colours a tinted item ships with. Null for everything untinted.
	 */
	public static CanopyColors defaultColors(class_1792 item) {
		// Only items whose settings came from rig, suit, pack, glider or balloon have an entry.
		// Materials, plain parts, instruments and anything added through addToTab give null.
		return DEFAULT_COLORS.get(item);
	}

	/** Adds an item to the creative tab without registering it again. */
	public static void addToTab(class_1792 item) {
		// This only appends: it neither registers the item nor records default colours. Nothing
		// checks for duplicates, so an item already registered here would be listed twice.
		TAB_ORDER.add(item);
	}

	// ── Settings builders ────────────────────────────────────────────────────
	// Each records its colours so the next register call can store them as the
	// item's defaults.

	private static class_1792.class_1793 rig(int durability, GearProfile profile, RigState state,
									 CanopyColors colors) {
		// Each builder's result must go straight into a register call. If a builder's settings
		// aren't registered, its colours stay pending, and the next register call gives them to an
		// unrelated item.
		pendingColors = colors;
		return new class_1792.class_1793()
				.method_7895(durability)
				.method_57349(UpdraftComponents.GEAR, profile)
				.method_57349(UpdraftComponents.RIG, state)
				.method_57349(UpdraftComponents.COLORS, colors);
	}

	private static class_1792.class_1793 suit(int durability, GearProfile profile, CanopyColors colors) {
		pendingColors = colors;
		return new class_1792.class_1793()
				.method_7895(durability)
				.method_57349(UpdraftComponents.GEAR, profile)
				.method_57349(UpdraftComponents.COLORS, colors);
	}

	private static class_1792.class_1793 pack(int durability, GearProfile profile, CanopyColors colors) {
		pendingColors = colors;
		return new class_1792.class_1793()
				.method_7895(durability)
				.method_57349(UpdraftComponents.GEAR, profile)
				.method_57349(UpdraftComponents.COLORS, colors);
	}

	/** A balloon part: unstackable, with no durability. */
	private static class_1792.class_1793 balloon(CanopyColors colors) {
		pendingColors = colors;
		return new class_1792.class_1793()
				.method_7889(1)
				.method_57349(UpdraftComponents.COLORS, colors);
	}

	/** Hang gliders slow the player who carries them. */
	private static class_1792.class_1793 glider(int durability, GearProfile profile, CanopyColors colors) {
		// All three gliders build this modifier with the same id, hang_glider_carry, and the same
		// -0.25 amount.
		class_9285 carry = class_9285.method_57480()
				.method_57487(class_5134.field_23719,
						new class_1322(Updraft.id("hang_glider_carry"), -0.25,
								class_1322.class_1323.field_6331),
						class_9274.field_49217)
				.method_57486();

		pendingColors = colors;
		return new class_1792.class_1793()
				.method_7895(durability)
				.method_57348(carry)
				.method_57349(UpdraftComponents.GEAR, profile)
				.method_57349(UpdraftComponents.COLORS, colors);
	}

	/**
	 * Runs during static initialisation, once per item field, in declaration order.
	 */
	private static class_1792 register(String name, Function<class_1792.class_1793, class_1792> factory,
								 class_1792.class_1793 settings) {
		class_2960 id = Updraft.id(name);
		class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, id);

		class_1792 item = factory.apply(settings);
		class_2378.method_39197(class_7923.field_41178, key, item);
		// Appending here is what gives the tab its order: the order of the field declarations
		// above.
		TAB_ORDER.add(item);

		// Null means the settings were built directly rather than through a builder, so the item
		// gets no default colours. Clearing after use stops one item's colours carrying over to
		// the next untinted item.
		if (pendingColors != null) {
			DEFAULT_COLORS.put(item, pendingColors);
			pendingColors = null;
		}

		return item;
	}
}
