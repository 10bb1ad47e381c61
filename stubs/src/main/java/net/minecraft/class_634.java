// Stand-in for the game class net.minecraft.client.network.ClientPlayNetworkHandler (intermediary class_634): not the real Minecraft class.
package net.minecraft;

/**
 * The client's end of the play connection. Game packets go through the server handler's hop
 * ({@link class_3244#sendToServer}, delivered on the server's next turn); Fabric payloads through Fabric's hop.
 */
public class class_634 {
    private final class_310 client;
    private final com.mojang.authlib.GameProfile profile;

    public class_634(class_310 client, com.mojang.authlib.GameProfile profile) {
        this.client = client;
        this.profile = profile;
    }

    /** Sends a chat line as a command to the server (without the leading slash). */
    public void sendChatCommand(String command) {
        class_3244.sendToServer(h -> h.onCommand(command));
    }
}
