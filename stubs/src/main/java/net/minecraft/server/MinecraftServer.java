// Stand-in for the game class net.minecraft.server.MinecraftServer: not the real Minecraft class.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerWorldEvents;
import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.standin.NetworkHop;
import net.minecraft.*;

/**
 * The integrated server: the overworld, the nether and the end, the joined players, and the tick that runs
 * them (incoming packets, Fabric's tick events, each world, then what the clients are told).
 */
public class MinecraftServer {
    private final Path gameDir;
    private final long seed;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324(this);
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Map<UUID, Integer> permissionLevels = new HashMap<>();
    private com.mojang.authlib.GameProfile hostProfile;
    private int ticks;
    private boolean running = true;

    public MinecraftServer(Path gameDir, long seed) {
        this.gameDir = gameDir;
        this.seed = seed;
        // The game's registries: built-in ones plus each mod's dynamic registry filled from its data files.
        class_5455 registries = class_5455.createGame(DynamicRegistries.entries().stream().map(MinecraftServer::dynamic).toList());
        for (class_5321<class_1937> key : List.of(class_1937.field_25179, class_1937.field_25180, class_1937.field_25181)) {
            worlds.put(key, new class_3218(this, key, seed, registries));
        }
        for (class_3218 world : worlds.values()) ServerWorldEvents.LOAD.invoker().onWorldLoad(this, world);
    }

    private static <T> class_5455.Dynamic<T> dynamic(DynamicRegistries.Entry<T> e) { return new class_5455.Dynamic<>(e.key(), e.codec()); }

    // ---- worlds ----

    public Iterable<class_3218> method_3738() { return worlds.values(); } // getWorlds
    public class_3218 getOverworld() { return worlds.get(class_1937.field_25179); }
    public class_3218 getWorld(class_5321<class_1937> key) { return worlds.get(key); }

    // ---- players ----

    public class_3324 method_3760() { return playerManager; } // getPlayerManager

    /** The integrated server's host is the player who opened the world. */
    public boolean method_19466(com.mojang.authlib.GameProfile profile) { // isHost
        return hostProfile != null && hostProfile.getName().equals(profile.getName());
    }

    public void setHostProfile(com.mojang.authlib.GameProfile profile) { this.hostProfile = profile; }

    /** Operator level of a player: the host of the integrated server may use every command. */
    public int getPermissionLevel(com.mojang.authlib.GameProfile profile) {
        Integer level = permissionLevels.get(profile.getId());
        if (level != null) return level;
        return method_19466(profile) ? 4 : 0;
    }

    /**
     * Joins a player: makes its server entity and network handler, puts it at the world spawn, and connects
     * the local client when given (null: the player has no client, e.g. one the server simulates). Fabric's
     * JOIN fires either way; the first player to join is the host.
     */
    public class_3222 addPlayer(com.mojang.authlib.GameProfile profile, class_310 client) {
        return addPlayer(new class_3222(this, getOverworld(), profile), client);
    }

