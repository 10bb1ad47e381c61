// Stand-in for Fabric API's datagen (net.fabricmc.fabric.api.datagen.v1.provider.FabricDynamicRegistryProvider); not the real API.
package net.fabricmc.fabric.api.datagen.v1.provider;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.impl.datagen.DynamicRegistryCodecs;
import net.minecraft.class_2378;
import net.minecraft.class_2405;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7225;

/**
 * Entries of dynamic registries, each written with its registry's codec as
 * data/<ns>/<registry dir>/<path>.json (registry dir: the registry's path, prefixed by its namespace when that is
 * not minecraft).
 */
public abstract class FabricDynamicRegistryProvider implements class_2405 {
    protected final FabricDataOutput output;
    private final CompletableFuture<class_7225.class_7874> registriesFuture;

    public FabricDynamicRegistryProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registriesFuture) {
        this.output = output;
        this.registriesFuture = registriesFuture;
    }

    protected abstract void configure(class_7225.class_7874 registries, Entries entries);

    @Override
    public CompletableFuture<?> run(class_2405.Writer writer) {
        return registriesFuture.thenAccept(lookup -> {
            Entries entries = new Entries(lookup, output.getModId());
            configure(lookup, entries);
            for (var reg : entries.queued.entrySet()) write(writer, reg.getKey(), reg.getValue());
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void write(class_2405.Writer writer, class_5321<? extends class_2378<?>> registry, Map<class_5321<?>, Object> values) {
        Codec<Object> codec = (Codec<Object>) DynamicRegistryCodecs.codecFor(registry);
        class_2960 regId = registry.method_29177();
        String dir = regId.method_12836().equals("minecraft") ? regId.method_12832() : regId.method_12836() + "/" + regId.method_12832();
        for (var e : values.entrySet()) {
            class_2960 id = e.getKey().method_29177();
            // Encodes with plain JsonOps, unlike Fabric API, which encodes through the lookup's
            // registry ops so that a value can refer to other registries' entries by id.
            JsonElement json = codec.encodeStart(JsonOps.INSTANCE, e.getValue())
                    .getOrThrow(m -> new IllegalStateException("Couldn't encode " + id + " of " + regId + ": " + m));
            try {
                writer.write(output.resolve(FabricDataOutput.OutputType.DATA_PACK, id.method_12836(), dir).resolve(id.method_12832() + ".json"), json);
            } catch (IOException x) {
                throw new UncheckedIOException(x);
            }
        }
    }

    public static final class Entries {
        private final class_7225.class_7874 registries;
        private final String modId;
        final Map<class_5321<? extends class_2378<?>>, Map<class_5321<?>, Object>> queued = new LinkedHashMap<>();

        Entries(class_7225.class_7874 registries, String modId) {
            this.registries = registries;
            this.modId = modId;
        }

        /** Queues one value under its key (in the key's registry). */
        public <T> class_6880<T> add(class_5321<T> key, T value) {
            class_5321<? extends class_2378<?>> registry = class_5321.method_29180(key.getRegistry());
            queued.computeIfAbsent(registry, k -> new LinkedHashMap<>()).put(key, value);
            return class_6880.of(value);
        }

        /** Queues the entry the registry holds under this key. */
        public <T> class_6880<T> add(class_7225.class_7226<T> registry, class_5321<T> valueKey) {
            class_6880.class_6883<T> entry = registry.method_46747(valueKey);
            add(valueKey, entry.comp_349());
            return entry;
        }

        /** Queues every entry of the registry whose id is in this mod's namespace. */
        public <T> void addAll(class_7225.class_7226<T> registry) {
            registry.streamEntries()
                    .filter(e -> e.registryKey().method_29177().method_12836().equals(modId))
                    .forEach(e -> add(e.registryKey(), e.comp_349()));
        }
    }
}
