// Stand-in for the game class net.minecraft.network.packet.c2s.play.PlayerMoveC2SPacket (intermediary class_2828): not the real Minecraft class.
package net.minecraft;

/** The client's report of where its player is after a tick: position, look, and what it touched. */
public class class_2828 {
    public final double x;
    public final double y;
    public final double z;
    public final float yaw;
    public final float pitch;
    public final boolean onGround;
    public final boolean horizontalCollision;

    public class_2828(double x, double y, double z, float yaw, float pitch, boolean onGround, boolean horizontalCollision) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
        this.onGround = onGround;
        this.horizontalCollision = horizontalCollision;
    }

    /** The packet a client sends for its player's current state. */
    public static class_2828 of(class_1657 player) {
        return new class_2828(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(),
            player.method_36455(), player.method_24828(), player.field_5976);
    }
}
