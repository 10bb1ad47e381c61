// Stand-in for the game class net.minecraft.world.gen.feature.Feature (intermediary class_3031): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;

/** Something placed into the world during generation (registered in Registries.FEATURE). */
public abstract class class_3031<FC extends class_3037> {
    private final Codec<FC> configCodec;

    public class_3031(Codec<FC> configCodec) { this.configCodec = configCodec; }

    public Codec<FC> getCodec() { return configCodec; }

    /** Places the feature at the context's origin; true if anything was placed. */
    public abstract boolean method_13151(class_5821<FC> p0); // generate

    public boolean generateIf(class_5821<FC> context) { return method_13151(context); }
}
