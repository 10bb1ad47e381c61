package com.yourname.updraft.gear;

import com.yourname.updraft.entity.HotAirBalloon;
import com.yourname.updraft.entity.UpdraftEntities;

import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3468;
import net.minecraft.class_5536;
import net.minecraft.class_5630;
import net.minecraft.class_5712;

/**
 * The balloon item. Using it on a block places a {@link HotAirBalloon} there,
 * initialised from this stack, if the spot is free.
 *
 * Right-clicking the item in an inventory slot with fuel on the cursor adds
 * burner-on time, up to the balloon definition's fuel capacity.
 */
public class HotAirBalloonItem extends GearItem {
	public HotAirBalloonItem(class_1792.class_1793 properties) {
		super(GearType.BALLOON, properties);
	}

	// Remaining burner-on ticks.
	public static int fuel(class_1799 stack) {
		return stack.method_57825(UpdraftComponents.FUEL, 0);
	}

	@Override
	public class_1269 method_7884(class_1838 context) {
		class_1937 level = context.method_8045();
		class_1657 player = context.method_8036();
		class_1799 stack = context.method_8041();
		// On a top face the balloon goes at the exact click point; on any other face it goes at
		// the block next to that face.
		class_243 at = context.method_8038() == class_2350.field_11036
				? context.method_17698()
				: class_243.method_24955(context.method_8037().method_10093(context.method_8038()));
		HotAirBalloon balloon = UpdraftEntities.HOT_AIR_BALLOON
				.method_5883(level);
		// If the entity can't be created, nothing is placed or consumed.
		if (balloon == null) return class_1269.field_5814;
		balloon.method_5808(at.field_1352, at.field_1351, at.field_1350, player == null ? 0 : player.method_36454(), 0);
		// The balloon's own box must be free at the target spot; otherwise nothing is spawned or
		// consumed.
		if (!level.method_8587(balloon, balloon.method_5829()))
			return class_1269.field_5814;
		// Only the server initialises, spawns and consumes. The client still falls through to the
		// stat and success result.
		if (level instanceof class_3218 serverLevel) {
			// Stack state is copied into the entity before the spawn-time stack hook runs and
			// before it joins the world.
			balloon.fromItemStack(stack);
			class_1299
					.method_48009(serverLevel, stack, player).accept(balloon);
			serverLevel.method_8649(balloon);
			level.method_43275(player, class_5712.field_28738, at);
			stack.method_57008(1, player);
		}
		if (player != null)
			player.method_7259(class_3468.field_15372.method_14956(this));
		return class_1269.field_5812;
	}

	@Override
	public boolean method_31566(class_1799 self, class_1799 other,
			class_1735 slot, class_5536 action,
			class_1657 player, class_5630 carried) {
		// Balloon-specific burn times derived from the paramotor fuel values.
		BalloonDefinition def =
				Balloons.get(player.method_37908());
		// Fuel values are shared with the paramotor and converted by the balloon definition. A
		// value of 0 means other is not fuel.
		int value = def.burnerTicks(ParamotorItem.fuelValue(other));
		int capacity = def.fuelCapacity();
		if (action == class_5536.field_27014
				&& value != 0 && slot.method_32754(player) && fuel(self) < capacity) {
			// Tops up to capacity, yet one whole item is consumed even when only part fits. E.g.
			// capacity 1000, fuel 900, value 400: fuel becomes 1000 and one item is used.
			self.method_57379(UpdraftComponents.FUEL, Math.min(capacity, fuel(self) + value));
			other.method_7934(1);
			player.method_5783(class_3417.field_34376, 0.8F, 0.8F);
			return true;
		}
		return false;
	}
}
