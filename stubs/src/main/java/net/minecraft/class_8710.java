// Stand-in for the game class net.minecraft.network.packet.CustomPayload (intermediary class_8710): not the real Minecraft class.
package net.minecraft;

/** A mod payload sent between client and server, named by its id. */
public interface class_8710 {
    class_8710.class_9154<? extends class_8710> method_56479(); // getId

    // net.minecraft.network.packet.CustomPayload.Id
    public static final class class_9154<T extends class_8710> {
        private final class_2960 id;

        public class_9154(class_2960 id) { this.id = id; }

        @Override public boolean equals(Object o) { return o instanceof class_9154<?> other && id.equals(other.id); }
        @Override public int hashCode() { return id.hashCode(); }
        @Override public String toString() { return "Id[" + id + "]"; }
    }
}
