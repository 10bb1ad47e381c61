// Stand-in for Fabric API's datagen (net.fabricmc.fabric.api.datagen.v1.provider.FabricAdvancementProvider); not the real API.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_2405;
import net.minecraft.class_2960;
import net.minecraft.class_7225;
import net.minecraft.class_8779;

/** Writes data/<ns>/advancement/<path>.json for each advancement the subclass builds. */
public abstract class FabricAdvancementProvider implements class_2405 {
    protected final FabricDataOutput output;
    private final CompletableFuture<class_7225.class_7874> registryLookup;

    protected FabricAdvancementProvider(FabricDataOutput output, CompletableFuture<class_7225.class_7874> registryLookup) {
        this.output = output;
        this.registryLookup = registryLookup;
    }

    public abstract void generateAdvancement(class_7225.class_7874 wrapperLookup, Consumer<class_8779> consumer);

    @Override
    public CompletableFuture<?> run(class_2405.Writer writer) {
        return registryLookup.thenAccept(lookup -> {
            Set<class_2960> ids = new LinkedHashSet<>();
            generateAdvancement(lookup, entry -> {
                if (!ids.add(entry.id())) throw new IllegalStateException("Duplicate advancement " + entry.id());
                try {
                    writer.write(output.resolve(FabricDataOutput.OutputType.DATA_PACK, entry.id().method_12836(), "advancement")
                            .resolve(entry.id().method_12832() + ".json"), entry.value().toJson());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        });
    }

    @Override
    public String method_10321() {
        return "Advancements";
    }
}
