// Stand-in for the game class net.minecraft.server.network.ServerPlayerEntity (intermediary class_3222): not the real Minecraft class.
package net.minecraft;

import java.util.OptionalInt;

/**
 * Mirrors a server player's state to the local client by queuing actions on its network handler,
 * where the game's class sends packets over a connection. Each tick, after the base tick,
 * syncToClient compares the 41 inventory slots, selected slot, health, gliding, permission level,
 * game mode and flying against the values last sent and queues only the changes; it does nothing
 * while no client is connected. Opening a screen closes any open one, takes the next sync id in
 * the range 1 to 100, has the client build its own handler of the same type, and forwards slot and
 * cursor updates for that id. On death this class sends a "<name> died" message to this player
 * alone, unlike the game, which builds the message from the damage source and broadcasts it.
 */
public class class_3222 extends class_1657 {
    public class_3244 field_13987; // networkHandler
    public net.minecraft.server.MinecraftServer field_13995; // server
    private int screenHandlerSyncId;
    // what the client was last told, to send only changes
    private final class_1799[] sentInventory = new class_1799[41];
    private int sentSelectedSlot = -1;
    private float sentHealth = -1.0F;
    private boolean sentFallFlying;
    private class_1657.GameMode sentGameMode;
    private boolean sentFlying;
    private int sentPermissionLevel = -1;

    public class_3222(net.minecraft.server.MinecraftServer server, class_3218 world, com.mojang.authlib.GameProfile profile) {
        super(world, profile);
        this.field_13995 = server;
    }

    public class_3218 method_51469() { return (class_3218) method_37908(); } // getServerWorld

    /** A player with a client connected moves on the client; the server takes its position from the client. */
    @Override
    public boolean isLogicalSideForUpdatingMovement() {
        return field_13987 == null || !field_13987.isClientConnected();
    }

    @Override
    public boolean method_5687(int level) { // hasPermissionLevel
        return field_13995.getPermissionLevel(method_7334()) >= level;
    }

    // ---- to the client ----

    @Override
    public void method_7353(class_2561 message, boolean overlay) { // sendMessage
        super.method_7353(message, overlay);
        if (field_13987 != null) {
            field_13987.sendToClient(client -> {
                if (client.field_1724 != null) client.field_1724.method_7353(message, overlay);
            });
        }
    }

    public void changeGameMode(class_1657.GameMode mode) {
        setGameMode(mode);
        syncToClient();
    }

    @Override
    public OptionalInt method_17355(class_3908 factory) { // openHandledScreen
        if (factory == null) return OptionalInt.empty();
        if (currentScreenHandler != null) closeHandledScreen();
        screenHandlerSyncId = screenHandlerSyncId % 100 + 1;
        class_1703 handler = factory.createMenu(screenHandlerSyncId, method_31548(), this);
        if (handler == null) return OptionalInt.empty();
        this.currentScreenHandler = handler;
        class_2561 title = factory.method_5476();
        int syncId = handler.field_7763;
        class_3917<?> type = handler.getType();
        if (field_13987 != null) {
            field_13987.sendToClient(client -> {
                class_746 p = client.field_1724;
                if (p == null || type == null) return;
                class_1703 clientHandler = type.create(syncId, p.method_31548());
                p.openClientScreen(clientHandler, title);
            });
            handler.updateSyncHandler(new class_1703.SyncHandler() {
                @Override public void updateSlot(class_1703 h, int slot, class_1799 stack) {
                    field_13987.sendToClient(client -> {
                        class_746 p = client.field_1724;
                        if (p != null && p.currentScreenHandler != null && p.currentScreenHandler.field_7763 == syncId) {
                            p.currentScreenHandler.method_7611(slot).method_53512(stack);
                        }
                    });
                }

                @Override public void updateCursor(class_1703 h, class_1799 stack) {
                    field_13987.sendToClient(client -> {
                        class_746 p = client.field_1724;
                        if (p != null && p.currentScreenHandler != null && p.currentScreenHandler.field_7763 == syncId) {
                            p.currentScreenHandler.setCursorStack(stack);
                        }
                    });
                }
            });
        }
        return OptionalInt.of(syncId);
    }

