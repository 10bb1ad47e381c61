// Stand-in for Fabric Loader (not the real one): reads fabric.mod.json files and makes entrypoints.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    /** One mod as its fabric.mod.json declares it. */
    public record Mod(String id, String version, Map<String, List<String>> entrypoints, List<String> mixinConfigs) {}

    private List<Mod> mods;
    private final Map<String, Object> instances = new HashMap<>();

    private FabricLoaderImpl() {}

    /** Every fabric.mod.json on the class path, read once. */
    public synchronized List<Mod> mods() {
        if (mods == null) {
            List<Mod> found = new ArrayList<>();
            try {
                // Only fabric.mod.json files visible to this class loader are found; the real
                // loader also discovers mod jars in the game's mods folder.
                var urls = FabricLoaderImpl.class.getClassLoader().getResources("fabric.mod.json");
                while (urls.hasMoreElements()) found.add(read(urls.nextElement()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            mods = Collections.unmodifiableList(found);
        }
        return mods;
    }

    private static Mod read(URL url) throws IOException {
        JsonObject json;
        try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            json = JsonParser.parseReader(r).getAsJsonObject();
        }
        Map<String, List<String>> entrypoints = new LinkedHashMap<>();
        if (json.has("entrypoints")) {
            for (var e : json.getAsJsonObject("entrypoints").entrySet()) {
                List<String> classes = new ArrayList<>();
                // An entry is "pkg.Class" or {"value": "pkg.Class", "adapter": ...}.
                for (JsonElement v : e.getValue().getAsJsonArray())
                    classes.add(v.isJsonObject() ? v.getAsJsonObject().get("value").getAsString() : v.getAsString());
                entrypoints.put(e.getKey(), classes);
            }
        }
        List<String> mixins = new ArrayList<>();
        if (json.has("mixins")) {
            for (JsonElement v : json.getAsJsonArray("mixins")) {
                if (!v.isJsonObject()) {
                    mixins.add(v.getAsString());
                    continue;
                }
                // {"config": ..., "environment": "client"|"server"|"*"}: this host is a client.
                JsonObject o = v.getAsJsonObject();
                String env = o.has("environment") ? o.get("environment").getAsString() : "*";
                // Configs not marked "server" are always kept, as if running on a client; the real
                // loader checks the actual environment.
                if (!env.equals("server")) mixins.add(o.get("config").getAsString());
            }
        }
        // A missing version becomes "0" here, whereas the real loader rejects a fabric.mod.json
        // without one.
        return new Mod(json.get("id").getAsString(), json.has("version") ? json.get("version").getAsString() : "0",
                entrypoints, mixins);
    }

    @Override
    public Path getGameDir() {
        String dir = System.getProperty("updraft.gameDir");
        return (dir == null || dir.isEmpty() ? Path.of("") : Path.of(dir)).toAbsolutePath().normalize();
    }

    @Override
    public Path getConfigDir() {
        Path dir = getGameDir().resolve("config");
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }

    @Override
    public synchronized <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Mod mod : mods()) {
            for (String name : mod.entrypoints().getOrDefault(key, List.of())) {
                Object instance = instances.computeIfAbsent(name, FabricLoaderImpl::create);
                out.add(type.cast(instance));
            }
        }
        return out;
    }

    private static Object create(String className) {
        try {
            // The name must be a class with a no-argument constructor; unlike the real loader, the
            // "adapter" value and the "Class::member" form are ignored.
            Class<?> c = Class.forName(className, true, FabricLoaderImpl.class.getClassLoader());
            var ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + className, e);
        }
    }
}
