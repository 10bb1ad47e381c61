// Stand-in for the game class net.minecraft.client.sound.AbstractSoundInstance (intermediary class_1102): not the real Minecraft class.
package net.minecraft;

public abstract class class_1102 implements class_1113 {
    protected final class_2960 id;
    protected final class_3419 category;
    protected final class_5819 random;
    public float field_5442 = 1.0F; // volume
    public float field_5441 = 1.0F; // pitch
    public double field_5439; // x
    public double field_5450; // y
    public double field_5449; // z
    public boolean field_5446; // repeat
    public int field_5451; // repeatDelay
    public class_1113.class_1114 field_5440 = class_1113.class_1114.field_5476; // attenuationType
    public boolean field_18936; // relative

    protected class_1102(class_3414 sound, class_3419 category, class_5819 random) { this(sound.method_14833(), category, random); }

    protected class_1102(class_2960 id, class_3419 category, class_5819 random) {
        this.id = id;
        this.category = category;
        this.random = random;
    }

    @Override public class_2960 getId() { return id; }
    @Override public class_3419 getCategory() { return category; }
    @Override public boolean isRepeatable() { return field_5446; }
    @Override public float getVolume() { return field_5442; }
    @Override public float getPitch() { return field_5441; }
    @Override public double getX() { return field_5439; }
    @Override public double getY() { return field_5450; }
    @Override public double getZ() { return field_5449; }

    @Override
    public String toString() {
        // Lists volume, pitch and looping, unlike the game, which prints only the sound id.
        return String.format(java.util.Locale.ROOT, "%s vol=%.2f pitch=%.2f%s", id, field_5442, field_5441, field_5446 ? " loop" : "");
    }
}
