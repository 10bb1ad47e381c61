// Stand-in for the game class net.minecraft.advancement.Advancement (intermediary class_161): not the real Minecraft class.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/** An advancement: parent, display, criteria and which of them are required, recipe rewards. */
public class class_161 {
    private final Optional<class_2960> parent;
    private final Optional<Display> display;
    private final Map<String, class_175<?>> criteria;
    private final List<List<String>> requirements;
    /**
     * Rewards here are only recipe ids; the game's advancement rewards also carry experience, a
     * list of loot tables and a function to run.
     */
    private final List<class_2960> rewardRecipes;

    public class_161(Optional<class_2960> parent, Optional<Display> display, Map<String, class_175<?>> criteria,
                     List<List<String>> requirements, List<class_2960> rewardRecipes) {
        this.parent = parent;
        this.display = display;
        this.criteria = Collections.unmodifiableMap(new LinkedHashMap<>(criteria));
        this.requirements = List.copyOf(requirements);
        this.rewardRecipes = List.copyOf(rewardRecipes);
    }

    public Map<String, class_175<?>> criteria() { return criteria; }

    /** Done when every requirement group has at least one done criterion. */
    public boolean isDone(Set<String> doneCriteria) {
        for (List<String> group : requirements) {
            boolean any = false;
            for (String c : group) if (doneCriteria.contains(c)) { any = true; break; }
            if (!any) return false;
        }
        return true;
    }

    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        parent.ifPresent(p -> o.addProperty("parent", p.toString()));
        display.ifPresent(d -> o.add("display", d.toJson()));
        JsonObject c = new JsonObject();
        criteria.forEach((name, criterion) -> c.add(name, criterion.toJson()));
        o.add("criteria", c);
        JsonArray req = new JsonArray();
        for (List<String> group : requirements) {
            JsonArray g = new JsonArray();
            group.forEach(g::add);
            req.add(g);
        }
        o.add("requirements", req);
        if (!rewardRecipes.isEmpty()) {
            JsonObject rewards = new JsonObject();
            JsonArray recipes = new JsonArray();
            rewardRecipes.forEach(r -> recipes.add(r.toString()));
            rewards.add("recipes", recipes);
            o.add("rewards", rewards);
        }
        return o;
    }

    /** Reads an advancement written by toJson; criteria triggers come from the CRITERION registry. */
    public static class_161 fromJson(JsonObject o) {
        Optional<class_2960> parent = o.has("parent") ? Optional.of(class_2960.parse(o.get("parent").getAsString())) : Optional.empty();
        Optional<Display> display = o.has("display") ? Optional.of(Display.fromJson(o.getAsJsonObject("display"))) : Optional.empty();
        Map<String, class_175<?>> criteria = new LinkedHashMap<>();
        for (var e : o.getAsJsonObject("criteria").entrySet()) criteria.put(e.getKey(), class_175.fromJson(e.getValue().getAsJsonObject()));
        List<List<String>> requirements = new ArrayList<>();
        if (o.has("requirements")) {
            for (JsonElement g : o.getAsJsonArray("requirements")) {
                List<String> group = new ArrayList<>();
                g.getAsJsonArray().forEach(n -> group.add(n.getAsString()));
                requirements.add(group);
            }
        } else {
            for (String name : criteria.keySet()) requirements.add(List.of(name));
        }
        List<class_2960> recipes = new ArrayList<>();
        if (o.has("rewards") && o.getAsJsonObject("rewards").has("recipes"))
            o.getAsJsonObject("rewards").getAsJsonArray("recipes").forEach(r -> recipes.add(class_2960.parse(r.getAsString())));
        // Nothing here checks that criteria exist or that each requirement names a known
        // criterion; the game's advancement codec rejects such files.
        return new class_161(parent, display, criteria, requirements, recipes);
    }

    /** How an advancement shows: icon, title, description, background, frame and the three flags. */
    public record Display(class_1792 icon, class_2561 title, class_2561 description, Optional<class_2960> background,
                          class_189 frame, boolean showToast, boolean announceToChat, boolean hidden) {
        public JsonObject toJson() {
            JsonObject o = new JsonObject();
            JsonObject icon = new JsonObject();
            // The icon is a bare item here, written with count 1 and no components; the game's
            // display keeps a whole item stack.
            icon.addProperty("id", String.valueOf(class_7923.field_41178.method_10221(this.icon)));
            icon.addProperty("count", 1);
            o.add("icon", icon);
            o.add("title", textToJson(title));
            o.add("description", textToJson(description));
            background.ifPresent(b -> o.addProperty("background", b.toString()));
            o.addProperty("frame", frame.method_15434());
            o.addProperty("show_toast", showToast);
            o.addProperty("announce_to_chat", announceToChat);
            o.addProperty("hidden", hidden);
            return o;
        }

        static Display fromJson(JsonObject o) {
            Object icon = class_7923.field_41178.method_10223(class_2960.parse(o.getAsJsonObject("icon").get("id").getAsString()));
            return new Display((class_1792) icon, textFromJson(o.get("title")), textFromJson(o.get("description")),
                    o.has("background") ? Optional.of(class_2960.parse(o.get("background").getAsString())) : Optional.empty(),
                    o.has("frame") ? class_189.byName(o.get("frame").getAsString()) : class_189.field_1254,
                    !o.has("show_toast") || o.get("show_toast").getAsBoolean(),
                    !o.has("announce_to_chat") || o.get("announce_to_chat").getAsBoolean(),
                    o.has("hidden") && o.get("hidden").getAsBoolean());
        }
    }

    /** Text as JSON: {"translate", "with"} / {"text"} / {"keybind"}, its colour and its siblings as "extra". */
    static JsonElement textToJson(class_2561 text) {
        // Only the content, colour and siblings are written; the game's text serializer also keeps
        // bold, italic and other style fields, click and hover events, and content such as scores
        // and selectors.
        JsonObject o = new JsonObject();
        class_5250.Content content = text.getContent();
        if (content instanceof class_5250.Translatable t) {
            o.addProperty("translate", t.key());
            if (t.args().length > 0) {
                JsonArray with = new JsonArray();
                for (Object arg : t.args()) {
                    if (arg instanceof class_2561 a) with.add(textToJson(a));
                    else if (arg instanceof Number n) with.add(n);
                    else with.add(String.valueOf(arg));
                }
                o.add("with", with);
            }
        } else if (content instanceof class_5250.Keybind k) {
            o.addProperty("keybind", k.key());
        } else {
            o.addProperty("text", content.asString());
        }
        for (class_124 f : text.getFormattings()) if (f.isColor()) o.addProperty("color", f.getName());
        if (!text.getSiblings().isEmpty()) {
            JsonArray extra = new JsonArray();
            for (class_2561 s : text.getSiblings()) extra.add(textToJson(s));
            o.add("extra", extra);
        }
        return o;
    }

    static class_2561 textFromJson(JsonElement json) {
        if (json.isJsonPrimitive()) return class_2561.method_43470(json.getAsString());
        // A JSON array, which the game reads as one text with the later items as siblings, fails
        // here because Gson throws on this cast.
        JsonObject o = json.getAsJsonObject();
        class_5250 text;
        if (o.has("translate")) {
            List<Object> args = new ArrayList<>();
            if (o.has("with")) for (JsonElement a : o.getAsJsonArray("with")) args.add(a.isJsonPrimitive() ? a.getAsString() : textFromJson(a));
            text = class_2561.method_43469(o.get("translate").getAsString(), args.toArray());
        } else if (o.has("keybind")) {
            text = class_2561.method_43472(o.get("keybind").getAsString());
        } else {
            text = class_2561.method_43470(o.has("text") ? o.get("text").getAsString() : "");
        }
        if (o.has("color")) {
            // Only named formatting colours are read; hex colours such as #FF0000, which the
            // game's text colour also accepts, are dropped.
            class_124 color = class_124.byName(o.get("color").getAsString());
            if (color != null) text.method_27692(color);
        }
        if (o.has("extra")) for (JsonElement e : o.getAsJsonArray("extra")) text.method_10852(textFromJson(e));
        return text;
    }

    // net.minecraft.advancement.Advancement.Builder
    public static class class_162 {
        private Optional<class_2960> parent = Optional.empty();
        private Optional<Display> display = Optional.empty();
        private final Map<String, class_175<?>> criteria = new LinkedHashMap<>();
        private boolean anyOf;
        private final List<class_2960> rewardRecipes = new ArrayList<>();

        public static class_161.class_162 method_707() { return new class_162(); } // create

        public class_161.class_162 method_701(class_8779 p0) { parent = Optional.of(p0.id()); return this; } // parent

        /** Parent by id (e.g. minecraft:recipes/root for recipe unlocks). */
        public class_161.class_162 parent(class_2960 id) { parent = Optional.of(id); return this; }

        public class_161.class_162 method_697(class_1935 p0, class_2561 p1, class_2561 p2, class_2960 p3, class_189 p4, boolean p5, boolean p6, boolean p7) { // display
            display = Optional.of(new Display(p0.method_8389(), p1, p2, Optional.ofNullable(p3), p4, p5, p6, p7));
            return this;
        }

        public class_161.class_162 method_705(String p0, class_175 p1) { // criterion
            if (criteria.putIfAbsent(p0, p1) != null) throw new IllegalArgumentException("Duplicate criterion " + p0);
            return this;
        }

        /** Any one criterion completes the advancement (the default is all of them). */
        public class_161.class_162 anyOf() { anyOf = true; return this; }

        public class_161.class_162 rewardRecipe(class_2960 recipe) { rewardRecipes.add(recipe); return this; }

        public class_161 build() {
            if (criteria.isEmpty()) throw new IllegalStateException("Advancement has no criteria");
            List<List<String>> requirements = new ArrayList<>();
            if (anyOf) requirements.add(List.copyOf(criteria.keySet()));
            else for (String name : criteria.keySet()) requirements.add(List.of(name));
            return new class_161(parent, display, criteria, requirements, rewardRecipes);
        }

        public class_8779 build(class_2960 id) { return new class_8779(id, build()); }

        public class_8779 method_694(Consumer p0, String p1) { // build
            class_8779 entry = build(class_2960.parse(p1));
            @SuppressWarnings("unchecked") Consumer<class_8779> out = (Consumer<class_8779>) p0;
            out.accept(entry);
            return entry;
        }
    }

    /**
     * The stand-in's advancement progress: the advancements read from the class path
     * (data/<ns>/advancement/**.json, as datagen writes them into the build) and, per player (by profile id),
     * the criteria done and the advancements completed.
     */
    public static final class Progress {
        /**
         * Advancements here are read once from the class path and never reloaded; the game loads
         * them from data packs and rebuilds them on each reload.
         */
        private static volatile Map<class_2960, class_8779> loaded;
        /**
         * Progress lives only in memory here, keyed by profile id; the game keeps it in a
         * per-player tracker saved with the world.
         */
        private static final Map<UUID, Map<class_2960, Set<String>>> CRITERIA = new ConcurrentHashMap<>();
        private static final Map<UUID, Set<class_2960>> COMPLETED = new ConcurrentHashMap<>();
        /** Run when a player completes an advancement. */
        public static final List<BiConsumer<class_3222, class_8779>> LISTENERS = new CopyOnWriteArrayList<>();

        private Progress() {}

        /** Every loaded advancement by id (read from the class path on first use). */
        public static Map<class_2960, class_8779> advancements() {
            Map<class_2960, class_8779> m = loaded;
            if (m == null) {
                synchronized (Progress.class) {
                    if (loaded == null) loaded = Collections.unmodifiableMap(loadFromClassPath());
                    m = loaded;
                }
            }
            return m;
        }

        /** The ids of the advancements this player has completed, in completion order. */
        public static Set<class_2960> completed(class_3222 player) {
            return Collections.unmodifiableSet(COMPLETED.getOrDefault(key(player), Set.of()));
        }

        /** The criteria of this advancement the player has done. */
        public static Set<String> criteria(class_3222 player, class_2960 advancement) {
            return Collections.unmodifiableSet(CRITERIA.getOrDefault(key(player), Map.of()).getOrDefault(advancement, Set.of()));
        }

        public static boolean isDone(class_3222 player, class_2960 advancement, String criterion) {
            return criteria(player, advancement).contains(criterion);
        }

        /** Marks one criterion done; completes the advancement when its requirements are met. */
        public static void grantCriterion(class_3222 player, class_8779 entry, String criterion) {
            // Granting here only records the criterion and calls the listeners; the game's tracker
            // also hands out the rewards, may announce the advancement in chat and sends the
            // change to the player's client.
            UUID id = key(player);
            Set<String> done = CRITERIA.computeIfAbsent(id, k -> new ConcurrentHashMap<>())
                    .computeIfAbsent(entry.id(), k -> Collections.synchronizedSet(new LinkedHashSet<>()));
            done.add(criterion);
            Set<class_2960> completed = COMPLETED.computeIfAbsent(id, k -> Collections.synchronizedSet(new LinkedHashSet<>()));
            if (!completed.contains(entry.id()) && entry.value().isDone(Set.copyOf(done))) {
                completed.add(entry.id());
                for (BiConsumer<class_3222, class_8779> l : LISTENERS) l.accept(player, entry);
            }
        }

        /** Forgets one player's progress. */
        public static void reset(class_3222 player) {
            CRITERIA.remove(key(player));
            COMPLETED.remove(key(player));
        }

        private static UUID key(class_3222 player) {
            return player.method_7334().getId();
        }

        private static Map<class_2960, class_8779> loadFromClassPath() {
            class_1802.init(); // vanilla items (icons, item predicates) register when their holder class loads
            // The vanilla triggers the generated files name must be registered before they are read.
            java.util.Objects.requireNonNull(class_2066.INSTANCE);
            java.util.Objects.requireNonNull(class_2119.INSTANCE);
            Map<class_2960, class_8779> out = new LinkedHashMap<>();
            Map<String, JsonObject> files = new java.util.TreeMap<>();
            try {
                ClassLoader cl = Optional.ofNullable(Thread.currentThread().getContextClassLoader()).orElse(class_161.class.getClassLoader());
                Enumeration<URL> roots = cl.getResources("data");
                while (roots.hasMoreElements()) collect(roots.nextElement(), files);
            } catch (IOException e) {
                throw new IllegalStateException("Couldn't list advancements on the class path", e);
            }
            files.forEach((idString, json) -> {
                class_2960 id = class_2960.parse(idString);
                try {
                    out.put(id, new class_8779(id, fromJson(json)));
                } catch (RuntimeException e) {
                    System.err.println("[stand-in] Skipping advancement " + id + ": " + e.getMessage());
                }
            });
            return out;
        }

        /** Adds every data/<ns>/advancement/<path>.json under this class path root, keyed <ns>:<path>. */
        private static void collect(URL dataRoot, Map<String, JsonObject> out) throws IOException {
            if (dataRoot.getProtocol().equals("file")) {
                Path root;
                try { root = Paths.get(dataRoot.toURI()); } catch (Exception e) { throw new IOException(e); }
                try (Stream<Path> paths = Files.walk(root)) {
                    for (Path p : (Iterable<Path>) paths.filter(Files::isRegularFile)::iterator) {
                        String rel = root.relativize(p).toString().replace('\\', '/');
                        try (InputStream in = Files.newInputStream(p)) { add("data/" + rel, in, out); }
                    }
                }
            } else if (dataRoot.getProtocol().equals("jar")) {
                URLConnection conn = dataRoot.openConnection();
                if (!(conn instanceof JarURLConnection jc)) return;
                try (JarFile jar = new JarFile(jc.getJarFileURL().getPath())) {
                    for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                        JarEntry e = en.nextElement();
                        if (e.isDirectory() || !e.getName().startsWith("data/")) continue;
                        try (InputStream in = jar.getInputStream(e)) { add(e.getName(), in, out); }
                    }
                }
            }
        }

        private static void add(String name, InputStream in, Map<String, JsonObject> out) {
            // data/<ns>/advancement/<path>.json
            String[] parts = name.split("/", 4);
            if (parts.length < 4 || !parts[2].equals("advancement") || !parts[3].endsWith(".json")) return;
            String id = parts[1] + ":" + parts[3].substring(0, parts[3].length() - 5);
            out.putIfAbsent(id, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }
}
