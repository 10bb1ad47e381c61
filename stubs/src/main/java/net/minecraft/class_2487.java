// Stand-in for the game class net.minecraft.nbt.NbtCompound (intermediary class_2487): not the real Minecraft class.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A string-keyed map of elements (insertion order kept). Missing or mistyped reads give 0/""/empty. */
public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2487() {}

    @Override public byte getType() { return COMPOUND_TYPE; }

    public Set<String> getKeys() { return entries.keySet(); }
    public boolean method_10545(String key) { return entries.containsKey(key); } // contains

    public class_2520 method_10566(String key, class_2520 value) { // put
        if (value == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return entries.put(key, value);
    }

    public class_2520 method_10580(String key) { return entries.get(key); } // get

    public void method_10569(String key, int v) { entries.put(key, Num.ofInt(v)); } // putInt
    public void method_10548(String key, float v) { entries.put(key, Num.ofFloat(v)); } // putFloat

    private Number num(String key) { return entries.get(key) instanceof Num n ? n.value() : 0; }

    public int method_10550(String key) { return num(key).intValue(); } // getInt
    public float method_10583(String key) { return num(key).floatValue(); } // getFloat

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }
    @Override public int hashCode() { return entries.hashCode(); }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder("{");
        entries.forEach((k, v) -> { if (sb.length() > 1) sb.append(','); sb.append(k).append(':').append(v); });
        return sb.append('}').toString();
    }
}
