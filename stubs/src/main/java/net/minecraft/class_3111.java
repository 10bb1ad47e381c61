// Stand-in for the game class net.minecraft.world.gen.feature.DefaultFeatureConfig (intermediary class_3111): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;

/** No settings. */
public class class_3111 implements class_3037 {
    public static final class_3111 field_24894 = new class_3111(); // INSTANCE
    public static final Codec<class_3111> field_24893 = Codec.unit(field_24894); // CODEC
}
