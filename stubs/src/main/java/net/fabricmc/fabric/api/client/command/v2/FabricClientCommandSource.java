// Stand-in for Fabric API's FabricClientCommandSource: not the real Fabric API.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.class_2561;
import net.minecraft.class_746;

public interface FabricClientCommandSource {
    /** Shows the message in the client's chat (through the local player's sendMessage). */
    void sendFeedback(class_2561 message);

    /** Shows the message in red in the client's chat. */
    void sendError(class_2561 message);

    class_746 getPlayer();
}
