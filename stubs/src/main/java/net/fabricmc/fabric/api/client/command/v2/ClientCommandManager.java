// Stand-in for Fabric API's ClientCommandManager: not the real Fabric API. Besides the builders, it holds the
// client dispatcher (built on join) and runs a typed chat command line through it (executeCommand, stand-in only).
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

public final class ClientCommandManager {
    private static volatile CommandDispatcher<FabricClientCommandSource> activeDispatcher;

    private ClientCommandManager() {}

    public static LiteralArgumentBuilder<FabricClientCommandSource> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** Builds a fresh dispatcher and fires ClientCommandRegistrationCallback. Stand-in only (called on join). */
    public static void registerCommands(Object registryAccess) {
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, registryAccess);
        activeDispatcher = dispatcher;
    }

    /** Stand-in only (called on disconnect). */
    public static void clearCommands() {
        activeDispatcher = null;
    }

    /**
     * Runs a chat command line ("/updraft wind" or "updraft wind") on the client dispatcher. Returns false when the
     * client has no command with that first word (the game then hands the line to the server); a client command
     * that fails to parse shows its error in chat. Stand-in only.
     */
    public static boolean executeCommand(String line) {
        CommandDispatcher<FabricClientCommandSource> dispatcher = activeDispatcher;
        String command = line.startsWith("/") ? line.substring(1) : line;
        command = command.trim();
        if (dispatcher == null || command.isEmpty()) return false;
        String root = command.split(" +", 2)[0];
        if (dispatcher.getRoot().getChild(root) == null) return false;
        Source source = new Source(class_310.method_1551());
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendError(class_2561.method_43470(e.getMessage()));
        }
        return true;
    }

    private record Source(class_310 client) implements FabricClientCommandSource {
        @Override public void sendFeedback(class_2561 message) {
            class_746 player = client.field_1724;
            if (player != null) player.method_7353(message, false);
        }

        @Override public void sendError(class_2561 message) {
            sendFeedback(class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061));
        }

        @Override public class_746 getPlayer() { return client.field_1724; }
    }
}
