// Stand-in for Fabric API's BiomeModifications: not the real Fabric API. Keeps the added features in a list; the
// game's world generation runs, for a chunk whose biome passes a selector, the placed feature in that step
// (featuresFor).
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_6796;

public final class BiomeModifications {
    private BiomeModifications() {}

    /** One added feature. Stand-in only. */
    public record FeatureAddition(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step, class_5321<class_6796> placedFeature) {}

    private static final List<FeatureAddition> ADDITIONS = new ArrayList<>();

    public static synchronized void addFeature(Predicate<BiomeSelectionContext> selector, class_2893.class_2895 step, class_5321<class_6796> placedFeatureRegistryKey) {
        ADDITIONS.add(new FeatureAddition(Objects.requireNonNull(selector, "selector"), Objects.requireNonNull(step, "step"),
                Objects.requireNonNull(placedFeatureRegistryKey, "placedFeatureRegistryKey")));
    }

    /** The additions whose selector accepts the biome, in order. Stand-in only. */
    public static synchronized List<FeatureAddition> featuresFor(BiomeSelectionContext biome) {
        List<FeatureAddition> out = new ArrayList<>();
        for (FeatureAddition a : ADDITIONS) if (a.selector().test(biome)) out.add(a);
        return out;
    }
}
