// Stand-in for the game class net.minecraft.server.PlayerManager (intermediary class_3324): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/** The server's list of joined players. */
public class class_3324 {
    private final net.minecraft.server.MinecraftServer server;
    private final List<class_3222> players = new CopyOnWriteArrayList<>();

    public class_3324(net.minecraft.server.MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() { return players; } // getPlayerList

    public class_3222 getPlayer(UUID uuid) {
        for (class_3222 p : players) if (p.getUuid().equals(uuid)) return p;
        return null;
    }

    public class_3222 getPlayer(String name) {
        for (class_3222 p : players) if (p.method_7334().getName().equalsIgnoreCase(name)) return p;
        return null;
    }

    public void add(class_3222 player) { players.add(player); }

    public void remove(class_3222 player) {
        players.remove(player);
        player.method_5650(class_1297.class_5529.UNLOADED_WITH_PLAYER);
    }

    /**
     * Makes the player anew after death (or when leaving the End, alive): a fresh player at the world spawn that
     * keeps the connection, and for an alive respawn, the inventory.
     */
    public class_3222 respawnPlayer(class_3222 player, boolean alive) {
        class_3218 world = server.getOverworld();
        player.method_37908().removePlayer(player);
        players.remove(player);
        player.method_5650(class_1297.class_5529.DISCARDED);
        class_3222 fresh = new class_3222(server, world, player.method_7334());
        fresh.setId(player.method_5628());
        fresh.field_13987 = player.field_13987;
        if (fresh.field_13987 != null) fresh.field_13987.field_14140 = fresh;
        fresh.copyFrom(player, alive);
        class_2338 spawn = world.getSpawnPos();
        fresh.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0.0F, 0.0F);
        players.add(fresh);
        world.addPlayer(fresh);
        net.fabricmc.fabric.api.standin.FabricHooks.playerRespawned(player, fresh, alive);
        if (fresh.field_13987 != null) fresh.field_13987.sendRespawn(fresh);
        return fresh;
    }
}
