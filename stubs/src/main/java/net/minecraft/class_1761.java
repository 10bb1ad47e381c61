// Stand-in for the game class net.minecraft.item.ItemGroup (intermediary class_1761): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

/** A creative inventory tab: a name, an icon, and the stacks its entry collector adds. */
public class class_1761 {
    private final class_2561 displayName;
    private final Supplier<class_1799> iconSupplier;
    private final class_7914 entryCollector;

    protected class_1761(class_2561 displayName, Supplier<class_1799> iconSupplier, class_7914 entryCollector) {
        this.displayName = displayName;
        this.iconSupplier = iconSupplier;
        this.entryCollector = entryCollector;
    }

    public class_2561 getDisplayName() { return displayName; }
    public class_1799 getIcon() { return iconSupplier.get(); }

    /** The stacks the tab shows: what its entry collector adds, in order. */
    public List<class_1799> getDisplayStacks(DisplayContext context) {
        List<class_1799> stacks = new ArrayList<>();
        entryCollector.accept(context, item -> stacks.add(new class_1799(item)));
        return Collections.unmodifiableList(stacks);
    }

    /** What the tab is being filled for: enabled features, operator tab shown, the registries. */
    public record DisplayContext(class_7699 enabledFeatures, boolean hasPermissions, class_7225.class_7874 lookup) {
    }

    // net.minecraft.item.ItemGroup.Entries
    public static interface class_7704 {
        void method_45421(class_1935 p0); // add
    }

    // net.minecraft.item.ItemGroup.Builder
    public static class class_7913 {
        private class_2561 displayName = class_2561.method_43473();
        private Supplier<class_1799> icon = () -> class_1799.field_8037;
        private class_7914 entries = (context, out) -> { };

        public class_7913() { }

        public class_1761.class_7913 method_47317(class_1761.class_7914 p0) { entries = p0; return this; } // entries
        public class_1761.class_7913 method_47320(Supplier<class_1799> p0) { icon = p0; return this; } // icon
        public class_1761.class_7913 method_47321(class_2561 p0) { displayName = p0; return this; } // displayName
        public class_1761 method_47324() { return new class_1761(displayName, icon, entries); } // build
    }

    // net.minecraft.item.ItemGroup.EntryCollector
    @FunctionalInterface
    public static interface class_7914 {
        void accept(DisplayContext displayContext, class_7704 entries);
    }
}
