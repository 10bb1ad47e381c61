// Stand-in for the game class net.minecraft.sound.SoundEvent (intermediary class_3414): not the real Minecraft class.
package net.minecraft;

import java.util.Optional;

/** A sound, named by the id of its sound definition. */
public class class_3414 {
    private final class_2960 id;
    private final Optional<Float> fixedRange;

    private class_3414(class_2960 id, Optional<Float> fixedRange) {
        this.id = id;
        this.fixedRange = fixedRange;
    }

    public class_2960 method_14833() { return id; } // getId
    public static class_3414 method_47908(class_2960 id) { return new class_3414(id, Optional.empty()); } // of

    @Override public String toString() { return "SoundEvent[" + id + "]"; }
}
