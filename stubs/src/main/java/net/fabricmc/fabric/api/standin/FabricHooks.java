// Stand-in only (no such class in Fabric API): the few game-side hooks that do more than fire one event.
// Plain events are fired by the game through their invokers, e.g.
//   ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(server)   (after NetworkHop.deliverToServer())
//   ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(client)   (after NetworkHop.deliverToClient())
package net.fabricmc.fabric.api.standin;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityWorldChangeEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class FabricHooks {
    private FabricHooks() {}

    /**
     * A player was respawned as newPlayer (alive: returning from the End rather than after death): attachments are
     * copied (copyOnDeath ones only after a death; synced ones reach the clients), then COPY_FROM and AFTER_RESPAWN fire.
     */
    public static void playerRespawned(class_3222 oldPlayer, class_3222 newPlayer, boolean alive) {
        if (oldPlayer != newPlayer) AttachmentStore.copyOnRespawn(oldPlayer, newPlayer, alive);
        NetworkHop.resync(newPlayer);
        ServerPlayerEvents.COPY_FROM.invoker().copyFromPlayer(oldPlayer, newPlayer, alive);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(oldPlayer, newPlayer, alive);
    }

    /** A player moved from origin to destination: its synced attachments are sent again, then the event fires. */
    public static void playerChangedWorld(class_3222 player, class_3218 origin, class_3218 destination) {
        NetworkHop.resync(player);
        ServerEntityWorldChangeEvents.AFTER_PLAYER_CHANGE_WORLD.invoker().afterChangeWorld(player, origin, destination);
    }
}
