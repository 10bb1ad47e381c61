// Stand-in for Fabric API's PlayerLookup: not the real Fabric API. Reads the server's player list.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class PlayerLookup {
    private PlayerLookup() {}

    /** The players in the world. */
    public static Collection<class_3222> world(class_3218 world) {
        List<class_3222> out = new ArrayList<>();
        for (Object p : world.method_18456()) if (p instanceof class_3222 player) out.add(player);
        return out;
    }

}
