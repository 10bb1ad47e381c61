// Stand-in for Fabric API's ServerWorldEvents: not the real Fabric API. The game fires LOAD when a server world is created.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

public final class ServerWorldEvents {
    private ServerWorldEvents() {}

    public static final Event<Load> LOAD = EventFactory.createArrayBacked(Load.class, listeners -> (server, world) -> {
        for (Load l : listeners) l.onWorldLoad(server, world);
    });

    @FunctionalInterface public interface Load { void onWorldLoad(MinecraftServer server, class_3218 world); }
}
