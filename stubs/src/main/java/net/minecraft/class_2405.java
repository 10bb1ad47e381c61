// Stand-in for the game class net.minecraft.data.DataProvider (intermediary class_2405): not the real Minecraft class.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

/** Generates files when a data generator runs it. */
public interface class_2405 {
    Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    String method_10321(); // getName

    /** Writes this provider's files through the writer. */
    CompletableFuture<?> run(class_2405.Writer writer);

    /** Where providers' files go; the generator's writer also counts them and refuses a path written twice. */
    interface Writer {
        void write(Path path, JsonElement json) throws IOException;
    }

    /** Writes pretty-printed JSON, creating the parent directories. */
    static void writeJson(Path path, JsonElement json) throws IOException {
        Files.createDirectories(path.getParent());
        Files.writeString(path, GSON.toJson(json) + "\n", StandardCharsets.UTF_8);
    }
}
