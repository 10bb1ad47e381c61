/*
 * Adds Updraft lines to item tooltips through ItemTooltipCallback. append picks a gear type from
 * the item, or treats a harnessed chest as a rig, and collects state lines into a list. Those
 * state lines cover pack states, field-pack quality, auto-deploy, fuel time, wetness and a
 * wingsuit warning. Then come either the control hints from controls(), which show the player's
 * current bindings through key(), or a single hold-Shift line. The whole block is inserted after
 * the item name. Items that are neither gear nor harnessed get at most one translated line.
 */
package com.yourname.updraft.client.gear;

import com.yourname.updraft.client.input.UpdraftKeys;
import com.yourname.updraft.gear.GearLookup;
import com.yourname.updraft.gear.GearType;
import com.yourname.updraft.gear.HotAirBalloonItem;
import com.yourname.updraft.gear.PackState;
import com.yourname.updraft.gear.ParamotorItem;
import com.yourname.updraft.gear.UpdraftComponents;
import com.yourname.updraft.gear.UpdraftItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2477;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_7923;

/**
 * Tooltips that say how the thing is flown, and what state it is in right now.
 */
@Environment(EnvType.CLIENT)
public final class GearTooltips {

  private GearTooltips() {}

  public static void register() {
    // Only the stack and the line list are used; the tooltip context and flag are ignored.
    ItemTooltipCallback.EVENT.register((stack, context, flag, lines) -> append(stack, lines));
  }

  private static void append(class_1799 stack, List<class_2561> lines) {
    // The harness kit gets its single line and none of the gear lines below.
    if (stack.method_31574(UpdraftItems.HARNESS_KIT)) {
      // Index min(1, size) puts the line right after the first line (the item name), or at index 0
      // if the list is empty.
      lines.add(Math.min(1, lines.size()),
          class_2561.method_43471("tooltip.updraft.harness_kit").method_27692(class_124.field_1080));
      return;
    }

    // A harnessed chest counts as a rig.
    GearType type = itemOf(stack) instanceof GearType.Holder holder ? holder.gearType()
        : GearLookup.isHarnessed(stack) ? GearType.RIG
        : null;

    if (type == null) {
      // Other Updraft items get a line only when a translation for it exists.
      class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
      // For an item id updraft:foo the key is tooltip.updraft.foo; the line is added only if the
      // namespace is updraft and the language has that key.
      String key = "tooltip." + id.method_12836() + "." + id.method_12832();
      if (id.method_12836().equals("updraft")
          && class_2477.method_10517().method_4678(key)) {
        lines.add(Math.min(1, lines.size()),
            class_2561.method_43471(key).method_27692(class_124.field_1080));
      }
      return;
    }

    // All gear lines are gathered in extra and inserted together at this index, so they keep their
    // order as one block after the name.
    var insertAt = Math.min(1, lines.size());
    var extra = new ArrayList<class_2561>();

    if (GearLookup.isHarnessed(stack)) {
      extra.add(class_2561.method_43471("tooltip.updraft.harnessed").method_27692(class_124.field_1062));
    }

    if (type == GearType.RIG) {
      var rig = stack.method_57824(UpdraftComponents.RIG);
      if (rig != null) {
        // With a reserve, both the main and reserve pack states are shown; otherwise only the main
        // one is.
        extra.add(rig.hasReserve()
            ? class_2561.method_43469("tooltip.updraft.rig.main_reserve",
                pack(rig.main()), pack(rig.reserve())).method_27692(class_124.field_1080)
            : class_2561.method_43469("tooltip.updraft.rig.main", pack(rig.main())).method_27692(class_124.field_1080));
        // A packed main below quality 100 adds a field-packed line showing the quality, for
        // example 80.
        if (rig.main() == PackState.PACKED && rig.mainQuality() < 100) {
          extra.add(class_2561.method_43469("tooltip.updraft.rig.field_packed", rig.mainQuality())
              .method_27692(class_124.field_1063));
        }
        if (rig.autoDeploy()) {
          extra.add(class_2561.method_43471("tooltip.updraft.rig.auto_deploy").method_27692(class_124.field_1062));
        }
      }
    }

    if (stack.method_7909() instanceof ParamotorItem || stack.method_7909() instanceof HotAirBalloonItem) {
      // Fuel defaults to 0, which shows 0:00. The value is divided by 20 to get seconds, so 2500
      // gives 125 seconds, which shows as 2:05.
      int fuel = stack.method_57825(UpdraftComponents.FUEL, 0);
      int seconds = fuel / 20;
      extra.add(class_2561.method_43469("tooltip.updraft.fuel",
          String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60))
          .method_27692(class_124.field_1065));
    }

    if (type == GearType.WINGSUIT) {
      extra.add(class_2561.method_43471("tooltip.updraft.wingsuit_no_landing").method_27692(class_124.field_1061));
    }

