// Stand-in only (no such class in Fabric API or Minecraft): the network between the integrated server and the one
// local client. A payload sent by one side is encoded with its registered packet codec into a RegistryByteBuf,
// queued, and decoded for the other side's receivers on that side's next turn:
//   deliverToServer() - the game calls it at the start of each server tick;
//   deliverToClient() - the game calls it at the start of each client tick.
// connect()/disconnect() open/close the play connection and fire the JOIN/DISCONNECT events of both sides.
// Synced attachments set on the server side are sent the same way and applied to the client's copy of the target.
package net.fabricmc.fabric.api.standin;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NetworkHop {
    private static final Logger LOG = LoggerFactory.getLogger("NetworkHop");

    private static final Map<class_8710.class_9154<?>, ServerPlayNetworking.PlayPayloadHandler<?>> SERVER_RECEIVERS = new ConcurrentHashMap<>();
    private static final Map<class_8710.class_9154<?>, ClientPlayNetworking.PlayPayloadHandler<?>> CLIENT_RECEIVERS = new ConcurrentHashMap<>();
    private static final List<Connection> CONNECTIONS = new CopyOnWriteArrayList<>();
    private static volatile Connection clientConnection;

    private NetworkHop() {}

    /** One play connection: the server's handler for the player (its field_14140 is the current player) and the client. */
    private static final class Connection {
        final class_3244 handler;
        final MinecraftServer server;
        final class_310 client;
        final ConcurrentLinkedQueue<Packet> toServer = new ConcurrentLinkedQueue<>();
        final ConcurrentLinkedQueue<Object> toClient = new ConcurrentLinkedQueue<>();
        final Map<String, Sync> pendingSyncs = new LinkedHashMap<>();

        Connection(class_3244 handler, MinecraftServer server, class_310 client) {
            this.handler = handler;
            this.server = server;
            this.client = client;
        }

        class_3222 player() { return handler.field_14140; }
    }

    private record Packet(class_8710.class_9154<?> id, byte[] bytes) {}

    /** A synced attachment value (bytes null = removed) for an entity (by id) or a world (by key). */
    private record Sync(int entityId, @Nullable class_5321<class_1937> worldKey, class_2960 type, byte @Nullable [] bytes) {
        String key() { return (worldKey != null ? worldKey.toString() : "entity#" + entityId) + "/" + type; }
    }

    // ---- connection ----

    /** Opens the play connection of the player (whose networkHandler field_13987 the game has set) with the local client. */
    public static void connect(class_3222 player, MinecraftServer server, class_310 client) {
        class_3244 handler = Objects.requireNonNull(player.field_13987, "player.field_13987 (networkHandler) must be set before connect");
        Objects.requireNonNull(client, "client");
        if (clientConnection != null) throw new IllegalStateException("The local client is already connected");
        Connection c = new Connection(handler, server, client);
        CONNECTIONS.add(c);
        clientConnection = c;
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, payload -> sendToClient(c.player(), payload), server);
        ClientCommandManager.registerCommands(clientRegistries(c));
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(client.method_1562(), NetworkHop::sendToServer, client);
        for (AttachmentTarget target : AttachmentStore.targets()) resync(c, target);
    }

    /** Closes the local client's connection: fires both DISCONNECT events and drops what was still queued. */
    public static void disconnect() {
        Connection c = clientConnection;
        if (c == null) return;
        clientConnection = null;
        CONNECTIONS.remove(c);
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(c.handler, c.server);
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(c.client.method_1562(), c.client);
        ClientCommandManager.clearCommands();
        c.toServer.clear();
        c.toClient.clear();
        c.pendingSyncs.clear();
    }

    /** The player of the local client's connection on the server side, or null. */
    public static @Nullable class_3222 connectedPlayer() {
        Connection c = clientConnection;
        return c == null ? null : c.player();
    }

    private static @Nullable Connection connectionOf(class_3222 player) {
        if (player == null || player.field_13987 == null) return null;
        for (Connection c : CONNECTIONS) if (c.handler == player.field_13987 && c.player() == player) return c;
        return null;
    }

    // ---- receivers and sending ----

    public static <T extends class_8710> boolean registerServerReceiver(class_8710.class_9154<T> type, ServerPlayNetworking.PlayPayloadHandler<T> handler) {
        return SERVER_RECEIVERS.putIfAbsent(Objects.requireNonNull(type, "type"), Objects.requireNonNull(handler, "handler")) == null;
    }

    public static <T extends class_8710> boolean registerClientReceiver(class_8710.class_9154<T> type, ClientPlayNetworking.PlayPayloadHandler<T> handler) {
        return CLIENT_RECEIVERS.putIfAbsent(Objects.requireNonNull(type, "type"), Objects.requireNonNull(handler, "handler")) == null;
    }

    public static boolean canSendToClient(class_3222 player, class_8710.class_9154<?> type) {
        return connectionOf(player) != null && CLIENT_RECEIVERS.containsKey(type) && PayloadTypeRegistry.playS2C().contains(type);
    }

    public static boolean canSendToServer(class_8710.class_9154<?> type) {
        return clientConnection != null && SERVER_RECEIVERS.containsKey(type) && PayloadTypeRegistry.playC2S().contains(type);
    }

    /** Encodes the payload now and queues it for the player's client; a player without a connection gets nothing. */
    public static void sendToClient(class_3222 player, class_8710 payload) {
        class_8710.class_9154<?> id = payload.method_56479();
        class_9139<? super class_9129, ?> codec = PayloadTypeRegistry.playS2C().codec(id);
        if (codec == null) throw new IllegalArgumentException("Payload type " + id + " is not registered for play S2C");
        Connection c = connectionOf(player);
        if (c == null) return;
        byte[] bytes = encode(codec, payload, serverRegistries(c), id);
        if (bytes != null) c.toClient.add(new Packet(id, bytes));
    }

    /** Encodes the payload now and queues it for the server. */
    public static void sendToServer(class_8710 payload) {
        Connection c = clientConnection;
        if (c == null) throw new IllegalStateException("Cannot send packets when not in game!");
        class_8710.class_9154<?> id = payload.method_56479();
        class_9139<? super class_9129, ?> codec = PayloadTypeRegistry.playC2S().codec(id);
        if (codec == null) throw new IllegalArgumentException("Payload type " + id + " is not registered for play C2S");
        byte[] bytes = encode(codec, payload, clientRegistries(c), id);
        if (bytes != null) c.toServer.add(new Packet(id, bytes));
    }

    // ---- delivery ----

    /** Decodes what the client sent before this call and runs the server's receivers. Call at the start of the server tick. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void deliverToServer() {
        for (Connection c : CONNECTIONS) {
            for (int n = c.toServer.size(); n > 0; n--) {
                Packet p = c.toServer.poll();
                if (p == null) break;
                ServerPlayNetworking.PlayPayloadHandler handler = SERVER_RECEIVERS.get(p.id());
                if (handler == null) continue; // nobody listens on this channel
                Object payload = decode(PayloadTypeRegistry.playC2S().codec((class_8710.class_9154) p.id()), p.bytes(), serverRegistries(c), p.id());
                if (payload == null) continue;
                class_3222 player = c.player();
                handler.receive((class_8710) payload, new ServerContext(c.server, player, out -> sendToClient(player, out)));
            }
        }
    }

    /** Decodes what the server sent before this call, runs the client's receivers and applies synced attachments.
     *  Call at the start of the client tick. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void deliverToClient() {
        Connection c = clientConnection;
        if (c == null) return;
        if (!c.pendingSyncs.isEmpty()) {
            List<Sync> retry = new ArrayList<>(c.pendingSyncs.values());
            c.pendingSyncs.clear();
            for (Sync s : retry) applySync(c, s);
        }
        for (int n = c.toClient.size(); n > 0; n--) {
            Object o = c.toClient.poll();
            if (o == null) break;
            if (o instanceof Sync s) {
                applySync(c, s);
                continue;
            }
            Packet p = (Packet) o;
            ClientPlayNetworking.PlayPayloadHandler handler = CLIENT_RECEIVERS.get(p.id());
            if (handler == null) continue;
            Object payload = decode(PayloadTypeRegistry.playS2C().codec((class_8710.class_9154) p.id()), p.bytes(), clientRegistries(c), p.id());
            if (payload == null) continue;
            handler.receive((class_8710) payload, new ClientContext(c.client, c.client.field_1724, NetworkHop::sendToServer));
        }
    }

    private record ServerContext(MinecraftServer server, class_3222 player, PacketSender responseSender) implements ServerPlayNetworking.Context {}

    private record ClientContext(class_310 client, class_746 player, PacketSender responseSender) implements ClientPlayNetworking.Context {}

    // ---- attachment sync ----

    /** Called by AttachmentStore when a synced attachment changed; sends it when the target is on the server side. */
    public static <A> void attachmentChanged(AttachmentTarget target, AttachmentType<A> type, @Nullable A value) {
        if (!serverSide(target)) return;
        for (Connection c : CONNECTIONS) queueSync(c, target, type, value);
    }

    /** Sends every synced attachment of the target again (e.g. after its client copy was recreated). */
    public static void resync(AttachmentTarget target) {
        for (Connection c : CONNECTIONS) resync(c, target);
    }

    @SuppressWarnings("unchecked")
    private static void resync(Connection c, AttachmentTarget target) {
        if (!serverSide(target)) return;
        for (Map.Entry<AttachmentType<?>, Object> e : AttachmentStore.all(target).entrySet()) {
            if (e.getKey().isSynced()) queueSync(c, target, (AttachmentType<Object>) e.getKey(), e.getValue());
        }
    }

    private static <A> void queueSync(Connection c, AttachmentTarget target, AttachmentType<A> type, @Nullable A value) {
        class_3222 player = c.player();
        if (player == null || !sees(player, target) || !type.syncPredicate().test(target, player)) return;
        byte[] bytes = null;
        if (value != null) {
            bytes = encode(type.syncCodec(), value, serverRegistries(c), type.identifier());
            if (bytes == null) return;
        }
        Sync sync = target instanceof class_1297 e
                ? new Sync(e.method_5628(), null, type.identifier(), bytes)
                : new Sync(0, ((class_1937) target).method_27983(), type.identifier(), bytes);
        c.toClient.add(sync);
    }

    private static boolean serverSide(AttachmentTarget target) {
        class_1937 world = target instanceof class_1297 e ? e.method_37908() : target instanceof class_1937 w ? w : null;
        return world != null && !world.method_8608();
    }

    private static boolean sees(class_3222 player, AttachmentTarget target) {
        if (target == player) return true;
        if (target instanceof class_1297 e) return e.method_37908() == player.method_37908();
        return target == player.method_37908();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void applySync(Connection c, Sync s) {
        AttachmentType type = AttachmentRegistry.get(s.type());
        if (type == null || !type.isSynced()) {
            LOG.warn("Received sync for unknown attachment {}", s.type());
            return;
        }
        AttachmentTarget target = clientTarget(c.client, s);
        if (target == null) {
            c.pendingSyncs.put(s.key(), s); // its client copy does not exist yet; retried on the next turn
            return;
        }
        Object value = null;
        if (s.bytes() != null) {
            value = decode(type.syncCodec(), s.bytes(), clientRegistries(c), s.type());
            if (value == null) return;
        }
        target.setAttached(type, value);
    }

    private static @Nullable AttachmentTarget clientTarget(class_310 client, Sync s) {
        class_638 world = client.field_1687;
        if (world == null) return null;
        if (s.worldKey() != null) return s.worldKey().equals(world.method_27983()) ? world : null;
        for (Object o : world.method_18112()) {
            if (o instanceof class_1297 e && e.method_5628() == s.entityId()) return e;
        }
        return null;
    }

    // ---- encoding ----

    private static class_5455 serverRegistries(Connection c) {
        return c.player().method_37908().method_30349();
    }

    private static class_5455 clientRegistries(Connection c) {
        class_638 world = c.client.field_1687;
        return world != null ? world.method_30349() : serverRegistries(c);
    }

    private static class_9129 newBuf(ByteBuf bytes, class_5455 registries) {
        return new class_9129(bytes, registries);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static byte @Nullable [] encode(class_9139 codec, Object value, class_5455 registries, Object what) {
        try {
            class_9129 buf = newBuf(Unpooled.buffer(), registries);
            codec.encode(buf, value);
            byte[] bytes = new byte[buf.readableBytes()];
            buf.readBytes(bytes);
            return bytes;
        } catch (RuntimeException e) {
            LOG.error("Failed to encode {}; dropped", what, e);
            return null;
        }
    }

    @SuppressWarnings({"rawtypes"})
    private static @Nullable Object decode(class_9139 codec, byte[] bytes, class_5455 registries, Object what) {
        try {
            class_9129 buf = newBuf(Unpooled.wrappedBuffer(bytes), registries);
            Object value = codec.decode(buf);
            if (buf.readableBytes() > 0) {
                throw new IllegalStateException("Packet was larger than expected, found " + buf.readableBytes() + " bytes extra");
            }
            return value;
        } catch (RuntimeException e) {
            LOG.error("Failed to decode {}; dropped", what, e);
            return null;
        }
    }
}
