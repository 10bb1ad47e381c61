// Stand-in for the game class net.minecraft.util.hit.HitResult (intermediary class_239): not the real Minecraft class.
package net.minecraft;

public abstract class class_239 {
    protected final class_243 pos;

    protected class_239(class_243 pos) { this.pos = pos; }

    public abstract class_239.class_240 method_17783(); // getType
    public class_243 method_17784() { return pos; } // getPos

    // net.minecraft.util.hit.HitResult.Type
    public static enum class_240 {
        field_1333, // MISS
        BLOCK;
    }
}
