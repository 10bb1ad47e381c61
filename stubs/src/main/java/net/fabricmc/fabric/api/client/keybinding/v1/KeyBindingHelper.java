// Stand-in for Fabric API's KeyBindingHelper: not the real Fabric API. The game's options add registered() to
// their key bindings.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private static final List<class_304> MOD_KEYS = new ArrayList<>();

    private KeyBindingHelper() {}

    public static synchronized class_304 registerKeyBinding(class_304 keyBinding) {
        Objects.requireNonNull(keyBinding, "keyBinding");
        if (MOD_KEYS.contains(keyBinding)) throw new IllegalArgumentException("Key binding is already registered: " + keyBinding);
        MOD_KEYS.add(keyBinding);
        return keyBinding;
    }

    /** The key bindings mods registered, in order. Stand-in only. */
    public static synchronized List<class_304> registered() {
        return Collections.unmodifiableList(new ArrayList<>(MOD_KEYS));
    }
}
