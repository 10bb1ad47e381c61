// Stand-in for the game class net.minecraft.network.RegistryByteBuf (intermediary class_9129): not the real Minecraft class.
package net.minecraft;

/** A packet buffer that also carries the game's registries (for registry-aware codecs). */
public class class_9129 extends class_2540 {
    private final class_5455 registryManager;

    public class_9129(io.netty.buffer.ByteBuf buf, class_5455 registryManager) {
        super(buf);
        this.registryManager = registryManager;
    }
}
