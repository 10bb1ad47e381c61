// Stand-in for Fabric API's datagen (net.fabricmc.fabric.api.datagen.v1.provider.FabricLanguageProvider); not the real API.
package net.fabricmc.fabric.api.datagen.v1.provider;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_2405;
import net.minecraft.class_7225;

/** Writes assets/<mod id>/lang/<language>.json from the translations the subclass adds. */
public abstract class FabricLanguageProvider implements class_2405 {
    protected final FabricDataOutput dataOutput;
    private final String languageCode;
    private final CompletableFuture<class_7225.class_7874> registryLookup;

    protected FabricLanguageProvider(FabricDataOutput dataOutput, CompletableFuture<class_7225.class_7874> registryLookup) {
        this(dataOutput, "en_us", registryLookup);
    }

    protected FabricLanguageProvider(FabricDataOutput dataOutput, String languageCode, CompletableFuture<class_7225.class_7874> registryLookup) {
        this.dataOutput = dataOutput;
        this.languageCode = languageCode;
        this.registryLookup = registryLookup;
    }

    public abstract void generateTranslations(class_7225.class_7874 registryLookup, TranslationBuilder translationBuilder);

    @Override
    public CompletableFuture<?> run(class_2405.Writer writer) {
        return registryLookup.thenAccept(lookup -> {
            Map<String, String> entries = new TreeMap<>();
            generateTranslations(lookup, (key, value) -> {
                if (entries.containsKey(key)) throw new RuntimeException("Existing translation key found - " + key + " - Duplicate will be ignored.");
                entries.put(key, value);
            });
            JsonObject json = new JsonObject();
            entries.forEach(json::addProperty);
            try {
                writer.write(dataOutput.resolve(FabricDataOutput.OutputType.RESOURCE_PACK, dataOutput.getModId(), "lang")
                        .resolve(languageCode + ".json"), json);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    @Override
    public String method_10321() {
        return "Language (" + languageCode + ")";
    }

    /**
     * This stub has only the string-key form; Fabric API's builder also has default add methods
     * for items, blocks and other game objects, and one that reads an existing language file.
     */
    @FunctionalInterface
    public interface TranslationBuilder {
        /** Adds one translation; a key already added is refused. */
        void add(String translationKey, String value);
    }
}
