// Stand-in for Fabric API's ClientPlayNetworking: not the real Fabric API. Payloads go through the stand-in
// network hop (net.fabricmc.fabric.api.standin.NetworkHop): encoded on send, decoded on the server's next turn.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.standin.NetworkHop;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {}

    /** Returns false when a receiver for the type was already registered. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return NetworkHop.registerClientReceiver(type, handler);
    }

    /** True when connected to a server that registered a receiver for the type. */
    public static boolean canSend(class_8710.class_9154<?> type) {
        return NetworkHop.canSendToServer(type);
    }

    public static void send(class_8710 payload) {
        NetworkHop.sendToServer(payload);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();
        class_746 player();
        PacketSender responseSender();
    }
}
