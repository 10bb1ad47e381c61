package com.yourname.updraft.gear;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3417;
import net.minecraft.class_5536;
import net.minecraft.class_5630;

/**
 * A paraglider with a motor, registered as {@link GearType#PARAGLIDER}.
 *
 * The tank holds up to {@link #MAX_FUEL} ticks of burner time and is refilled
 * from fuel items, either on the cursor or taken from the inventory.
 */
public class ParamotorItem extends GearItem {
	public static final int MAX_FUEL = 12_000;

	public ParamotorItem(class_1792.class_1793 properties) {
		super(GearType.PARAGLIDER, properties);
	}

	// Burner ticks granted by one item of this fuel; 0 if not fuel.
	public static int fuelValue(class_1799 stack) {
		// Burner ticks per single item. Callers treat 0 as "not fuel".
		if (stack.method_31574(class_1802.field_8713) || stack.method_31574(class_1802.field_8665)) return 1_600;
		if (stack.method_31574(class_1802.field_8183)) return 1_200;
		if (stack.method_31574(class_1802.field_17533)) return 4_000;
		return 0;
	}

	public static int fuel(class_1799 paramotor) {
		return paramotor.method_57825(UpdraftComponents.FUEL, 0);
	}

	// Fuel left in the tank, infinite materials, or carried fuel?
	public static boolean hasFuel(class_1657 player,
			class_1799 paramotor) {
		// Infinite materials always count as fuel, even with an empty tank and nothing carried.
		return fuel(paramotor) > 0 || player.method_56992() || findFuel(player) >= 0;
	}

	// Slot of the first carried fuel item; field_8183 items are only used when
	// no other fuel is carried. -1 if none.
	public static int findFuel(class_1657 player) {
		class_1661 inv = player.method_31548();
		int blaze = -1;
		for (int i = 0; i < inv.method_5439(); i++) {
			class_1799 stack = inv.method_5438(i);
			if (fuelValue(stack) <= 0) continue;
			// Any fuel other than field_8183 returns at once. The first field_8183 slot is only
			// remembered as a fallback.
			if (!stack.method_31574(class_1802.field_8183)) return i;
			if (blaze < 0) blaze = i;
		}
		return blaze;
	}

	// Consumes one fuel item (nothing with infinite materials). Returns its
	// burner ticks, or 0 if no fuel is carried.
	public static int takeFuel(class_1657 player) {
		int i = findFuel(player);
		if (i < 0) return 0;
		class_1799 stack = player.method_31548().method_5438(i);
		int value = fuelValue(stack);
		// With infinite materials the value is still returned, though nothing is consumed.
		if (!player.method_56992()) stack.method_7934(1);
		return value;
	}

	// Right-click a paramotor with fuel on the cursor to refill the tank.
	@Override
	public boolean method_31566(class_1799 self, class_1799 other, 
	class_1735 slot, class_5536 action,
	class_1657 player, class_5630 carried) {
		int value = fuelValue(other);
		if (action != class_5536.field_27014
				|| value == 0 || !slot.method_32754(player)) return false;
		int fuel = fuel(self);
		// Only whole items that fully fit are used. Tank 11,000 with value 1,600 gives room 0;
		// tank 10,000 gives room 1 and ends at 11,600.
		int room = (MAX_FUEL - fuel) / value; // don't overfill
		// A full tank still returns true, so the click counts as handled and the fuel stays on the
		// cursor.
		if (room <= 0) return true;
		int used = Math.min(room, other.method_7947());
		// Stays within MAX_FUEL, which matches the 0..12000 range the FUEL codec accepts.
		self.method_57379(UpdraftComponents.FUEL, fuel + used * value);
		other.method_7934(used);
		player.method_5783(class_3417.field_34376, 0.8F, 0.8F + player.method_37908().method_8409().method_43057() * 0.4F);
		return true;
	}
}
