// Stand-in for the game class net.minecraft.server.network.ServerPlayNetworkHandler (intermediary class_3244): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The server's end of a player's connection, and the game's own (non-Fabric) network hop to the local client.
 * Client-bound packets are actions on the client (its MinecraftClient) queued until the client's next turn
 * ({@link #deliverToClient}); server-bound packets are actions on this handler queued until the server's next
 * turn ({@link #deliverToServer}).
 */
public class class_3244 implements class_2792 {
    private static final Logger LOGGER = LoggerFactory.getLogger("ServerPlayNetworkHandler");
    /** Squared distance per move packet beyond which a walking player "moved too quickly". */
    public static final double MAX_MOVE_SQ = 100.0;
    /** The same limit for a gliding player. */
    public static final double MAX_GLIDE_MOVE_SQ = 300.0;
    /** Ticks a player may hover in the air without flying allowed before its moves are refused. */
    public static final int MAX_FLOATING_TICKS = 80;

    private static volatile class_3244 localConnection;
    /** How the client moves to another world when its player changed worlds (set by the client side of the game). */
    public static volatile java.util.function.BiConsumer<class_310, class_5321<class_1937>> clientWorldChange;

    public class_3222 field_14140; // player
    public final net.minecraft.server.MinecraftServer server;
    private final ConcurrentLinkedQueue<Consumer<class_310>> toClient = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<Consumer<class_3244>> toServer = new ConcurrentLinkedQueue<>();
    private boolean clientConnected;
    private class_243 requestedTeleportPos;
    private int requestedTeleportId;
    private int floatingTicks;
    private int rejectedMoves;
    private final Map<Integer, Tracked> tracked = new HashMap<>();

    public class_3244(net.minecraft.server.MinecraftServer server, class_3222 player) {
        this.server = server;
        this.field_14140 = player;
        player.field_13987 = this;
    }

    // ---- the hop ----

    /** Links this handler with the local client; from now on its player moves on the client. */
    public void connectClient() {
        this.clientConnected = true;
        localConnection = this;
    }

    public void disconnectClient() {
        this.clientConnected = false;
        if (localConnection == this) localConnection = null;
        toClient.clear();
        toServer.clear();
        tracked.clear();
    }

    public boolean isClientConnected() { return clientConnected; }

    /** The handler the local client is connected to, or null. */
    public static class_3244 localConnection() { return localConnection; }

    /** Server side: queue an action for the client's next turn. */
    public void sendToClient(Consumer<class_310> packet) {
        if (clientConnected) toClient.add(packet);
    }

    /** Client side: queue an action on the server's handler for the server's next turn. */
    public static void sendToServer(Consumer<class_3244> packet) {
        class_3244 c = localConnection;
        if (c != null) c.toServer.add(packet);
    }

    /** The client's turn: runs what the server sent since the last call. Call at the start of each client tick. */
    public static void deliverToClient(class_310 client) {
        class_3244 c = localConnection;
        if (c == null) return;
        for (int n = c.toClient.size(); n > 0; n--) {
            Consumer<class_310> p = c.toClient.poll();
            if (p == null) break;
            p.accept(client);
        }
    }

    /** The server's turn: runs what the client sent since the last call. */
    public void deliverToServer() {
        for (int n = toServer.size(); n > 0; n--) {
            Consumer<class_3244> p = toServer.poll();
            if (p == null) break;
            p.accept(this);
        }
    }

    // ---- movement ----

    /** Applies the client's reported position to the server's player, refusing implausible moves. */
    @Override
    public void method_12063(class_2828 packet) { // onPlayerMove
        class_3222 player = this.field_14140;
        if (player.method_31481() || requestedTeleportPos != null) return;
        if (!Double.isFinite(packet.x) || !Double.isFinite(packet.y) || !Double.isFinite(packet.z)) return;
        player.setYaw(packet.yaw);
        player.setPitch(packet.pitch);
        if (player.method_5765()) return;
        double dx = packet.x - player.method_23317();
        double dy = packet.y - player.method_23318();
        double dz = packet.z - player.method_23321();
        double movedSq = dx * dx + dy * dy + dz * dz;
        boolean fallFlying = this.field_14140.method_6128();
        boolean exempt = player.method_7325() || player.method_7337();
        if (!exempt && movedSq > (fallFlying ? MAX_GLIDE_MOVE_SQ : MAX_MOVE_SQ)) {
            LOGGER.warn("{} moved too quickly! {},{},{}", player.method_7334().getName(), dx, dy, dz);
            rejectMove(player);
            return;
        }
        boolean floating = !packet.onGround && dy >= -0.03125 && !fallFlying && !player.method_31549().allowFlying
            && !player.method_6101() && !player.method_5799() && !player.method_5771();
        floatingTicks = floating ? floatingTicks + 1 : 0;
        if (!exempt && floatingTicks > MAX_FLOATING_TICKS) {
            LOGGER.warn("{} was floating too long!", player.method_7334().getName());
            floatingTicks = 0;
            rejectMove(player);
            return;
        }
        player.setPosition(packet.x, packet.y, packet.z);
        player.method_18800(dx, dy, dz);
        player.field_5976 = packet.horizontalCollision;
        player.setOnGround(packet.onGround);
        class_2338 landing = player.getLandingPos();
        player.method_5623(dy, packet.onGround, player.method_37908().method_8320(landing), landing);
    }

    private void rejectMove(class_3222 player) {
        rejectedMoves++;
        requestTeleport(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455());
    }

    public int getRejectedMoves() { return rejectedMoves; }

    /** Puts the player at a place on both sides; moves from the client are ignored until it confirms. */
    public void requestTeleport(double x, double y, double z, float yaw, float pitch) {
        class_3222 player = this.field_14140;
        player.teleportTo(x, y, z, yaw, pitch);
        if (!clientConnected) return;
        this.requestedTeleportPos = new class_243(x, y, z);
        int id = ++requestedTeleportId;
        boolean riding = player.method_5765();
        sendToClient(client -> {
            class_746 p = client.field_1724;
            if (p != null) {
                if (p.method_5765() && !riding) p.stopRiding();
                p.teleportTo(x, y, z, yaw, pitch);
                p.method_18799(class_243.field_1353);
            }
            sendToServer(h -> h.onTeleportConfirm(id));
        });
    }

    public void onTeleportConfirm(int id) {
        if (id == requestedTeleportId) requestedTeleportPos = null;
    }

    /** The client's movement keys: strafe, forward, jump and sneak. */
    public void onPlayerInput(float sideways, float forward, boolean jumping, boolean sneaking) {
        class_3222 player = this.field_14140;
        player.sidewaysSpeed = sideways;
        player.field_6250 = forward;
        player.field_6282 = jumping;
        player.setSneaking(sneaking);
    }

    public void onSprinting(boolean sprinting) { field_14140.setSprinting(sprinting); }

    /** The client's player asks to start gliding on its wings. */
    public void onStartFallFlying() {
        class_3222 player = this.field_14140;
        if (player.checkFallFlying()) player.startFallFlying(); else player.stopFallFlying();
    }

    public void onUpdateSelectedSlot(int slot) {
        if (class_1661.isValidHotbarIndex(slot)) {
            if (field_14140.method_31548().selectedSlot != slot) field_14140.stopUsingItem();
            field_14140.method_31548().selectedSlot = slot;
        }
    }

    // ---- interactions ----

    /** The client's player used the item in its hand (right-click in the air). */
    public void onPlayerInteractItem(class_1268 hand) {
        class_3222 player = this.field_14140;
        class_1799 stack = player.method_5998(hand);
        if (stack.method_7960() || player.method_7357().method_7904(stack.method_7909())) return;
        class_1269 fabric = net.fabricmc.fabric.api.event.player.UseItemCallback.EVENT.invoker()
            .interact(player, player.method_37908(), hand).method_5467();
        if (fabric != class_1269.field_5811) return;
        class_1271<class_1799> result = stack.use(player.method_37908(), player, hand);
        class_1799 after = result.method_5466();
        if (after != stack) player.setStackInHand(hand, after);
    }

    /** The client's player let go of the use key while using an item over time. */
    public void onReleaseUseItem() {
        field_14140.stopUsingItem();
    }

    /** The client's player right-clicked a block: the block reacts first (unless sneaking with an item), then the held item. */
    public void onPlayerInteractBlock(class_1268 hand, class_3965 hit) {
        class_3222 player = this.field_14140;
        class_3218 world = player.method_51469();
        class_2338 pos = hit.getBlockPos();
        if (player.squaredDistanceTo(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5)) > 64.0) return;
        class_1799 stack = player.method_5998(hand);
        boolean bypass = player.method_21823() && !(player.method_6047().method_7960() && player.getOffHandStack().method_7960());
        if (!bypass) {
            class_1269 result = world.method_8320(pos).onUse(world, player, hit);
            if (result != class_1269.field_5811) return;
        }
        if (stack.method_7960() || player.method_7357().method_7904(stack.method_7909())) return;
        stack.useOnBlock(new class_1838(player, hand, hit));
    }

    /** A command typed by the client's player (without the slash). */
    public void onCommand(String command) {
        server.executeCommand(field_14140, command);
    }

    /** The client's player right-clicked an entity. */
    public void onPlayerInteractEntity(int entityId, class_1268 hand) {
        class_3222 player = this.field_14140;
        class_1297 target = findEntity(player.method_51469(), entityId);
        if (target == null || player.method_5858(target) > 36.0) return;
        target.method_5688(player, hand);
    }

    /** The client's player attacked an entity. */
    public void onPlayerAttackEntity(int entityId) {
        class_3222 player = this.field_14140;
        class_1297 target = findEntity(player.method_51469(), entityId);
        if (target == null || player.method_5858(target) > 36.0) return;
        target.method_5643(player.method_37908().method_48963().playerAttack(player), 1.0F);
    }

    public void onClickSlot(int syncId, int slot, int button, class_1703.SlotActionType action) {
        class_3222 player = this.field_14140;
        if (player.currentScreenHandler == null || player.currentScreenHandler.field_7763 != syncId) return;
        player.currentScreenHandler.onSlotClick(slot, button, action, player);
    }

    public void onButtonClick(int syncId, int buttonId) {
        class_3222 player = this.field_14140;
        if (player.currentScreenHandler == null || player.currentScreenHandler.field_7763 != syncId) return;
        if (player.currentScreenHandler.method_7604(player, buttonId)) player.currentScreenHandler.method_7623();
    }

    public void onCloseHandledScreen(int syncId) {
        class_3222 player = this.field_14140;
        if (player.currentScreenHandler != null && player.currentScreenHandler.field_7763 == syncId) player.onHandledScreenClosed();
    }

    // ---- telling the client about the world ----

    /** The player now lives in another world: the client switches its world. */
    public void sendWorldChange(class_3218 world) {
        class_5321<class_1937> key = world.method_27983();
        tracked.clear();
        sendToClient(client -> { if (clientWorldChange != null) clientWorldChange.accept(client, key); });
    }

    /** The player was made anew (respawn): the client gets a new player entity in its place. */
    public void sendRespawn(class_3222 fresh) {
        class_5321<class_1937> key = fresh.method_37908().method_27983();
        double x = fresh.method_23317(), y = fresh.method_23318(), z = fresh.method_23321();
        tracked.clear();
        sendToClient(client -> {
            if (clientWorldChange != null) clientWorldChange.accept(client, key);
            class_746 old = client.field_1724;
            if (old != null) {
                class_746 p = new class_746(client, client.field_1687, old.networkHandler, old.method_7334());
                p.setId(old.method_5628());
                p.teleportTo(x, y, z, 0.0F, 0.0F);
                client.joinWorld(client.field_1687, p, old.networkHandler, client.method_1496());
                old.method_5650(class_1297.class_5529.DISCARDED);
            }
        });
    }

    private static final class Tracked {
        double x, y, z;
        float yaw, pitch;
        class_243 velocity;
        List<Integer> passengers = List.of();
        class_1799[] equipment; // added by the client helper: what other living entities wear and hold, last sent
    }

    /** Keeps the client's copies of the entities in the player's world up to date: spawn, move, data, riders, removal. */
    public void tickEntityTracking() {
        if (!clientConnected) return;
        class_3222 player = this.field_14140;
        class_3218 world = player.method_51469();
        Set<Integer> seen = new HashSet<>();
        List<class_1297> entities = new ArrayList<>();
        entities.addAll(world.getEntities());
        for (class_1297 e : entities) {
            if (e.method_31481()) continue;
            int id = e.method_5628();
            seen.add(id);
            List<Integer> riders = new ArrayList<>();
            for (class_1297 r : e.method_5685()) riders.add(r.method_5628());
            Tracked t = tracked.get(id);
            if (e == player) {
                if (t == null) { t = new Tracked(); tracked.put(id, t); }
            } else if (t == null) {
                t = new Tracked();
                tracked.put(id, t);
                e.field_6011.getDirtyEntries();
                class_1297 source = e;
                sendToClient(client -> {
                    class_638 cw = client.field_1687;
                    if (cw == null || findEntity(cw, id) != null) return;
                    class_1297 copy = source.createClientCopy(cw);
                    if (copy != null) cw.method_8649(copy);
                });
                net.fabricmc.fabric.api.standin.NetworkHop.resync(e);
            } else {
                boolean moved = t.x != e.method_23317() || t.y != e.method_23318() || t.z != e.method_23321()
                    || t.yaw != e.method_36454() || t.pitch != e.method_36455();
                if (moved) {
                    double x = e.method_23317(), y = e.method_23318(), z = e.method_23321();
                    float yaw = e.method_36454(), pitch = e.method_36455();
                    sendToClient(client -> {
                        class_1297 c = findEntity(client.field_1687, id);
                        if (c != null && c.method_5854() == null) c.method_5759(x, y, z, yaw, pitch, 3);
                    });
                }
                if (!e.method_18798().equals(t.velocity)) {
                    class_243 v = e.method_18798();
                    sendToClient(client -> {
                        class_1297 c = findEntity(client.field_1687, id);
                        if (c != null) c.method_18799(v);
                    });
                }
                List<class_2945.SerializedEntry<?>> dirty = e.field_6011.getDirtyEntries();
                if (dirty != null) {
                    sendToClient(client -> {
                        class_1297 c = findEntity(client.field_1687, id);
                        if (c != null) { c.field_6011.writeUpdatedEntries(dirty); c.calculateDimensions(); }
                    });
                }
            }
            if (!riders.equals(t.passengers)) {
                List<Integer> now = List.copyOf(riders);
                int playerId = player.method_5628();
                sendToClient(client -> {
                    class_1297 vehicle = findEntity(client.field_1687, id);
                    if (vehicle == null) return;
                    for (class_1297 r : List.copyOf(vehicle.method_5685())) if (!now.contains(r.method_5628())) r.stopRiding();
                    for (int riderId : now) {
                        class_1297 r = riderId == playerId && client.field_1724 != null ? client.field_1724 : findEntity(client.field_1687, riderId);
                        if (r != null && r.method_5854() != vehicle) r.startRiding(vehicle, true);
                    }
                });
                t.passengers = now;
            }
            if (e != player && e instanceof class_1309 living) {
                // (added by the client helper) Equipment of other entities, so this client sees their gear.
                class_1304[] slots = class_1304.values();
                if (t.equipment == null) t.equipment = new class_1799[slots.length];
                for (class_1304 slot : slots) {
                    class_1799 now = living.method_6118(slot);
                    class_1799 sent = t.equipment[slot.ordinal()];
                    if (sent != null && class_1799.areEqual(sent, now)) continue;
                    class_1799 copy = now.method_7972();
                    t.equipment[slot.ordinal()] = copy;
                    sendToClient(client -> {
                        if (findEntity(client.field_1687, id) instanceof class_1309 c) c.equipStack(slot, copy.method_7972());
                    });
                }
            }
            t.x = e.method_23317();
            t.y = e.method_23318();
            t.z = e.method_23321();
            t.yaw = e.method_36454();
            t.pitch = e.method_36455();
            t.velocity = e.method_18798();
        }
        for (Integer id : new ArrayList<>(tracked.keySet())) {
            if (seen.contains(id)) continue;
            tracked.remove(id);
            sendToClient(client -> {
                class_1297 c = findEntity(client.field_1687, id);
                if (c != null && c != client.field_1724) {
                    c.stopRiding();
                    c.removeAllPassengers();
                    c.method_5650(class_1297.class_5529.DISCARDED);
                }
            });
        }
    }

    /** The entity with the given id in a world, or null. */
    public static class_1297 findEntity(class_1937 world, int id) {
        return world == null ? null : world.getEntityById(id);
    }
}