    if (stack.method_57826(UpdraftComponents.WET)) {
      extra.add(class_2561.method_43471("tooltip.updraft.wet").method_27692(class_124.field_1078));
    }

    // Controls are listed only while Shift is held; otherwise one line names Shift.
    if (class_437.method_25442()) {
      for (class_2561 line : controls(type)) {
        extra.add(class_2561.method_43470(" ").method_10852(line).method_27692(class_124.field_1080));
      }
    } else {
      extra.add(class_2561.method_43469("tooltip.updraft.hold_shift",
          class_2561.method_43471("key.keyboard.left.shift")).method_27692(class_124.field_1063));
    }

    // The batch insertion keeps the item name on top, even though the other lines were already
    // added by other listeners.
    lines.addAll(insertAt, extra);
  }

  private static Object itemOf(class_1799 stack) {
    return stack.method_7909();
  }

  /** The control hints shown while shift is held. */
  private static List<class_2561> controls(GearType type) {
    var options = class_310.method_1551().field_1690;
    // The switch has no default and needs a case for every GearType; a new type must add its hints
    // here.
    return switch (type) {
      case RIG -> List.of(
          class_2561.method_43471("tooltip.updraft.controls.freefall"),
          class_2561.method_43469("tooltip.updraft.controls.deploy", key(UpdraftKeys.DEPLOY)),
          class_2561.method_43469("tooltip.updraft.controls.cutaway", key(UpdraftKeys.CUTAWAY)),
          class_2561.method_43469("tooltip.updraft.controls.canopy",
              key(options.field_1913), key(options.field_1849), key(options.field_1881)),
          class_2561.method_43469("tooltip.updraft.controls.plf", key(options.field_1832)));
      case WINGSUIT -> List.of(
          class_2561.method_43469("tooltip.updraft.controls.spread", key(options.field_1903)),
          class_2561.method_43471("tooltip.updraft.controls.wingsuit_pitch"),
          class_2561.method_43469("tooltip.updraft.controls.wingsuit_roll",
              key(options.field_1913), key(options.field_1849)),
          class_2561.method_43469("tooltip.updraft.controls.wingsuit_deploy", key(UpdraftKeys.DEPLOY)));
      case HANG_GLIDER -> List.of(
          class_2561.method_43471("tooltip.updraft.controls.glider_hold"),
          class_2561.method_43469("tooltip.updraft.controls.glider_launch", key(options.field_1903)),
          class_2561.method_43469("tooltip.updraft.controls.glider_steer",
              key(options.field_1913), key(options.field_1849)),
          class_2561.method_43471("tooltip.updraft.controls.glider_pitch"));
      case PARAGLIDER -> List.of(
          class_2561.method_43469("tooltip.updraft.controls.paraglider_launch", key(UpdraftKeys.DEPLOY)),
          class_2561.method_43469("tooltip.updraft.controls.canopy",
              key(options.field_1913), key(options.field_1849), key(options.field_1881)),
          class_2561.method_43469("tooltip.updraft.controls.big_ears", key(UpdraftKeys.DEPLOY)),
          class_2561.method_43469("tooltip.updraft.controls.wingover",
              key(options.field_1913), key(options.field_1849)),
          class_2561.method_43469("tooltip.updraft.controls.throttle", key(options.field_1903)));
      case ALTIMETER -> List.of(
          class_2561.method_43471("tooltip.updraft.controls.altimeter"),
          class_2561.method_43471("tooltip.updraft.controls.altimeter_beep"));
      case VARIOMETER -> List.of(
          class_2561.method_43471("tooltip.updraft.controls.variometer"));
      case BALLOON -> List.of(
          class_2561.method_43471("tooltip.updraft.controls.balloon_place"),
          class_2561.method_43471("tooltip.updraft.controls.balloon_fuel"),
          class_2561.method_43469("tooltip.updraft.controls.balloon_burner",
              key(options.field_1903), key(options.field_1881)),
          class_2561.method_43471("tooltip.updraft.controls.balloon_steer"),
          class_2561.method_43469("tooltip.updraft.controls.balloon_pack", key(options.field_1832)));
    };
  }

  /** The player's current binding — controls they have remapped are shown as remapped. */
  private static class_2561 key(class_304 mapping) {
    // The text is the key currently bound to the mapping, so controls the player has remapped show
    // the new key.
    return mapping.method_16007().method_27661().method_27692(class_124.field_1054);
  }

  private static class_2561 pack(PackState state) {
    // The translation key ends in the state's serialized name; CUT_AWAY and NONE share one colour.
    return class_2561.method_43471("hud.updraft.pack." + state.method_15434())
        .method_27692(switch (state) {
          case PACKED -> class_124.field_1060;
          case UNPACKED -> class_124.field_1065;
          case CUT_AWAY, NONE -> class_124.field_1061;
        });
  }
}
