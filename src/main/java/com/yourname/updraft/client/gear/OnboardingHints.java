package com.yourname.updraft.client.gear;

import com.yourname.updraft.client.config.ClientConfig;
import com.yourname.updraft.client.input.UpdraftKeys;
import com.yourname.updraft.gear.GearLookup;
import com.yourname.updraft.gear.GearType;
import com.yourname.updraft.gear.ParamotorItem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Hints a pilot sees once, when a piece of gear first shows up on them.
 *
 * <p>Seen hints are stored in the client config.
 */
@Environment(EnvType.CLIENT)
public final class OnboardingHints {

  /** Ticks left before the next hint may show. */
  private static int cooldown;

  private OnboardingHints() {}

  public static void tick(class_310 client) {
    var player = client.field_1724;
    // The cooldown does not count down while a screen is open or there is no player.
    if (player == null || client.field_1755 != null) {
      return;
    }
    if (cooldown > 0) {
      cooldown--;
      return;
    }
    // Look at the gear only every ten ticks.
    if (player.field_6012 % 10 != 0) {
      return;
    }

    var options = client.field_1690;

    // Showing a hint starts the cooldown, so at most one hint shows per check.
    if (!GearLookup.rig(player).method_7960()) {
      show(player, GearType.RIG.id(),
          class_2561.method_43469("hint.updraft.rig", key(UpdraftKeys.DEPLOY), key(options.field_1881)));
    }
    // Any shown hint sets the cooldown, which blocks the rest. An already-seen hint leaves it at
    // 0, so the next unseen one can show in the same check.
    if (cooldown == 0 && !GearLookup.wingsuit(player).method_7960()) {
      show(player, GearType.WINGSUIT.id(),
          class_2561.method_43469("hint.updraft.wingsuit", key(options.field_1903)));
    }
    if (cooldown == 0 && !GearLookup.glider(player).method_7960()) {
      show(player, GearType.HANG_GLIDER.id(),
          class_2561.method_43469("hint.updraft.hang_glider", key(options.field_1903)));
    }
    // A paramotor gets its own hint instead of the paraglider one.
    var para = GearLookup.paraglider(player);
    // Paramotor is tested first, so a paramotor never triggers the paraglider hint.
    if (cooldown == 0 && para.method_7909() instanceof ParamotorItem) {
      show(player, "paramotor",
          class_2561.method_43469("hint.updraft.paramotor", key(UpdraftKeys.DEPLOY),
              key(options.field_1894), key(options.field_1903)));
    } else if (cooldown == 0 && !para.method_7960()) {
      show(player, GearType.PARAGLIDER.id(),
          class_2561.method_43469("hint.updraft.paraglider", key(UpdraftKeys.DEPLOY)));
    }
    if (cooldown == 0 && GearLookup.carries(player, GearType.ALTIMETER)) {
      show(player, GearType.ALTIMETER.id(), class_2561.method_43471("hint.updraft.altimeter"));
    }
  }

  private static void show(class_746 player, String id,
                           class_2561 hint) {
    var config = ClientConfig.get();
    // Each id shows at most once per config, across sessions.
    if (config.seenHints.contains(id)) {
      return;
    }
    // Marked and saved before showing, so a crash after this point never repeats the hint.
    config.seenHints.add(id);
    ClientConfig.save();

    player.method_7353(hint.method_27661().method_27692(class_124.field_1075), true);
    cooldown = 100; // five seconds before the next one may overwrite this one in the action bar
  }

  private static class_2561 key(class_304 mapping) {
    return mapping.method_16007().method_27661().method_27692(class_124.field_1054);
  }
}
