// Stand-in for the game class net.minecraft.world.gen.placementmodifier.SquarePlacementModifier (intermediary class_5450): not the real Minecraft class.
package net.minecraft;

import java.util.stream.Stream;

/** Moves the position to a random column of its chunk (x and z each by 0..15). */
public class class_5450 extends class_6796.PlacementModifier {
    private static final class_5450 INSTANCE = new class_5450();

    public static class_5450 method_39639() { return INSTANCE; } // of

    @Override
    public Stream<class_2338> getPositions(class_6796.Context context, class_5819 random, class_2338 pos) {
        int x = random.method_43048(16) + pos.method_10263();
        int z = random.method_43048(16) + pos.method_10260();
        return Stream.of(new class_2338(x, pos.method_10264(), z));
    }

    @Override public String typeId() { return "minecraft:in_square"; }
}
