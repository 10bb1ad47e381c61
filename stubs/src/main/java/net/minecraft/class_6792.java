// Stand-in for the game class net.minecraft.world.gen.placementmodifier.BiomePlacementModifier (intermediary class_6792): not the real Minecraft class.
package net.minecraft;

import java.util.stream.Stream;

/** Keeps the position only if the feature may generate in the biome there. */
public class class_6792 extends class_6796.PlacementModifier {
    private static final class_6792 INSTANCE = new class_6792();

    public static class_6792 method_39614() { return INSTANCE; } // of

    @Override
    public Stream<class_2338> getPositions(class_6796.Context context, class_5819 random, class_2338 pos) {
        return context.biomeAllows().test(pos) ? Stream.of(pos) : Stream.empty();
    }

    @Override public String typeId() { return "minecraft:biome"; }
}
