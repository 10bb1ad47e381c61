// Stand-in for Fabric Loader (not the real one): a java agent that applies the mods' mixins with the real
// Sponge Mixin and MixinExtras as classes load, and calls the mods' entrypoints in the loader's order.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.FabricUtil;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinConfig;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.FabricLoaderImpl;

/**
 * Run the JVM with {@code -javaagent:<agent jar>}: {@link #premain} starts Mixin (side CLIENT: a game client
 * with its integrated server in one JVM), adds every mixin config named by a fabric.mod.json and from then on
 * runs Mixin's transformer on each class the app class loader defines. Then {@link #boot()} calls the
 * entrypoints: all {@code main}, then all {@code client}.
 */
public final class StandInLauncher implements ClassFileTransformer {
    private static final Logger LOG = LoggerFactory.getLogger("StandInLauncher");
    /** Internal-name prefixes never handed to Mixin: the JDK, the libraries, Mixin itself, this launcher. */
    private static final String[] SKIP = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "com/llamalad7/mixinextras/",
        "org/objectweb/asm/", "com/google/", "org/slf4j/", "net/fabricmc/loader/", "net/fabricmc/api/",
        "org/junit/", "org/opentest4j/", "org/apiguardian/", "org/apache/maven/", "it/unimi/dsi/",
        "io/netty/", "org/joml/", "org/lwjgl/", "org/jetbrains/", "org/intellij/",
    };
    private static final List<String> ERRORS = new CopyOnWriteArrayList<>();
    private static volatile IMixinTransformer transformer;
    private static boolean mainDone, clientDone;

    private StandInLauncher() {}

    public static void premain(String args, Instrumentation inst) {
        start(inst);
    }

    static synchronized void start(Instrumentation inst) {
        if (transformer != null) return;
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        StandInMixinService service = (StandInMixinService) MixinService.getService();
        IMixinTransformer created = service.createTransformer();
        MixinExtrasBootstrap.init(); // registers its extensions on the transformer just made
        Map<String, String> owners = new HashMap<>();
        for (FabricLoaderImpl.Mod mod : FabricLoaderImpl.INSTANCE.mods()) {
            for (String config : mod.mixinConfigs()) {
                Mixins.addConfiguration(config);
                owners.put(config, mod.id());
            }
        }
        for (Config config : Mixins.getConfigs()) {
            IMixinConfig c = config.getConfig();
            c.decorate(FabricUtil.KEY_MOD_ID, owners.getOrDefault(config.getName(), "(unknown)"));
            c.decorate(FabricUtil.KEY_COMPATIBILITY, FabricUtil.COMPATIBILITY_LATEST);
            String pkg = c.getMixinPackage();
            StandInMixinService.PACKAGES.put(config.getName(), pkg.endsWith(".") ? pkg : pkg + ".");
        }
        service.gotoPhase(MixinEnvironment.Phase.DEFAULT);
        transformer = created;
        inst.addTransformer(new StandInLauncher(), false);
    }

    /** True once the agent has started Mixin in this JVM. */
    public static boolean isActive() {
        return transformer != null;
    }

    /** Runs every {@code main} entrypoint once (datagen runs after this, then calls its own entrypoints). */
    public static synchronized void bootMain() {
        if (transformer == null)
            throw new IllegalStateException("Mixins are not being applied: run the JVM with "
                    + "-javaagent:target/<artifact>-agent.jar (the stand-in launcher's agent)");
        if (!mainDone) {
            mainDone = true;
            for (ModInitializer m : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class))
                m.onInitialize();
        }
        checkErrors();
    }

    /** Runs all {@code main}, then all {@code client} entrypoints; later calls do nothing. */
    public static synchronized void boot() {
        bootMain();
        if (!clientDone) {
            clientDone = true;
            for (ClientModInitializer c : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class))
                c.onInitializeClient();
        }
        checkErrors();
    }

    /**
     * Every mixin class (dotted) that the mods' mixin configs declare for this side (CLIENT: "mixins" and
     * "client"), read from the config files.
     */
    public static Set<String> declaredMixins() {
        Set<String> out = new TreeSet<>();
        for (FabricLoaderImpl.Mod mod : FabricLoaderImpl.INSTANCE.mods())
            for (String config : mod.mixinConfigs()) out.addAll(mixinsOf(config));
        return out;
    }

    private static List<String> mixinsOf(String config) {
        try (InputStream in = StandInMixinService.LOADER.getResourceAsStream(config)) {
            if (in == null) throw new IllegalStateException("Missing mixin config " + config);
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            String pkg = json.get("package").getAsString();
            List<String> out = new ArrayList<>();
            for (String key : new String[] {"mixins", "client"})
                if (json.has(key)) json.getAsJsonArray(key).forEach(e -> out.add(pkg + "." + e.getAsString()));
            return out;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Loads (and initialises) every mixin target not loaded yet, so that every mixin gets applied now. */
    public static void loadAllTargets() {
        transformer.audit(MixinEnvironment.getCurrentEnvironment());
        checkErrors();
    }

    /** Mixin class names (dotted) that Mixin has applied to some class so far. */
    public static Set<String> appliedMixins() {
        return Set.copyOf(StandInMixinService.APPLIED_MIXINS);
    }

    /** Mixin failures so far ("class: error"); a class whose mixins failed fails to load. */
    public static List<String> errors() {
        return List.copyOf(ERRORS);
    }

    private static void checkErrors() {
        if (!ERRORS.isEmpty()) throw new IllegalStateException("Mixin errors: " + ERRORS);
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (name == null || redefined != null || loader != StandInMixinService.LOADER) return null;
        for (String prefix : SKIP) if (name.startsWith(prefix)) return null;
        String dotted = name.replace('/', '.');
        try {
            byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
            return out == bytes ? null : out;
        } catch (Throwable t) {
            // The JVM ignores a transformer's exceptions and would load the class unmixed; as in the real
            // game, a mixin failure must stop the class instead, so hand back bytes it cannot define.
            ERRORS.add(dotted + ": " + t);
            LOG.error("Mixin failed to transform {}", dotted, t);
            return new byte[] {(byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE}; // ClassFormatError
        } finally {
            StandInMixinService.LOADED.add(dotted);
        }
    }
}
