// Stand-in for the game class net.minecraft.util.Identifier (intermediary class_2960): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public class class_2960 implements java.lang.Comparable<class_2960> {
    public static final String DEFAULT_NAMESPACE = "minecraft";
    public static final Codec<class_2960> field_25139 = Codec.STRING.comapFlatMap(class_2960::validate, class_2960::toString); // CODEC
    public static final class_9139<io.netty.buffer.ByteBuf, class_2960> field_48267 = class_9135.method_56364(32767).xmap(class_2960::parse, class_2960::toString); // PACKET_CODEC

    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        // In this stub, bad characters throw IllegalArgumentException, which tryParse and validate
        // catch; the game's Identifier throws its own InvalidIdentifierException instead.
        if (!isNamespaceValid(namespace)) throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: " + namespace + ":" + path);
        if (!isPathValid(path)) throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    public String method_12832() { return path; } // getPath
    public String method_12836() { return namespace; } // getNamespace

    public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); } // of
    public static class_2960 method_60656(String path) { return new class_2960(DEFAULT_NAMESPACE, path); } // ofVanilla

    /** Parses "namespace:path" (no colon means the minecraft namespace); throws on bad characters. */
    public static class_2960 parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new class_2960(DEFAULT_NAMESPACE, id)
                : new class_2960(colon == 0 ? DEFAULT_NAMESPACE : id.substring(0, colon), id.substring(colon + 1));
    }

    /** Like parse but null for an invalid id. */
    public static class_2960 tryParse(String id) {
        try { return parse(id); } catch (IllegalArgumentException e) { return null; }
    }

    public static DataResult<class_2960> validate(String id) {
        try { return DataResult.success(parse(id)); }
        catch (IllegalArgumentException e) { return DataResult.error(() -> "Not a valid resource location: " + id + " " + e.getMessage()); }
    }

    public class_2960 withPrefixedPath(String prefix) { return new class_2960(namespace, prefix + path); }
    public String toTranslationKey(String type) { return type + "." + namespace + "." + path.replace('/', '.'); }

    public static boolean isNamespaceValid(String s) {
        if (s.isEmpty()) return false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!(c == '_' || c == '-' || c == '.' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) return false;
        }
        return true;
    }

    public static boolean isPathValid(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!(c == '_' || c == '-' || c == '.' || c == '/' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) return false;
        }
        return true;
    }

    @Override public String toString() { return namespace + ":" + path; }
    @Override public boolean equals(Object o) { return o instanceof class_2960 i && namespace.equals(i.namespace) && path.equals(i.path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public int compareTo(class_2960 o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }
}
