// Stand-in for the game class net.minecraft.util.math.ColorHelper (intermediary class_5253): not the real Minecraft class.
package net.minecraft;

/** Packed colour helpers. */
public class class_5253 {

    // net.minecraft.util.math.ColorHelper.Argb
    public static class class_5254 {
        public static int method_27764(int a, int r, int g, int b) { return (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF); } // getArgb
        public static int method_27765(int argb) { return argb >> 16 & 0xFF; } // getRed
        public static int method_27766(int argb) { return argb >> 8 & 0xFF; } // getGreen
        public static int method_27767(int argb) { return argb & 0xFF; } // getBlue
    }
}
