// Stand-in for Fabric Loader (not the real one): the Sponge Mixin service for classes on the app class path.
package net.fabricmc.loader.impl.launch;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

/**
 * Classes come from, and bytecode is read from, the class loader this class was loaded by (the app class
 * loader when run as an agent). Mixin starts in PREINIT; the launcher moves it to DEFAULT once the configs are in.
 */
public final class StandInMixinService extends MixinServiceAbstract
        implements IClassProvider, IClassBytecodeProvider, IClassTracker, IMixinAuditTrail {
    static final ClassLoader LOADER = StandInMixinService.class.getClassLoader();

    /** Classes the transformer has seen defined (dotted names). */
    static final Set<String> LOADED = ConcurrentHashMap.newKeySet();
    /** Mixin config name -> its mixin package with a final dot ("a.b.mixin."), filled by the launcher. */
    static final Map<String, String> PACKAGES = new ConcurrentHashMap<>();
    /** "target.Class <- mixin.Class" for every mixin Mixin reports applied. */
    static final Set<String> APPLIED = ConcurrentHashMap.newKeySet();
    static final Set<String> APPLIED_MIXINS = ConcurrentHashMap.newKeySet();

    private final IContainerHandle container = new ContainerHandleVirtual(getName());
    private IConsumer<MixinEnvironment.Phase> phaseConsumer;

    IMixinTransformer createTransformer() {
        return getInternal(IMixinTransformerFactory.class).createTransformer();
    }

    /** Mixin hands the service the way to change phase when it starts; the launcher uses it. */
    void gotoPhase(MixinEnvironment.Phase phase) {
        phaseConsumer.accept(phase);
    }

    // --- IMixinService ---
    @Override public String getName() { return "StandInFabric"; }
    @Override public boolean isValid() { return true; }
    @Override @SuppressWarnings("deprecation")
    public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> consumer) {
        super.wire(phase, consumer);
        phaseConsumer = consumer;
    }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return this; }
    @Override public IMixinAuditTrail getAuditTrail() { return this; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return container; }
    @Override public InputStream getResourceAsStream(String name) { return LOADER.getResourceAsStream(name); }
    @Override protected ILogger createLogger(String name) { return new StandInMixinLogger(name); }

    // --- IClassProvider ---
    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
        return Class.forName(name, init, LOADER);
    }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException {
        return findClass(name, init);
    }

    // --- IClassBytecodeProvider: the class file as it sits on the class path ---
    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException {
        return getClassNode(name, true);
    }
    @Override public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }
    @Override public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
            throws ClassNotFoundException, IOException {
        String file = name.replace('.', '/') + ".class";
        try (InputStream in = LOADER.getResourceAsStream(file)) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in.readAllBytes()).accept(node, readerFlags);
            return node;
        }
    }

    // --- IClassTracker ---
    @Override public void registerInvalidClass(String name) {}
    @Override public boolean isClassLoaded(String name) { return LOADED.contains(name.replace('/', '.')); }
    @Override public String getClassRestrictions(String name) { return ""; }

    // --- IMixinAuditTrail ---
    @Override public void onApply(String className, String mixinName) {
        // Mixin names the mixin "<config>:<name relative to the config's package> from mod <id>".
        int colon = mixinName.indexOf(':'), from = mixinName.indexOf(" from mod ");
        String mixin = colon < 0 ? mixinName
                : PACKAGES.getOrDefault(mixinName.substring(0, colon), "")
                        + mixinName.substring(colon + 1, from < 0 ? mixinName.length() : from);
        APPLIED.add(className.replace('/', '.') + " <- " + mixin);
        APPLIED_MIXINS.add(mixin);
    }
    @Override public void onPostProcess(String className) {}
    @Override public void onGenerate(String className, String generatorName) {}
}
