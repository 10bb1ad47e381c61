// Stand-in for the game class net.minecraft.client.network.OtherClientPlayerEntity (no intermediary name: the mod never names it): not the real Minecraft class.
package net.minecraft;

/** Another player as this client sees it: placed where the server tracks it, animated, never simulated here. */
public class OtherClientPlayerEntity extends class_742 {
    public OtherClientPlayerEntity(class_638 world, com.mojang.authlib.GameProfile profile) {
        super(world, profile);
    }

    /** The server moves other players; this side only follows what it is told. */
    @Override
    public boolean isLogicalSideForUpdatingMovement() { return false; }
}
