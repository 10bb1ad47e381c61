// Stand-in for Fabric API's datagen (net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator); not the real API.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2405;
import net.minecraft.class_7225;

/** Holds the packs a mod's datagen entrypoint adds providers to; run() runs them and writes their files. */
public final class FabricDataGenerator {
    private final String modId;
    private final Path outputRoot;
    private final CompletableFuture<class_7225.class_7874> registries;
    private final boolean strictValidation;
    private final List<Pack> packs = new ArrayList<>();
    private final Set<Path> written = new LinkedHashSet<>();
    private final Map<String, Integer> counts = new LinkedHashMap<>();

    public FabricDataGenerator(String modId, Path outputRoot, CompletableFuture<class_7225.class_7874> registries, boolean strictValidation) {
        this.modId = modId;
        this.outputRoot = outputRoot;
        this.registries = registries;
        this.strictValidation = strictValidation;
    }

    /** A pack writing into the generator's output root. */
    public Pack createPack() {
        Pack pack = new Pack(new FabricDataOutput(modId, outputRoot, strictValidation));
        packs.add(pack);
        return pack;
    }

    /** Files written per provider name. */
    public Map<String, Integer> getCounts() { return Collections.unmodifiableMap(counts); }

    /** Runs every provider of every pack in the order added; a file written twice is an error. */
    public void run() {
        for (Pack pack : packs) {
            for (class_2405 provider : pack.providers) {
                String name = provider.method_10321();
                int[] n = {0};
                class_2405.Writer writer = (path, json) -> {
                    if (!written.add(path.toAbsolutePath().normalize()))
                        throw new IllegalStateException("Duplicate file " + path + " (provider " + name + ")");
                    class_2405.writeJson(path, json);
                    n[0]++;
                };
                provider.run(writer).join();
                counts.merge(name, n[0], Integer::sum);
            }
        }
    }

    public final class Pack {
        private final FabricDataOutput output;
        private final List<class_2405> providers = new ArrayList<>();

        private Pack(FabricDataOutput output) { this.output = output; }

        public <T extends class_2405> T addProvider(RegistryDependentFactory<T> factory) {
            T provider = factory.create(output, registries);
            providers.add(provider);
            return provider;
        }

        @FunctionalInterface
        public interface RegistryDependentFactory<T extends class_2405> {
            T create(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registriesFuture);
        }
    }
}
