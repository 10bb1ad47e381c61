// Stand-in for the game class net.minecraft.registry.RegistryBuilder (intermediary class_7877): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/** Collects registry bootstraps and runs them into fresh registries. */
public class class_7877 {
    private record Pending<T>(class_5321<? extends class_2378<T>> key, class_7882<T> bootstrap) {}

    private final List<Pending<?>> pending = new ArrayList<>();

    public <T> class_7877 method_46777(class_5321<? extends class_2378<T>> registryRef, class_7877.class_7882<T> bootstrap) { // addRegistry
        pending.add(new Pending<>(registryRef, bootstrap));
        return this;
    }

    /**
     * Runs every bootstrap (in the order added) and returns a lookup over the built registries plus
     * the base manager's registries for the rest. A reference to an entry not yet registered is
     * bound when it is registered; one never registered is an error.
     */
    public class_7225.class_7874 createWrapperLookup(class_5455 base) {
        Map<class_5321<? extends class_2378<?>>, class_2378<?>> built = new LinkedHashMap<>();
        for (Pending<?> p : pending) built.computeIfAbsent(p.key(), k -> new class_2378.Simple<>(castKey(k)));
        for (Pending<?> p : pending) run(p, built, base);
        for (class_2378<?> r : built.values()) {
            if (r instanceof class_2378.Simple<?> s && !s.unboundKeys().isEmpty())
                throw new IllegalStateException("Unbound values in registry " + r.getKey() + ": " + s.unboundKeys());
        }
        Map<class_5321<? extends class_2378<?>>, class_7225.class_7226<?>> wrappers = new LinkedHashMap<>();
        if (base != null) base.streamAllRegistryKeys().forEach(k -> base.getOptionalWrapper(castKey(k)).ifPresent(w -> wrappers.put(k, w)));
        built.forEach((k, r) -> wrappers.put(k, r.getReadOnlyWrapper()));
        return class_7225.class_7874.of(wrappers);
    }

    @SuppressWarnings("unchecked")
    private static <T> class_5321<? extends class_2378<T>> castKey(class_5321<?> k) { return (class_5321<? extends class_2378<T>>) k; }

    @SuppressWarnings("unchecked")
    private static <T> void run(Pending<T> p, Map<class_5321<? extends class_2378<?>>, class_2378<?>> built, class_5455 base) {
        class_2378<T> target = (class_2378<T>) built.get(p.key());
        p.bootstrap().run(new class_7891<T>() {
            @Override public <S> class_7871<S> method_46799(class_5321<? extends class_2378<? extends S>> ref) {
                class_2378<S> reg = (class_2378<S>) built.get(ref);
                if (reg != null) return key -> Optional.of(reg.getOrCreateEntry(key));
                if (base != null) {
                    Optional<class_2378<S>> fromBase = base.method_33310(ref);
                    if (fromBase.isPresent()) return fromBase.get().getReadOnlyWrapper();
                }
                throw new IllegalStateException("Registry " + ref.method_29177() + " not found");
            }

            @Override public class_6880.class_6883<T> method_46838(class_5321<T> key, T value) {
                return target.add(key, value);
            }
        });
    }

    // net.minecraft.registry.RegistryBuilder.BootstrapFunction
    @FunctionalInterface
    public static interface class_7882<T> {
        void run(class_7891<T> registerable);
    }
}
