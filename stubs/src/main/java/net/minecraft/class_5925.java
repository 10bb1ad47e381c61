// Stand-in for the game class net.minecraft.world.gen.placementmodifier.HeightmapPlacementModifier (intermediary class_5925): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Map;
import java.util.stream.Stream;

/** Moves the position to the top of its column by a heightmap; nothing if the column is empty. */
public class class_5925 extends class_6796.PlacementModifier {
    private final class_2902.class_2903 heightmap;

    private class_5925(class_2902.class_2903 heightmap) { this.heightmap = heightmap; }

    public static class_5925 method_39638(class_2902.class_2903 p0) { return new class_5925(p0); } // of

    static DataResult<class_2902.class_2903> byName(String name) {
        for (class_2902.class_2903 t : class_2902.class_2903.values())
            if (t.method_15434().equals(name)) return DataResult.success(t);
        return DataResult.error(() -> "Unknown heightmap type " + name);
    }

    @Override
    public Stream<class_2338> getPositions(class_6796.Context context, class_5819 random, class_2338 pos) {
        int x = pos.method_10263(), z = pos.method_10260();
        int y = context.world().method_8624(heightmap, x, z);
        return y > context.world().getBottomY() ? Stream.of(new class_2338(x, y, z)) : Stream.empty();
    }

    @Override public String typeId() { return "minecraft:heightmap"; }

    @Override protected <T> void writeFields(DynamicOps<T> ops, Map<String, T> out) { out.put("heightmap", ops.createString(heightmap.method_15434())); }
}
