// Stand-in for the game class net.minecraft.registry.DynamicRegistryManager (intermediary class_5455): not the real Minecraft class.
package net.minecraft;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/** The registries of a running game (built-in and data-driven ones), by registry key. */
public interface class_5455 extends class_7225.class_7874 {
    <E> Optional<class_2378<E>> method_33310(class_5321<? extends class_2378<? extends E>> key); // getOptional

    Stream<class_2378<?>> streamRegistries();

    default <E> class_2378<E> get(class_5321<? extends class_2378<? extends E>> key) {
        return this.<E>method_33310(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    @Override default <T> Optional<class_7225.class_7226<T>> getOptionalWrapper(class_5321<? extends class_2378<? extends T>> registryKey) {
        return this.<T>method_33310(registryKey).map(class_2378::getReadOnlyWrapper);
    }

    @Override default Stream<class_5321<? extends class_2378<?>>> streamAllRegistryKeys() {
        return streamRegistries().map(r -> (class_5321<? extends class_2378<?>>) r.getKey());
    }

    /** A manager over exactly these registries (looked up by each one's key). */
    static class_5455 of(Collection<? extends class_2378<?>> registries) {
        Map<class_5321<?>, class_2378<?>> map = new LinkedHashMap<>();
        for (class_2378<?> r : registries) map.put(r.getKey(), r);
        return new class_5455() {
            @SuppressWarnings("unchecked")
            @Override public <E> Optional<class_2378<E>> method_33310(class_5321<? extends class_2378<? extends E>> key) {
                return Optional.ofNullable((class_2378<E>) map.get(key));
            }

            @Override public Stream<class_2378<?>> streamRegistries() { return map.values().stream(); }
        };
    }

    /**
     * The built-in registries (class_7923) plus the given dynamic ones (a given one wins on the same
     * key). Every game has damage types, so without a given damage_type registry one is made from
     * the vanilla types and the damage_type data files on the classpath.
     */
    static class_5455 withBuiltins(Collection<? extends class_2378<?>> dynamic) {
        Map<class_5321<?>, class_2378<?>> map = new LinkedHashMap<>();
        class_7923.streamRegistries().forEach(r -> map.put(r.getKey(), r));
        for (class_2378<?> r : dynamic) map.put(r.getKey(), r);
        if (!map.containsKey(class_7924.field_42534)) {
            class_2378<class_8110> damageTypes = new class_2378.Simple<>(class_7924.field_42534);
            class_8110.bootstrapVanilla(damageTypes);
            loadEntries(damageTypes, class_8110.CODEC);
            map.put(damageTypes.getKey(), damageTypes);
        }
        return of(map.values());
    }

    /** A data-driven registry: its key and the codec of its entries' JSON files. */
    record Dynamic<T>(class_5321<? extends class_2378<T>> key, Codec<T> codec) {}

    /**
     * The registries of a running game: the built-in ones, the damage_type registry (the vanilla
     * types plus every data/&lt;ns&gt;/damage_type/*.json on the classpath), the configured and placed
     * features and each given dynamic registry, filled from their data files on the classpath.
     */
    static class_5455 createGame(Collection<? extends Dynamic<?>> dynamic) {
        List<class_2378<?>> regs = new ArrayList<>();
        for (Dynamic<?> d : dynamic) {
            if (d.key().equals(class_7924.field_42534)) continue;
            regs.add(load(d));
        }
        class_2378<class_2975<?, ?>> configured = load(new Dynamic<>(class_7924.field_41239, class_2975.CODEC));
        class_2378<class_6796> placed = load(new Dynamic<>(class_7924.field_41245, class_6796.CODEC));
        placed.forEach(p -> p.bindFeature(configured));
        regs.addAll(List.of(configured, placed));
        return withBuiltins(regs);
    }

    private static <T> class_2378<T> load(Dynamic<T> d) {
        class_2378<T> r = new class_2378.Simple<>(d.key());
        loadEntries(r, d.codec());
        return r;
    }

    /**
     * Adds every entry file of the registry found on the classpath: data/&lt;ns&gt;/&lt;dir&gt;/&lt;path&gt;.json,
     * where dir is the registry path for minecraft registries and "namespace/path" otherwise.
     * Entries already present are kept.
     */
    static <T> void loadEntries(class_2378<T> registry, Codec<T> codec) {
        class_2960 regId = registry.getKey().method_29177();
        String dir = regId.method_12836().equals(class_2960.DEFAULT_NAMESPACE) ? regId.method_12832() : regId.method_12836() + "/" + regId.method_12832();
        for (Map.Entry<class_2960, URL> e : findData(dir).entrySet()) {
            class_5321<T> key = class_5321.method_29179(registry.getKey(), e.getKey());
            if (registry.containsId(e.getKey())) continue;
            try (InputStream in = e.getValue().openStream()) {
                T value = codec.parse(JsonOps.INSTANCE, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)))
                        .getOrThrow(m -> new IllegalStateException("Bad " + regId + " entry " + e.getKey() + ": " + m));
                registry.add(key, value);
            } catch (IOException x) {
                throw new IllegalStateException("Couldn't read " + e.getValue(), x);
            }
        }
    }

    /** The JSON files data/&lt;ns&gt;/&lt;dir&gt;/&lt;path&gt;.json on the classpath, by id ns:path (sorted). */
    static Map<class_2960, URL> findData(String dir) {
        Map<class_2960, URL> out = new TreeMap<>();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = class_5455.class.getClassLoader();
        try {
            Enumeration<URL> roots = cl.getResources("data");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                for (String name : listFiles(root)) {
                    // name is relative to data/: <ns>/<dir>/<path>.json
                    int slash = name.indexOf('/');
                    if (slash <= 0 || !name.endsWith(".json")) continue;
                    String ns = name.substring(0, slash), rest = name.substring(slash + 1);
                    if (!rest.startsWith(dir + "/")) continue;
                    String path = rest.substring(dir.length() + 1, rest.length() - 5);
                    class_2960 id = class_2960.tryParse(ns + ":" + path);
                    URL url = cl.getResource("data/" + name);
                    if (id != null && url != null) out.putIfAbsent(id, url);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Couldn't list data files", e);
        }
        return out;
    }

    private static List<String> listFiles(URL root) throws IOException {
        List<String> out = new ArrayList<>();
        if ("file".equals(root.getProtocol())) {
            Path base = Paths.get(java.net.URI.create(root.toString()));
            try (Stream<Path> walk = Files.walk(base)) {
                walk.filter(Files::isRegularFile).forEach(p -> out.add(base.relativize(p).toString().replace('\\', '/')));
            }
        } else if ("jar".equals(root.getProtocol())) {
            JarURLConnection c = (JarURLConnection) root.openConnection();
            c.setUseCaches(false);
            try (JarFile jar = c.getJarFile()) {
                Enumeration<JarEntry> en = jar.entries();
                while (en.hasMoreElements()) {
                    JarEntry e = en.nextElement();
                    if (!e.isDirectory() && e.getName().startsWith("data/")) out.add(e.getName().substring(5));
                }
            }
        }
        return out;
    }
}
