// Stand-in for Fabric API's ParticleFactoryRegistry: not the real Fabric API. The game's particle manager asks
// factory(type, sprites) for the factory of a mod particle type.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.class_2394;
import net.minecraft.class_707;
import org.jetbrains.annotations.Nullable;

public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();

    private final Map<Object, PendingParticleFactory<?>> pending = new LinkedHashMap<>();

    private ParticleFactoryRegistry() {}

    public static ParticleFactoryRegistry getInstance() { return INSTANCE; }

    /** Registers the factory of a particle type (a SimpleParticleType is both the type and the effect). */
    public synchronized <T extends class_2394> void register(T type, PendingParticleFactory<T> constructor) {
        Objects.requireNonNull(type, "type");
        pending.put(type, Objects.requireNonNull(constructor, "constructor"));
    }

    /** Builds the type's factory with the given sprites, or null when none was registered. Stand-in only. */
    @SuppressWarnings("unchecked")
    public synchronized <T extends class_2394> @Nullable class_707<T> factory(T type, FabricSpriteProvider sprites) {
        PendingParticleFactory<T> p = (PendingParticleFactory<T>) pending.get(type);
        return p == null ? null : p.create(sprites);
    }

    @FunctionalInterface
    public interface PendingParticleFactory<T extends class_2394> {
        class_707<T> create(FabricSpriteProvider provider);
    }
}
