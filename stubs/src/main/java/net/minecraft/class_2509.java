// Stand-in for the game class net.minecraft.nbt.NbtOps (intermediary class_2509): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

/** DynamicOps over NBT elements, so codecs can write and read NBT. */
public class class_2509 implements com.mojang.serialization.DynamicOps<class_2520> {
    public static final class_2509 field_11560 = new class_2509(); // INSTANCE

    protected class_2509() {}

    /** NBT has no null: the empty element is an empty compound. */
    @Override public class_2520 empty() { return new class_2487(); }

    /**
     * This stub keeps the boxed type, so an Integer becomes an int element, a Long a long element,
     * and so on, with anything else falling back to a double. The game's NbtOps turns every number
     * into a double element.
     */
    @Override public class_2520 createNumeric(Number n) {
        if (n instanceof Integer i) return class_2520.Num.ofInt(i);
        if (n instanceof Long l) return class_2520.Num.ofLong(l);
        if (n instanceof Float f) return class_2520.Num.ofFloat(f);
        if (n instanceof Byte b) return class_2520.Num.ofByte(b);
        if (n instanceof Short s) return class_2520.Num.ofShort(s);
        return class_2520.Num.ofDouble(n.doubleValue());
    }

    @Override public class_2520 createBoolean(boolean b) { return class_2520.Num.ofByte((byte) (b ? 1 : 0)); }
    @Override public class_2520 createString(String s) { return new class_2520.Str(s); }
    @Override public class_2520 createInt(int v) { return class_2520.Num.ofInt(v); }
    @Override public class_2520 createLong(long v) { return class_2520.Num.ofLong(v); }
    @Override public class_2520 createFloat(float v) { return class_2520.Num.ofFloat(v); }
    @Override public class_2520 createDouble(double v) { return class_2520.Num.ofDouble(v); }

    @Override public class_2520 createList(Stream<class_2520> items) {
        class_2520.ListTag l = new class_2520.ListTag();
        items.forEach(l::add);
        return l;
    }

    @Override public class_2520 createMap(Map<String, class_2520> entries) {
        class_2487 c = new class_2487();
        entries.forEach(c::method_10566);
        return c;
    }

    @Override public DataResult<Number> getNumberValue(class_2520 in) {
        return in instanceof class_2520.Num n ? DataResult.success(n.value()) : DataResult.error(() -> "Not a number: " + in);
    }

    @Override public DataResult<String> getStringValue(class_2520 in) {
        return in instanceof class_2520.Str s ? DataResult.success(s.value()) : DataResult.error(() -> "Not a string: " + in);
    }

    @Override public DataResult<Stream<class_2520>> getStream(class_2520 in) {
        return in instanceof class_2520.ListTag l ? DataResult.success(l.items().stream()) : DataResult.error(() -> "Not a list: " + in);
    }

    @Override public DataResult<Map<String, class_2520>> getMapValues(class_2520 in) {
        if (!(in instanceof class_2487 c)) return DataResult.error(() -> "Not a map: " + in);
        Map<String, class_2520> m = new LinkedHashMap<>();
        for (String k : c.getKeys()) m.put(k, c.method_10580(k));
        return DataResult.success(m);
    }

    @Override public String toString() { return "NBT"; }
}
