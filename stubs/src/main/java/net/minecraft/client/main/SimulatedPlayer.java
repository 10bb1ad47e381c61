// Stand-in only (no such class in Minecraft): the example's second player, one the server simulates (no client), made
// for this mod: it carries the mod's SimulatedPilot marker and feeds its held keys to its pilot intent each tick, as the
// local client's ClientFlight does for the local player.
package net.minecraft.client.main;

import java.util.HashSet;
import java.util.Set;

import com.yourname.updraft.flight.FlightHolder;
import com.yourname.updraft.flight.PilotIntent;
import com.yourname.updraft.flight.SimulatedPilot;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class SimulatedPlayer extends class_3222 implements SimulatedPilot {
    private final Set<String> held = new HashSet<>();
    private final Set<String> releaseAfterTick = new HashSet<>();
    private boolean deployPressed, lastJump, lastSneak;

    public SimulatedPlayer(MinecraftServer server, class_3218 world, com.mojang.authlib.GameProfile profile) {
        super(server, world, profile);
    }

    /** Holds or releases a key by binding id ("key.forward", "key.updraft.deploy"...). */
    public void setKeyHeld(String binding, boolean down) {
        if (down && held.add(binding) && binding.equals("key.updraft.deploy")) deployPressed = true;
        if (!down) held.remove(binding);
        sendInput();
    }

    /** One press: held for the next tick, then released. */
    public void tapKey(String binding) {
        setKeyHeld(binding, true);
        releaseAfterTick.add(binding);
    }

    private boolean down(String key) { return held.contains("key." + key); }

    /** The movement keys reach the server's player as a client's input packet would. */
    private void sendInput() {
        if (field_13987 == null) return;
        float forward = (down("forward") ? 1 : 0) - (down("back") ? 1 : 0);
        float sideways = (down("left") ? 1 : 0) - (down("right") ? 1 : 0);
        field_13987.onPlayerInput(sideways, forward, down("jump"), down("sneak"));
        field_13987.onSprinting(down("sprint") && forward > 0);
    }

    @Override
    public void method_5773() { // tick
        PilotIntent in = FlightHolder.of(this).intent;
        in.forward = down("forward");
        in.back = down("back");
        in.left = down("left");
        in.right = down("right");
        in.jump = down("jump");
        in.sneak = down("sneak");
        in.jumpPressed |= in.jump && !lastJump;
        in.sneakPressed |= in.sneak && !lastSneak;
        in.deployPressed |= deployPressed;
        in.cutawayHeld = down("updraft.cutaway");
        in.lookYaw = method_36454();
        in.lookPitch = method_36455();
        lastJump = in.jump;
        lastSneak = in.sneak;
        deployPressed = false;
        super.method_5773();
        if (!releaseAfterTick.isEmpty()) {
            held.removeAll(releaseAfterTick);
            releaseAfterTick.clear();
            sendInput();
        }
    }
}
