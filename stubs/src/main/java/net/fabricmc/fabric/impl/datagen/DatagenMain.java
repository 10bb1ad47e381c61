// Stand-in for Fabric API's datagen runner (not the real API): what Loom's runDatagen does, as a main class.
package net.fabricmc.fabric.impl.datagen;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.fabricmc.loader.impl.launch.StandInLauncher;
import net.minecraft.class_5455;
import net.minecraft.class_7225;
import net.minecraft.class_7877;

/**
 * Usage: {@code DatagenMain <output dir> [--strict]}. Boots the mods as the loader does (every {@code main}
 * entrypoint; with the launcher agent, mixins applied), then for each mod's {@code fabric-datagen} entrypoint
 * builds the registries lookup from its buildRegistry bootstraps, lets it add providers and runs them, writing
 * data/ and assets/ files under the output dir.
 */
public final class DatagenMain {
    private DatagenMain() {}

    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: DatagenMain <output dir> [--strict]");
            System.exit(2);
        }
        Path out = Paths.get(args[0]).toAbsolutePath().normalize();
        boolean strict = List.of(args).contains("--strict");
        Map<String, Integer> counts = run(out, strict);
        int total = counts.values().stream().mapToInt(Integer::intValue).sum();
        counts.forEach((name, n) -> System.out.println("[datagen] " + name + ": " + n + " files"));
        System.out.println("[datagen] " + total + " files written to " + out);
    }

    /** Runs every datagen entrypoint into out; returns files written per provider. */
    public static Map<String, Integer> run(Path out, boolean strict) {
        bootMain();
        Map<String, Integer> counts = new java.util.LinkedHashMap<>();
        for (FabricLoaderImpl.Mod mod : FabricLoaderImpl.INSTANCE.mods()) {
            List<String> names = mod.entrypoints().getOrDefault("fabric-datagen", List.of());
            if (names.isEmpty()) continue;
            for (DataGeneratorEntrypoint ep : FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) {
                if (!names.contains(ep.getClass().getName())) continue;
                String modId = ep.getEffectiveModId() != null ? ep.getEffectiveModId() : mod.id();
                class_7877 builder = new class_7877();
                ep.buildRegistry(builder);
                class_7225.class_7874 lookup = builder.createWrapperLookup(class_5455.withBuiltins(List.of()));
                FabricDataGenerator generator = new FabricDataGenerator(modId, out, CompletableFuture.completedFuture(lookup), strict);
                ep.onInitializeDataGenerator(generator);
                generator.run();
                generator.getCounts().forEach((k, v) -> counts.merge(modId + ": " + k, v, Integer::sum));
            }
        }
        return counts;
    }

    /** The loader's start: with the launcher agent, its bootMain (mixins applied); without it, the main entrypoints alone. */
    private static void bootMain() {
        if (StandInLauncher.isActive()) {
            StandInLauncher.bootMain();
            return;
        }
        System.err.println("[datagen] launcher agent not active: running the main entrypoints without mixins");
        for (ModInitializer m : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) m.onInitialize();
    }
}
