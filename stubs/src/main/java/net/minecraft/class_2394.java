// Stand-in for the game class net.minecraft.particle.ParticleEffect (intermediary class_2394): not the real Minecraft class.
package net.minecraft;

/** A particle to show: its type plus any parameters. */
public interface class_2394 {
    class_2394.Type<?> getType();

    /** A particle type (registered in Registries PARTICLE_TYPE); stands in for the game's ParticleType. */
    abstract class Type<T extends class_2394> {
        private final boolean alwaysShow;

        protected Type(boolean alwaysShow) { this.alwaysShow = alwaysShow; }

        @Override public String toString() {
            class_2960 id = class_7923.field_41180.method_10221(this);
            return id != null ? id.toString() : "ParticleType@" + Integer.toHexString(hashCode());
        }
    }
}
