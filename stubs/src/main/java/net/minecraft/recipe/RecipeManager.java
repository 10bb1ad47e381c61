// Stand-in-only helper (the game's RecipeManager is not named by the mod): holds recipes and crafts with them. Not the real Minecraft class.
package net.minecraft.recipe;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import net.minecraft.*;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * The recipes a world knows, by id: read from recipe JSON ({@code data/<ns>/recipe/<path>.json}) through
 * Recipe.CODEC (each serializer's codec), then searched by input to craft or smith.
 */
public final class RecipeManager {
    private static RecipeManager instance;

    private final Map<class_2960, class_1860<?>> recipes = new LinkedHashMap<>();

    /** The shared recipes, read from the classpath the first time they are asked for. */
    public static synchronized RecipeManager get() {
        if (instance == null) {
            instance = new RecipeManager();
            instance.loadClasspath();
        }
        return instance;
    }

    /** Makes sure the vanilla recipe serializers are registered before any JSON is decoded. */
    public static void registerVanillaSerializers() {
        class_1802.init();
        List.of(class_1867.SERIALIZER, class_1869.SERIALIZER, class_8071.SERIALIZER);
    }

    /** Decodes one recipe; a bad one is left out (the result tells why). */
    public DataResult<class_1860<?>> load(class_2960 id, JsonElement json) {
        registerVanillaSerializers();
        DataResult<class_1860<?>> r = class_1860.CODEC.parse(JsonOps.INSTANCE, json);
        r.ifSuccess(recipe -> recipes.put(id, recipe));
        return r;
    }

    /** Reads every data/<ns>/recipe/**.json under the directory (a data pack or resources root). */
    public int loadDirectory(Path root) {
        Path data = root.resolve("data");
        if (!Files.isDirectory(data)) return 0;
        int n = 0;
        try (Stream<Path> files = Files.walk(data)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json"))::iterator) {
                Path rel = data.relativize(p);
                if (rel.getNameCount() < 3 || !rel.getName(1).toString().equals("recipe")) continue;
                String path = rel.subpath(2, rel.getNameCount()).toString().replace('\\', '/');
                try (Reader in = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                    if (load(class_2960.method_60655(rel.getName(0).toString(), path.substring(0, path.length() - 5)), JsonParser.parseReader(in)).isSuccess()) n++;
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return n;
    }

    /** Reads the recipes of every classpath root holding a data/ folder (directories and jars). */
    public int loadClasspath() {
        int n = 0;
        try {
            ClassLoader cl = Optional.ofNullable(Thread.currentThread().getContextClassLoader()).orElse(RecipeManager.class.getClassLoader());
            Enumeration<URL> roots = cl.getResources("data");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("file")) n += loadDirectory(Path.of(url.toURI()).getParent());
                else if (url.getProtocol().equals("jar")) n += loadJar(((JarURLConnection) url.openConnection()).getJarFile());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return n;
    }

    private int loadJar(JarFile jar) throws IOException {
        int n = 0;
        for (var entries = jar.entries(); entries.hasMoreElements(); ) {
            String name = entries.nextElement().getName();
            String[] parts = name.split("/", 4);
            if (parts.length < 4 || !parts[0].equals("data") || !parts[2].equals("recipe") || !name.endsWith(".json")) continue;
            try (InputStream in = jar.getInputStream(jar.getEntry(name))) {
                if (load(class_2960.method_60655(parts[1], parts[3].substring(0, parts[3].length() - 5)),
                        JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))).isSuccess()) n++;
            }
        }
        return n;
    }

    /** The first recipe of the kind that matches the input, with its id. */
    @SuppressWarnings("unchecked")
    public <I extends class_9695, R extends class_1860<I>> Optional<Map.Entry<class_2960, R>> getFirstMatch(Class<R> kind, I input, class_1937 world) {
        for (Map.Entry<class_2960, class_1860<?>> e : recipes.entrySet()) {
            if (kind.isInstance(e.getValue()) && ((R) e.getValue()).method_8115(input, world))
                return Optional.of(Map.entry(e.getKey(), (R) e.getValue()));
        }
        return Optional.empty();
    }

    /** Crafts from a width x height grid (stacks row by row); EMPTY if no recipe matches. Inputs are not consumed. */
    public class_1799 craft(int width, int height, List<class_1799> grid, class_1937 world) {
        class_9694 input = class_9694.create(width, height, grid);
        return getFirstMatch(class_3955.class, input, world)
                .map(e -> e.getValue().method_8116(input, lookup(world))).orElse(class_1799.field_8037);
    }

    /** Smiths template + base + addition; EMPTY if no recipe matches. Inputs are not consumed. */
    public class_1799 smith(class_1799 template, class_1799 base, class_1799 addition, class_1937 world) {
        class_9697 input = new class_9697(template, base, addition);
        return getFirstMatch(class_8059.class, input, world)
                .map(e -> e.getValue().method_8116(input, lookup(world))).orElse(class_1799.field_8037);
    }

    private static class_7225.class_7874 lookup(class_1937 world) {
        return world == null ? null : world.method_30349();
    }
}
