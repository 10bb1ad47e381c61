// Stand-in for Fabric API's ServerPlayNetworking: not the real Fabric API. Payloads go through the stand-in
// network hop (net.fabricmc.fabric.api.standin.NetworkHop): encoded on send, decoded on the client's next turn.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.standin.NetworkHop;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private ServerPlayNetworking() {}

    /** Returns false when a receiver for the type was already registered. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return NetworkHop.registerServerReceiver(type, handler);
    }

    /** True when the player has a client connection whose side registered a receiver for the type. */
    public static boolean canSend(class_3222 player, class_8710.class_9154<?> type) {
        return NetworkHop.canSendToClient(player, type);
    }

    public static void send(class_3222 player, class_8710 payload) {
        NetworkHop.sendToClient(player, payload);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        MinecraftServer server();
        class_3222 player();
        PacketSender responseSender();
    }
}
