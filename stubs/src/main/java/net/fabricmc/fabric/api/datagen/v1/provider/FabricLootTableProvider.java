// Stand-in for Fabric API's datagen (net.fabricmc.fabric.api.datagen.v1.provider.FabricLootTableProvider); not the real API.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_176;
import net.minecraft.class_2405;
import net.minecraft.class_2960;
import net.minecraft.class_52;
import net.minecraft.class_7225;
import net.minecraft.class_7791;

/** A loot table generator that writes data/<ns>/loot_table/<path>.json for each table it makes. */
public interface FabricLootTableProvider extends class_7791, class_2405 {
    /** Runs the generator and writes each table with the given context type and its own id as random sequence. */
    static CompletableFuture<?> write(class_7791 generator, FabricDataOutput output, class_176 type,
                                      CompletableFuture<class_7225.class_7874> registries, class_2405.Writer writer) {
        return registries.thenAccept(lookup -> {
            Set<class_2960> ids = new LinkedHashSet<>();
            generator.method_10399((key, builder) -> {
                class_2960 id = key.method_29177();
                if (!ids.add(id)) throw new IllegalStateException("Duplicate loot table " + id);
                class_52 table = builder.type(type).randomSequenceId(id).build();
                try {
                    writer.write(output.resolve(FabricDataOutput.OutputType.DATA_PACK, id.method_12836(), "loot_table")
                            .resolve(id.method_12832() + ".json"), table.toJson());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
        });
    }
}
