// Stand-in for Fabric API's DynamicRegistries: not the real Fabric API. Keeps the mod's dynamic registries (key,
// codec, synced) in a list the game reads to build its DynamicRegistryManager from data-pack files.
package net.fabricmc.fabric.api.event.registry;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.minecraft.class_2378;
import net.minecraft.class_5321;

public final class DynamicRegistries {
    private DynamicRegistries() {}

    /** One registered dynamic registry. Stand-in only. */
    public record Entry<T>(class_5321<? extends class_2378<T>> key, Codec<T> codec, boolean synced) {}

    private static final List<Entry<?>> ENTRIES = new ArrayList<>();

    public static <T> void registerSynced(class_5321<? extends class_2378<T>> key, Codec<T> codec) {
        add(new Entry<>(key, codec, true));
    }

    private static synchronized void add(Entry<?> entry) {
        Objects.requireNonNull(entry.key(), "key");
        Objects.requireNonNull(entry.codec(), "codec");
        for (Entry<?> e : ENTRIES) {
            if (e.key().equals(entry.key())) throw new IllegalArgumentException("Dynamic registry " + entry.key() + " has already been registered!");
        }
        ENTRIES.add(entry);
    }

    /** Every dynamic registry added by mods, in registration order. Stand-in only (the game builds its registries from it). */
    public static synchronized List<Entry<?>> entries() {
        return Collections.unmodifiableList(new ArrayList<>(ENTRIES));
    }
}
