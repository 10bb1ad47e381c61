// Stand-in for the game class net.minecraft.screen.ScreenHandlerContext (intermediary class_3914): not the real Minecraft class.
package net.minecraft;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

/** Where a screen handler was opened: a world and a block position, or nowhere (EMPTY, the client's side). */
public interface class_3914 {
    class_3914 field_17304 = new class_3914() { // EMPTY
        public <T> Optional<T> get(BiFunction<class_1937, class_2338, T> getter) { return Optional.empty(); }
    };

    public static class_3914 method_17392(class_1937 p0, class_2338 p1) { // create
        return new class_3914() {
            public <T> Optional<T> get(BiFunction<class_1937, class_2338, T> getter) { return Optional.ofNullable(getter.apply(p0, p1)); }
        };
    }

    <T> Optional<T> get(BiFunction<class_1937, class_2338, T> getter);

    default <T> T get(BiFunction<class_1937, class_2338, T> getter, T defaultValue) { return get(getter).orElse(defaultValue); }

    default void method_17393(BiConsumer<class_1937, class_2338> p0) { get((w, p) -> { p0.accept(w, p); return Optional.empty(); }); } // run
}