    /** Joins a player entity made by the caller in the overworld (e.g. one the server simulates), as above. */
    public class_3222 addPlayer(class_3222 player, class_310 client) {
        com.mojang.authlib.GameProfile profile = player.method_7334();
        if (hostProfile == null) hostProfile = profile;
        class_3218 world = getOverworld();
        if (player.method_37908() != world) player.setWorld(world);
        if (player.field_13987 == null) new class_3244(this, player);
        class_2338 spawn = world.getSpawnPos();
        player.method_5808(spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0.0F, 0.0F);
        playerManager.add(player);
        world.addPlayer(player);
        if (client != null) {
            player.field_13987.connectClient();
            NetworkHop.connect(player, this, client);
        } else {
            ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, payload -> NetworkHop.sendToClient(player, payload), this);
        }
        return player;
    }

    /** The player leaves: its connection closes (Fabric's DISCONNECT) and it leaves its world. */
    public void removePlayer(class_3222 player) {
        class_3244 handler = player.field_13987;
        if (handler != null && handler.isClientConnected() && NetworkHop.connectedPlayer() == player) {
            NetworkHop.disconnect();
        } else if (handler != null) {
            ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, this);
        }
        if (handler != null) handler.disconnectClient();
        player.stopRiding();
        player.method_51469().removePlayer(player);
        playerManager.remove(player);
    }

    // ---- commands ----

    /**
     * Runs a vanilla command for the player (without the slash): gamemode, tp/teleport, give, kill. The answer goes
     * to the player as a chat message.
     */
    public void executeCommand(class_3222 player, String command) {
        String[] args = command.trim().split("\\s+");
        if (args.length == 0 || args[0].isEmpty()) return;
        if (!player.method_5687(2)) {
            player.method_7353(class_2561.method_43470("You do not have permission to use this command"), false);
            return;
        }
        try {
            switch (args[0]) {
                case "gamemode" -> {
                    class_1657.GameMode mode = class_1657.GameMode.valueOf(args[1].toUpperCase(java.util.Locale.ROOT));
                    player.changeGameMode(mode);
                    player.method_7353(class_2561.method_43470("Set own game mode to " + args[1]), false);
                }
                case "tp", "teleport" -> {
                    double x = coordinate(args[1], player.method_23317());
                    double y = coordinate(args[2], player.method_23318());
                    double z = coordinate(args[3], player.method_23321());
                    class_3218 world = player.method_51469();
                    if (args.length > 4) {
                        class_5321<class_1937> key = class_5321.method_29179(class_7924.WORLD, class_2960.parse(args[4]));
                        if (getWorld(key) == null) throw new IllegalArgumentException("Unknown dimension " + args[4]);
                        world = getWorld(key);
                    }
                    player.teleport(world, x, y, z, player.method_36454(), player.method_36455());
                    player.method_7353(class_2561.method_43470(String.format(java.util.Locale.ROOT, "Teleported %s to %.2f, %.2f, %.2f",
                        player.method_7334().getName(), x, y, z)), false);
                }
                case "give" -> {
                    class_1792 item = class_7923.field_41178.method_10223(class_2960.parse(args[1]));
                    if (item == null || item == class_1802.AIR) throw new IllegalArgumentException("Unknown item " + args[1]);
                    int count = args.length > 2 ? Integer.parseInt(args[2]) : 1;
                    class_1799 stack = new class_1799(item, count);
                    player.method_31548().offerOrDrop(stack);
                    player.method_7353(class_2561.method_43470("Gave " + count + " [" + args[1] + "] to " + player.method_7334().getName()), false);
                }
                case "kill" -> player.method_5768();
                default -> player.method_7353(class_2561.method_43470("Unknown or incomplete command: " + command), false);
            }
        } catch (RuntimeException e) {
            player.method_7353(class_2561.method_43470("Incorrect argument for command: " + command), false);
        }
    }

    private static double coordinate(String arg, double current) {
        if (arg.startsWith("~")) return current + (arg.length() > 1 ? Double.parseDouble(arg.substring(1)) : 0.0);
        return Double.parseDouble(arg);
    }

    // ---- ticking ----

    public int method_3780() { return ticks; } // getTicks

    /** One server tick (1/20 s). */
    public void tick() {
        NetworkHop.deliverToServer();
        for (class_3222 player : new ArrayList<>(playerManager.method_14571())) {
            if (player.field_13987 != null) player.field_13987.deliverToServer();
        }
        for (int n = tasks.size(); n > 0; n--) {
            Runnable task = tasks.poll();
            if (task == null) break;
            task.run();
        }
        ticks++;
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        for (class_3218 world : worlds.values()) {
            ServerTickEvents.START_WORLD_TICK.invoker().onStartTick(world);
            world.tick();
            ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(world);
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        for (class_3222 player : new ArrayList<>(playerManager.method_14571())) {
            if (player.isDead() && !player.method_31481() && player.deathTime >= 20) playerManager.respawnPlayer(player, false);
        }
        for (class_3222 player : new ArrayList<>(playerManager.method_14571())) {
            if (player.field_13987 != null) player.field_13987.tickEntityTracking();
        }
    }

    public void stop() {
        for (class_3222 player : new ArrayList<>(playerManager.method_14571())) removePlayer(player);
        running = false;
    }
}
