// Stand-in for the game class net.minecraft.particle.BlockStateParticleEffect (intermediary class_2388): not the real Minecraft class.
package net.minecraft;

/** A particle showing a block state (block dust, break particles). */
public class class_2388 implements class_2394 {
    private final class_2394.Type<class_2388> type;
    private final class_2680 blockState;

    public class_2388(class_2394.Type<class_2388> type, class_2680 blockState) {
        this.type = type;
        this.blockState = blockState;
    }

    @Override public class_2394.Type<class_2388> getType() { return type; }
    @Override public String toString() { return type + "[" + blockState + "]"; }
}
