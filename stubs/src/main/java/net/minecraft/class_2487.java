// Stand-in for the game class net.minecraft.nbt.NbtCompound (intermediary class_2487): not the real Minecraft class.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** A string-keyed map of elements (insertion order kept). Missing or mistyped reads give 0/""/empty. */
public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2487() {}

    @Override public byte getType() { return COMPOUND_TYPE; }

    @Override public class_2487 copy() {
        class_2487 c = new class_2487();
        entries.forEach((k, v) -> c.entries.put(k, v.copy()));
        return c;
    }

    public Set<String> getKeys() { return entries.keySet(); }
    public int getSize() { return entries.size(); }
    public boolean isEmpty() { return entries.isEmpty(); }
    public boolean method_10545(String key) { return entries.containsKey(key); } // contains
    public void remove(String key) { entries.remove(key); }

    public class_2520 method_10566(String key, class_2520 value) { // put
        if (value == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return entries.put(key, value);
    }

    public class_2520 method_10580(String key) { return entries.get(key); } // get

    public void putByte(String key, byte v) { entries.put(key, Num.ofByte(v)); }
    public void method_10569(String key, int v) { entries.put(key, Num.ofInt(v)); } // putInt
    public void method_10548(String key, float v) { entries.put(key, Num.ofFloat(v)); } // putFloat
    public void method_10549(String key, double v) { entries.put(key, Num.ofDouble(v)); } // putDouble
    public void method_10556(String key, boolean v) { putByte(key, (byte) (v ? 1 : 0)); } // putBoolean
    public void method_10582(String key, String v) { entries.put(key, new Str(v)); } // putString

    private Number num(String key) { return entries.get(key) instanceof Num n ? n.value() : 0; }

    public byte getByte(String key) { return num(key).byteValue(); }
    public short getShort(String key) { return num(key).shortValue(); }
    public int method_10550(String key) { return num(key).intValue(); } // getInt
    public long getLong(String key) { return num(key).longValue(); }
    public float method_10583(String key) { return num(key).floatValue(); } // getFloat
    public double method_10574(String key) { return num(key).doubleValue(); } // getDouble
    public boolean method_10577(String key) { return getByte(key) != 0; } // getBoolean
    public String method_10558(String key) { return entries.get(key) instanceof Str s ? s.value() : ""; } // getString
    public UUID getUuid(String key) { return new UUID(getLong(key + "Most"), getLong(key + "Least")); }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }
    @Override public int hashCode() { return entries.hashCode(); }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder("{");
        entries.forEach((k, v) -> { if (sb.length() > 1) sb.append(','); sb.append(k).append(':').append(v); });
        return sb.append('}').toString();
    }
}
