// Stand-in for Fabric API's ClientCommandRegistrationCallback: not the real Fabric API. Fired when the client joins
// a server (NetworkHop.connect), with a fresh client dispatcher.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

public interface ClientCommandRegistrationCallback {
    Event<ClientCommandRegistrationCallback> EVENT = EventFactory.createArrayBacked(ClientCommandRegistrationCallback.class, listeners -> (dispatcher, registryAccess) -> {
        for (ClientCommandRegistrationCallback l : listeners) l.register(dispatcher, registryAccess);
    });

    /** registryAccess: the client world's registry manager (the real API passes a CommandRegistryAccess). */
    void register(CommandDispatcher<FabricClientCommandSource> dispatcher, Object registryAccess);
}
