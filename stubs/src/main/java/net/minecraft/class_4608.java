// Stand-in for the game class net.minecraft.client.render.OverlayTexture (intermediary class_4608): not the real Minecraft class.
package net.minecraft;

public class class_4608 {
    public static final int field_21444 = packUv(0, 10); // DEFAULT_UV

    public static int packUv(int u, int v) { return u | v << 16; }
}
