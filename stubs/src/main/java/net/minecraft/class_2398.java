// Stand-in for the game class net.minecraft.particle.ParticleTypes (intermediary class_2398): not the real Minecraft class.
package net.minecraft;

/** The vanilla particle types the mod uses. */
public class class_2398 {
    public static final class_2394.Type<class_2388> field_11217 = register("block", new class_2394.Type<class_2388>(false) {}); // BLOCK
    public static final class_2400 field_11240 = register("flame", new class_2400(false)); // FLAME
    public static final class_2400 field_27783 = register("soul_fire_flame", new class_2400(false)); // SOUL_FIRE_FLAME
    public static final class_2400 field_49139 = register("gust_emitter_small", new class_2400(true)); // GUST_EMITTER_SMALL

    private static <T extends class_2394.Type<?>> T register(String name, T type) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60656(name), type);
    }
}
