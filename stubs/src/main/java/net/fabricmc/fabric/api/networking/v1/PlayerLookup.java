// Stand-in for Fabric API's PlayerLookup: not the real Fabric API. Reads the server's player list.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class PlayerLookup {
    private PlayerLookup() {}

    @SuppressWarnings("unchecked")
    public static Collection<class_3222> all(MinecraftServer server) {
        if (server == null) return List.of();
        return List.copyOf((List<class_3222>) server.method_3760().method_14571());
    }

    /** The players in the world. */
    public static Collection<class_3222> world(class_3218 world) {
        List<class_3222> out = new ArrayList<>();
        for (Object p : world.method_18456()) if (p instanceof class_3222 player) out.add(player);
        return out;
    }

    /** The players that see the entity: every other player in its world. */
    public static Collection<class_3222> tracking(class_1297 entity) {
        if (!(entity.method_37908() instanceof class_3218 world)) throw new IllegalArgumentException("Only supported on server worlds!");
        List<class_3222> out = new ArrayList<>();
        for (class_3222 p : world(world)) if (p != entity) out.add(p);
        return out;
    }

    /** The players of the world within radius of pos. */
    public static Collection<class_3222> around(class_3218 world, class_243 pos, double radius) {
        double r2 = radius * radius;
        List<class_3222> out = new ArrayList<>();
        for (class_3222 p : world(world)) {
            double dx = p.method_23317() - pos.field_1352, dy = p.method_23318() - pos.field_1351, dz = p.method_23321() - pos.field_1350;
            if (dx * dx + dy * dy + dz * dz <= r2) out.add(p);
        }
        return out;
    }
}
