package com.yourname.updraft.gear;

import com.yourname.updraft.advancement.UpdraftCriteria;
import com.yourname.updraft.config.CommonConfig;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1839;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * The main rig, worn in the chest slot. An unpacked main canopy can be field
 * packed by using the rig while standing still on the ground.
 */
public class RigItem extends GearItem {
	// Field-packing quality range, percent.
	public static final int FIELD_PACK_QUALITY_MIN = 55;
	/**
	 * Both bounds are inclusive. Field packs land at 55..75, below the 100 used by the preset
	 * states.
	 */
	public static final int FIELD_PACK_QUALITY_MAX = 75;

	public RigItem(class_1792.class_1793 properties) {
		super(GearType.RIG, properties);
	}

	public static boolean canFieldPack(class_1799 stack) {
		RigState rig = stack.method_57824(UpdraftComponents.RIG);
		// Needs a RIG component with an UNPACKED main and the config flag on. A packed, cut-away
		// or missing main can't be field packed.
		return rig != null && rig.main() == PackState.UNPACKED && CommonConfig.get().fieldPacking;
	}
	
	// Right-click starts field packing when the main is unpacked.
	@Override
	public class_1271<class_1799> method_7836(class_1937 level, class_1657 player, class_1268 hand) {
		class_1799 stack = player.method_5998(hand);
		if (canFieldPack(stack)) {
			// Starting use hands control to the duration, tick and finish hooks below.
			player.method_6019(hand);
			return class_1271.method_22428(stack);
		}
		return super.method_7836(level, player, hand);
	}

	// Field packing takes the configured number of seconds
	public int method_7881(class_1799 stack, class_1309 user) {
		// 20 ticks per second: e.g. 10 configured seconds gives 200 ticks. Returns 0 when packing
		// isn't possible.
		return canFieldPack(stack) ? CommonConfig.get().fieldPackSeconds * 20 : 0; 
	}

	public class_1839 method_7853(class_1799 stack) {
		return canFieldPack(stack)
				? class_1839.field_42717
				: class_1839.field_8952;
	}

	public void method_7852(class_1937 level, class_1309 entity, class_1799 stack, int ticksRemaining) {
		// Packing requires standing still on the ground.
		if (!entity.method_24828() || entity.method_18798().method_37268() > 0.0025) { // 0.05 blocks per tick
			entity.method_6021();
			return;
		}
		// Pulses on remaining ticks, so the timing depends on the total duration being a multiple
		// of 30.
		if (ticksRemaining % 30 == 0) // ~1.5 s pulse
			level.method_43128(null, entity.method_23317(), entity.method_23318(), entity.method_23321(),
					class_3417.field_15226, class_3419.field_15248, 0.5F,
					0.8F + entity.method_59922().method_43057() * 0.3F);
	}

	public class_1799 method_7861(class_1799 stack, class_1937 level, class_1309 entity) {
		// Re-checked at the end because state or config may change during use. Only the server
		// writes the result.
		if (level instanceof class_3218 && canFieldPack(stack)) {
			RigState rig = stack.method_57824(UpdraftComponents.RIG);
			// The random bound is 21, giving 0..20, so quality lands in 55..75 inclusive.
			int quality = FIELD_PACK_QUALITY_MIN
					+ entity.method_59922().method_43048(FIELD_PACK_QUALITY_MAX - FIELD_PACK_QUALITY_MIN + 1);
			// Only the main changes; reserve, its quality and auto-deploy are kept.
			stack.method_57379(UpdraftComponents.RIG, rig.withMain(PackState.PACKED, quality));
			level.method_43128(null, entity.method_23317(), entity.method_23318(), entity.method_23321(),
					class_3417.field_14581.comp_349(), class_3419.field_15248, 1.0F, 1.0F);
			if (entity instanceof class_3222 player)
				UpdraftCriteria.trigger(player, "field_pack");
		}
		return stack;
	}
}