    @Override
    public void closeHandledScreen() {
        int syncId = currentScreenHandler == null ? -1 : currentScreenHandler.field_7763;
        super.closeHandledScreen();
        if (field_13987 != null && syncId >= 0) {
            field_13987.sendToClient(client -> {
                class_746 p = client.field_1724;
                if (p != null && p.currentScreenHandler != null && p.currentScreenHandler.field_7763 == syncId) p.closeClientScreen();
            });
        }
    }

    /** Moves the player (to another world too), and tells its client. */
    public void teleport(class_3218 target, double x, double y, double z, float yaw, float pitch) {
        stopRiding();
        class_3218 origin = method_51469();
        if (target != origin) {
            origin.removePlayer(this);
            setWorld(target);
            teleportTo(x, y, z, yaw, pitch);
            target.addPlayer(this);
            if (field_13987 != null) field_13987.sendWorldChange(target);
            net.fabricmc.fabric.api.standin.FabricHooks.playerChangedWorld(this, origin, target);
        } else {
            teleportTo(x, y, z, yaw, pitch);
        }
        if (field_13987 != null) field_13987.requestTeleport(x, y, z, yaw, pitch);
    }

    /** Stepping out of a vehicle puts the player where the server says, on the client too. */
    @Override
    protected void onDismounted(class_1297 vehicle) {
        super.onDismounted(vehicle);
        if (field_13987 != null && field_13987.isClientConnected()) {
            field_13987.requestTeleport(method_23317(), method_23318(), method_23321(), method_36454(), method_36455());
        }
    }

    @Override
    public void onDeath(class_1282 source) {
        super.onDeath(source);
        method_7353(class_2561.method_43470(method_7334().getName() + " died"), false);
    }

    /** Takes over what a respawned player keeps from the one it replaces. */
    public void copyFrom(class_3222 old, boolean alive) {
        setGameMode(old.gameMode);
        method_31549().copyFrom(old.method_31549());
        if (alive) {
            method_31548().clone(old.method_31548());
            setHealth(old.method_6032());
        }
    }

    @Override
    public void method_5773() { // tick
        super.method_5773();
        syncToClient();
    }

    /** Sends what changed on the server side of this player to its client's copy. */
    public void syncToClient() {
        if (field_13987 == null || !field_13987.isClientConnected()) return;
        class_1661 inv = method_31548();
        boolean changed = false;
        for (int i = 0; i < sentInventory.length; i++) {
            class_1799 now = inv.method_5438(i);
            if (sentInventory[i] == null || !class_1799.areEqual(sentInventory[i], now)) {
                changed = true;
                class_1799 copy = now.method_7972();
                sentInventory[i] = copy;
                int slot = i;
                field_13987.sendToClient(client -> {
                    if (client.field_1724 != null) client.field_1724.method_31548().setStack(slot, copy.method_7972());
                });
            }
        }
        if (changed) class_2066.INSTANCE.trigger(this, java.util.stream.IntStream.range(0, sentInventory.length).mapToObj(inv::method_5438).toList());
        if (sentSelectedSlot != inv.selectedSlot) {
            int selected = sentSelectedSlot = inv.selectedSlot;
            field_13987.sendToClient(client -> { if (client.field_1724 != null) client.field_1724.method_31548().selectedSlot = selected; });
        }
        if (sentHealth != method_6032()) {
            float health = sentHealth = method_6032();
            field_13987.sendToClient(client -> { if (client.field_1724 != null) client.field_1724.setHealth(health); });
        }
        if (sentFallFlying != method_6128()) {
            boolean gliding = sentFallFlying = method_6128();
            field_13987.sendToClient(client -> {
                if (client.field_1724 == null) return;
                if (gliding) client.field_1724.startFallFlying(); else client.field_1724.stopFallFlying();
            });
        }
        int level = field_13995.getPermissionLevel(method_7334());
        if (sentPermissionLevel != level) {
            int sent = sentPermissionLevel = level;
            field_13987.sendToClient(client -> { if (client.field_1724 != null) client.field_1724.setPermissionLevel(sent); });
        }
        if (sentGameMode != gameMode || sentFlying != method_31549().field_7479) {
            class_1657.GameMode mode = sentGameMode = gameMode;
            boolean flying = sentFlying = method_31549().field_7479;
            field_13987.sendToClient(client -> {
                if (client.field_1724 == null) return;
                client.field_1724.setGameMode(mode);
                client.field_1724.method_31549().field_7479 = flying;
            });
        }
    }
}
