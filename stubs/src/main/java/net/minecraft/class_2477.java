// Stand-in for the game class net.minecraft.util.Language (intermediary class_2477): not the real Minecraft class.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Translations. The default instance reads every {@code assets/<namespace>/lang/en_us.json} on the
 * classpath (the mod's generated lang file among them) the first time it is asked; unknown keys
 * read as the key itself.
 */
public abstract class class_2477 {
    private static volatile class_2477 instance;

    public static class_2477 method_10517() { // getInstance
        class_2477 l = instance;
        if (l == null) {
            synchronized (class_2477.class) {
                if (instance == null) instance = fromClasspath("en_us");
                l = instance;
            }
        }
        return l;
    }

    public abstract String get(String key, String fallback);

    public String get(String key) { return get(key, key); }

    public abstract boolean method_4678(String key); // hasTranslation

    /** A language over a fixed key → text map. */
    public static class_2477 of(Map<String, String> translations) {
        Map<String, String> copy = Map.copyOf(translations);
        return new class_2477() {
            @Override public String get(String key, String fallback) { return copy.getOrDefault(key, fallback); }
            @Override public boolean method_4678(String key) { return copy.containsKey(key); }
        };
    }

    /** Reads assets/&lt;ns&gt;/lang/&lt;code&gt;.json for every namespace found on the classpath. */
    public static class_2477 fromClasspath(String code) {
        Map<String, String> map = new LinkedHashMap<>();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = class_2477.class.getClassLoader();
        try {
            TreeSet<String> namespaces = new TreeSet<>();
            Enumeration<URL> roots = cl.getResources("assets");
            while (roots.hasMoreElements()) namespaces.addAll(listNamespaces(roots.nextElement()));
            for (String ns : namespaces) {
                Enumeration<URL> files = cl.getResources("assets/" + ns + "/lang/" + code + ".json");
                while (files.hasMoreElements()) {
                    try (InputStream in = files.nextElement().openStream()) {
                        load(map, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Couldn't read language files", e);
        }
        return of(map);
    }

    public static void load(Map<String, String> into, JsonElement json) {
        // Values are stored exactly as written in the file. The game's language loader also
        // rewrites %d and %f style placeholders into %s form as it loads them, and this stub does
        // not.
        json.getAsJsonObject().entrySet().forEach(e -> into.put(e.getKey(), e.getValue().getAsString()));
    }

    private static TreeSet<String> listNamespaces(URL assets) throws IOException {
        TreeSet<String> out = new TreeSet<>();
        if ("file".equals(assets.getProtocol())) {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(Paths.get(java.net.URI.create(assets.toString())))) {
                for (Path p : ds) if (Files.isDirectory(p)) out.add(p.getFileName().toString());
            }
        } else if ("jar".equals(assets.getProtocol())) {
            JarURLConnection c = (JarURLConnection) assets.openConnection();
            c.setUseCaches(false);
            try (JarFile jar = c.getJarFile()) {
                Enumeration<JarEntry> en = jar.entries();
                while (en.hasMoreElements()) {
                    String name = en.nextElement().getName();
                    if (name.startsWith("assets/")) {
                        String rest = name.substring(7);
                        int slash = rest.indexOf('/');
                        if (slash > 0) out.add(rest.substring(0, slash));
                    }
                }
            }
        }
        return out;
    }
}
