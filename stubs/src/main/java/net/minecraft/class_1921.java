// Stand-in for the game class net.minecraft.client.render.RenderLayer (intermediary class_1921): not the real Minecraft class.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A layer here holds only a name and a texture; the real render layer also carries vertex format,
 * draw mode and render phases.
 */
public class class_1921 {
    private static final Map<String, class_1921> LAYERS = new ConcurrentHashMap<>();

    private final String name;
    private final class_2960 texture;

    protected class_1921(String name, class_2960 texture) { this.name = name; this.texture = texture; }

    private static class_1921 of(String name, class_2960 texture) {
        return LAYERS.computeIfAbsent(name + "[" + texture + "]", k -> new class_1921(name, texture));
    }

    public static class_1921 method_23576(class_2960 texture) { return of("entity_cutout", texture); } // getEntityCutout
    public static class_1921 getEntityTranslucent(class_2960 texture) { return of("entity_translucent", texture); }
    public static class_1921 getItem(class_2960 texture) { return of("item", texture); }
    public static class_1921 block(class_2960 texture) { return of("block", texture); }

    public class_2960 texture() { return texture; }
    @Override public String toString() { return name + "[" + texture + "]"; }
}
