// Stand-in for Fabric API's BiomeSelectionContext: not the real Fabric API. The game's world generation makes one
// per biome (of(...)) to test the selectors of BiomeModifications.
package net.fabricmc.fabric.api.biome.v1;

import java.util.function.Predicate;

import net.minecraft.class_1959;
import net.minecraft.class_5321;
import net.minecraft.class_6862;

public interface BiomeSelectionContext {

    boolean hasTag(class_6862<class_1959> tag);

    /** Stand-in only. */
    static BiomeSelectionContext of(class_5321<class_1959> key, class_1959 biome, Predicate<class_6862<class_1959>> tags) {
        return new BiomeSelectionContext() {
            @Override public boolean hasTag(class_6862<class_1959> tag) { return tags.test(tag); }
        };
    }
}
