// Stand-in for the game class net.minecraft.world.gen.placementmodifier.RarityFilterPlacementModifier (intermediary class_6799): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

import java.util.Map;
import java.util.stream.Stream;

/** Keeps the position with chance 1/chance. */
public class class_6799 extends class_6796.PlacementModifier {
    private final int chance;

    private class_6799(int chance) { this.chance = chance; }

    public static class_6799 method_39659(int p0) { return new class_6799(p0); } // of

    @Override
    public Stream<class_2338> getPositions(class_6796.Context context, class_5819 random, class_2338 pos) {
        return random.method_43057() < 1.0F / chance ? Stream.of(pos) : Stream.empty();
    }

    @Override public String typeId() { return "minecraft:rarity_filter"; }

    @Override protected <T> void writeFields(DynamicOps<T> ops, Map<String, T> out) { out.put("chance", ops.createInt(chance)); }
}
