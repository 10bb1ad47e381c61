// Stand-in for the game class net.minecraft.entity.effect.StatusEffectInstance (intermediary class_1293): not the real Minecraft class.
package net.minecraft;

/** An active status effect: which, for how many more ticks, how strong. */
public class class_1293 {
    private final class_6880<class_1294.StatusEffect> type;
    private int duration;
    private final int amplifier;

    public class_1293(class_6880<class_1294.StatusEffect> type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public class_6880<class_1294.StatusEffect> method_5579() { return type; } // getEffectType
    public int method_5584() { return duration; } // getDuration
    public int method_5578() { return amplifier; } // getAmplifier

    /** Counts one tick down; false once the effect has run out. */
    public boolean tickDown() {
        if (duration > 0) duration--;
        return duration > 0;
    }

    @Override public String toString() { return type.method_55840() + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
