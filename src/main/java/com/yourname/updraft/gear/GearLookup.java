package com.yourname.updraft.gear;

import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;

/** Universal reads of current gear worn in typical slots/hands. */
public final class GearLookup {

	private GearLookup() {}

	/** True if stack is a holder of the specified gear type. */
	public static boolean is(class_1799 stack, GearType type) {
		// Empty stacks are rejected first, so an empty slot never matches any type. Items that
		// don't implement Holder never match either.
		return !stack.method_7960() && stack.method_7909() instanceof GearType.Holder holder && holder.gearType() == type;
	}

	// --- Wearer's current equipment -------------------------------------------------

	// Main rig
	public static class_1799 rig(class_1657 player) {
		// Both rig() and paraglider() read the chest slot. A harnessed stack there counts as a rig
		// whatever its own gear type is.
		class_1799 chest = player.method_6118(class_1304.field_6174);
		// Accepts a GearType.RIG item, or any stack that has been harnessed with a rig
		return (is(chest, GearType.RIG) || isHarnessed(chest)) ? chest : class_1799.field_8037;
	}
	
	/** True if stack carries both the harnessed marker and a rig state. */
	public static boolean isHarnessed(class_1799 stack) {
		// Both components are required. HarnessRecipe sets them together, and a stack carrying
		// only one of them is not treated as harnessed.
		return !stack.method_7960() 
				&& stack.method_57826(UpdraftComponents.HARNESSED)
				&& stack.method_57826(UpdraftComponents.RIG);
	}

	// The active Wingsuit
	public static class_1799 wingsuit(class_1657 player) {
		class_1799 legs = player.method_6118(class_1304.field_6172);
		return is(legs, GearType.WINGSUIT) ? legs : class_1799.field_8037;
	}

	// The Hang Glider (main hand)
	public static class_1799 glider(class_1657 player) {
		class_1799 hand = player.method_6047();
		return is(hand, GearType.HANG_GLIDER) ? hand : class_1799.field_8037;
	}

	// The Paraglider (chest slot)
	public static class_1799 paraglider(class_1657 player) {
		class_1799 chest = player.method_6118(class_1304.field_6174);
		return is(chest, GearType.PARAGLIDER) ? chest : class_1799.field_8037;
	}

	// Check if player is wearing a rig, wingsuit or paraglider.
	public static boolean hasFreefallGear(class_1657 player) { 
		// The hang glider is not counted here; it lives in the main hand, not a worn slot.
		return !rig(player).method_7960() || !wingsuit(player).method_7960() || !paraglider(player).method_7960();
	}

	// --- Carried bodies inventory ---------------------------------------------------

	/** Whether the player carries anything of this type in their inventory. */
	public static boolean carries(class_1657 player, GearType type) {
		class_1661 inv = player.method_31548();
		// Linear scan over every slot the inventory reports; stops at the first match.
		for (int i = 0; i < inv.method_5439(); i++) {
			if (is(inv.method_5438(i), type)) return true;
		}
		return false;
	}

    // --- Typed ComponentAccessors ---------------------------------------------------------------

	public static RigState rigState(class_1799 rig) {
		// A missing RIG component falls back to MAIN_ONLY, a packed main with no reserve, so
		// callers never get null.
		RigState s = rig.method_57824(UpdraftComponents.RIG);
		return s == null ? RigState.MAIN_ONLY : s;
	}

	public static GearProfile profile(class_1799 stack) {
		// A missing GEAR component falls back to the FREEFALL wing with no reserve, built fresh on
		// each call.
		GearProfile p = stack.method_57824(UpdraftComponents.GEAR);
		return p == null ? GearProfile.of(Wings.FREEFALL) : p;
	}

}
