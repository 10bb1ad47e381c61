package com.yourname.updraft.client.render;

import com.yourname.updraft.gear.CanopyColors;
import com.yourname.updraft.gear.UpdraftComponents;
import com.yourname.updraft.gear.UpdraftItems;

import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.class_1792;

/**
 * Tint layers for the dyeable gear: layer 0 is the primary colour, layer 1 the secondary on the two-colour items. The values are
 * read from the stack's colours component, with the item's default colours as fallback.
 */
@Environment(EnvType.CLIENT)
public final class GearColorTint {
    /**
     * Only these items take a secondary colour on layer 1; any other item's layer 1 stays
     * untinted.
     */
    private static final Set<class_1792> TWO_COLOURS = Set.of(UpdraftItems.SPORT_RIG, UpdraftItems.BASE_RIG, UpdraftItems.SWOOP_RIG,
            UpdraftItems.TRACKING_SUIT, UpdraftItems.PRO_SUIT, UpdraftItems.PARAGLIDER);

    private GearColorTint() {}

    public static void register() {
        for (class_1792 item : UpdraftItems.all()) {
            CanopyColors defaults = UpdraftItems.defaultColors(item);
            // Items without default colours get no tint provider at all.
            if (defaults == null) continue;
            ColorProviderRegistry.ITEM.register((stack, layer) -> {
                CanopyColors colors = stack.method_57825(UpdraftComponents.COLORS, defaults);
                // Colours are stored as RGB; the OR forces full alpha, so 0xE0E0E0 becomes
                // 0xFFE0E0E0.
                if (layer == 0) return 0xFF000000 | colors.primary();
                if (layer == 1 && TWO_COLOURS.contains(stack.method_7909())) return 0xFF000000 | colors.secondary();
                return -1; // untinted
            }, item);
        }
    }
}
