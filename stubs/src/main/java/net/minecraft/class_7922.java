// Stand-in for the game class net.minecraft.registry.DefaultedRegistry (intermediary class_7922): not the real Minecraft class.
package net.minecraft;

/** A registry that answers unknown ids with its default entry (e.g. minecraft:air). */
public interface class_7922<T> extends class_2378<T> {

    class Defaulted<T> extends class_2378.Simple<T> implements class_7922<T> {
        private final class_2960 defaultId;

        public Defaulted(String defaultId, class_5321<? extends class_2378<T>> key) {
            super(key);
            this.defaultId = class_2960.parse(defaultId);
        }

        @Override public class_2960 method_10221(T value) {
            class_2960 id = super.method_10221(value);
            return id != null ? id : defaultId;
        }

        @Override public T method_10223(class_2960 id) {
            T v = id == null ? null : super.method_10223(id);
            return v != null ? v : super.method_10223(defaultId);
        }
    }
}
