// Stand-in for the game class net.minecraft.sound.BlockSoundGroup (intermediary class_2498): not the real Minecraft class.
package net.minecraft;

/** The sounds a block makes; the stand-in keeps the group's name, volume and pitch. */
public class class_2498 {
    public static final class_2498 STONE = new class_2498("stone", 1.0F, 1.0F);
    public static final class_2498 field_11547 = new class_2498("wood", 1.0F, 1.0F); // WOOD
    public static final class_2498 GRAVEL = new class_2498("gravel", 1.0F, 1.0F);
    public static final class_2498 GRASS = new class_2498("grass", 1.0F, 1.0F);
    public static final class_2498 field_11533 = new class_2498("metal", 1.0F, 1.5F); // METAL
    public static final class_2498 GLASS = new class_2498("glass", 1.0F, 1.0F);
    public static final class_2498 field_11543 = new class_2498("wool", 1.0F, 1.0F); // WOOL
    public static final class_2498 SAND = new class_2498("sand", 1.0F, 1.0F);
    public static final class_2498 SNOW = new class_2498("snow", 1.0F, 1.0F);
    public static final class_2498 LANTERN = new class_2498("lantern", 1.0F, 1.0F);

    public final String name;
    public final float volume;
    public final float pitch;

    public class_2498(String name, float volume, float pitch) {
        this.name = name;
        this.volume = volume;
        this.pitch = pitch;
    }

    @Override
    public String toString() { return "BlockSoundGroup{" + name + "}"; }
}
