// Stand-in for the game class net.minecraft.resource.featuretoggle.FeatureSet (intermediary class_7699): not the real Minecraft class.
package net.minecraft;

import java.util.Set;

/** A set of enabled experimental feature flags (by id). */
public class class_7699 {
    private static final class_7699 EMPTY = new class_7699(Set.of());

    private final Set<class_2960> flags;

    private class_7699(Set<class_2960> flags) { this.flags = Set.copyOf(flags); }

    public static class_7699 method_45397() { return EMPTY; } // empty

    @Override public boolean equals(Object o) { return o instanceof class_7699 f && f.flags.equals(flags); }
    @Override public int hashCode() { return flags.hashCode(); }
}
