// Stand-in for the game class net.minecraft.item.ItemStack (intermediary class_1799): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Objects;

/** An item, a count and the stack's own component changes over the item's default components. */
public class class_1799 implements class_9322 {
    private static final Object REMOVED = new Object(); // marks a default component removed from this stack

    /** Host codec: {"id": item, "count": n (default 1), "components": {"ns:type": value, "!ns:type": {}}}. */
    public static final Codec<class_1799> CODEC = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 stack) {
            if (stack.method_7960()) return DataResult.error(() -> "Empty stack can't be encoded");
            java.util.Map<String, T> out = new LinkedHashMap<>();
            out.put("id", ops.createString(class_7923.field_41178.method_10221(stack.item).toString()));
            out.put("count", ops.createInt(stack.count));
            if (!stack.changes.isEmpty()) {
                java.util.Map<String, T> comps = new LinkedHashMap<>();
                for (java.util.Map.Entry<class_9331<?>, Object> e : stack.changes.entrySet()) {
                    class_2960 typeId = class_7923.field_49658.method_10221(e.getKey());
                    if (typeId == null) return DataResult.error(() -> "Unregistered component type " + e.getKey());
                    if (e.getValue() == REMOVED) { comps.put("!" + typeId, ops.createMap(new LinkedHashMap<>())); continue; }
                    @SuppressWarnings("unchecked") Codec<Object> codec = (Codec<Object>) e.getKey().getCodec();
                    if (codec == null) continue; // transient component, not saved
                    DataResult<T> v = codec.encodeStart(ops, e.getValue());
                    if (v.isError()) return DataResult.error(() -> typeId + ": " + v.error().get().message());
                    comps.put(typeId.toString(), v.result().get());
                }
                if (!comps.isEmpty()) out.put("components", ops.createMap(comps));
            }
            return DataResult.success(ops.createMap(out));
        }

        public <T> DataResult<class_1799> parse(DynamicOps<T> ops, T input) {
            return ops.getMapValues(input).flatMap(m -> {
                T idT = m.get("id");
                if (idT == null) return DataResult.error(() -> "No key id in " + m);
                DataResult<String> idS = ops.getStringValue(idT);
                if (idS.isError()) return DataResult.error(() -> "id: not a string");
                class_2960 id = parseId(idS.result().get());
                class_1792 item = id == null ? null : (class_1792) class_7923.field_41178.method_10223(id);
                if (item == null || item == class_1802.AIR || !id.equals(class_7923.field_41178.method_10221(item)))
                    return DataResult.error(() -> "Unknown or empty item: " + idS.result().get());
                int count = 1;
                if (m.get("count") != null) {
                    DataResult<Number> n = ops.getNumberValue(m.get("count"));
                    if (n.isError()) return DataResult.error(() -> "count: not a number");
                    // Any number passes here, zero or negative included, and a fraction is
                    // truncated, so 2.7 gives 2; the game's codec accepts only counts from 1 to
                    // 99.
                    count = n.result().get().intValue();
                }
                class_1799 stack = new class_1799(item, count);
                T comps = m.get("components");
                if (comps != null) {
                    DataResult<java.util.Map<String, T>> cm = ops.getMapValues(comps);
                    if (cm.isError()) return DataResult.error(() -> "components: not a map");
                    for (java.util.Map.Entry<String, T> e : cm.result().get().entrySet()) {
                        boolean removed = e.getKey().startsWith("!");
                        class_2960 typeId = parseId(removed ? e.getKey().substring(1) : e.getKey());
                        class_9331<?> type = typeId == null ? null : (class_9331<?>) class_7923.field_49658.method_10223(typeId);
                        if (type == null) return DataResult.error(() -> "Unknown component type " + e.getKey());
                        if (removed) { stack.method_57381(type); continue; }
                        @SuppressWarnings("unchecked") Codec<Object> codec = (Codec<Object>) type.getCodec();
                        if (codec == null) return DataResult.error(() -> "Component " + typeId + " is not saved");
                        DataResult<Object> v = codec.parse(ops, e.getValue());
                        if (v.isError()) return DataResult.error(() -> typeId + ": " + v.error().get().message());
                        stack.setRaw(type, v.result().get());
                    }
                }
                return DataResult.success(stack);
            });
        }
    };

    public static final class_9139<class_9129, class_1799> field_48349 = class_9139.method_56437( // PACKET_CODEC
            (class_9129 buf, class_1799 stack) -> write(buf, stack), (class_9129 buf) -> read(buf));
    public static final Codec<class_1799> field_51397 = CODEC.validate(s -> // VALIDATED_CODEC
            s.count > s.getMaxCount() ? DataResult.error(() -> "Item stack with count " + s.count + " above max " + s.getMaxCount(), s)
                    : s.method_7919() > s.method_7936() && s.method_7963() ? DataResult.error(() -> "Damage above max damage", s)
                    : DataResult.success(s));
    public static final class_1799 field_8037 = new class_1799(); // EMPTY

    private final class_1792 item; // null only for EMPTY
    private int count;
    private final java.util.Map<class_9331<?>, Object> changes = new LinkedHashMap<>(); // value, or REMOVED

    private class_1799() { this.item = null; this.count = 0; }

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    private static class_2960 parseId(String s) {
        int colon = s.indexOf(':');
        return colon < 0 ? class_2960.method_60656(s) : class_2960.method_60655(s.substring(0, colon), s.substring(colon + 1));
    }

    // ---- components ----
    @Override
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> p0) { // get
        if (item == null) return null;
        Object v = changes.get(p0);
        if (v == REMOVED) return null;
        return v != null ? (T) v : (T) item.getComponents().get(p0);
    }

    @Override
    public <T> T method_57825(class_9331<? extends T> p0, T p1) { // getOrDefault
        T v = method_57824(p0);
        return v != null ? v : p1;
    }

    @Override
    public boolean method_57826(class_9331<?> p0) { return method_57824(p0) != null; } // contains

    public <T> T method_57379(class_9331<? super T> p0, T p1) { // set
        if (p1 == null) { @SuppressWarnings("unchecked") T old = (T) method_57381((class_9331<?>) p0); return old; }
        @SuppressWarnings("unchecked") T old = (T) method_57824(p0);
        setRaw(p0, p1);
        return old;
    }

    private void setRaw(class_9331<?> type, Object value) {
        if (item == null) return;
        if (Objects.equals(item.getComponents().get(type), value)) changes.remove(type);
        else changes.put(type, value);
    }

    public <T> T method_57381(class_9331<? extends T> p0) { // remove
        T old = method_57824(p0);
        if (item == null) return old;
        if (item.getComponents().containsKey(p0)) changes.put(p0, REMOVED);
        else changes.remove(p0);
        return old;
    }

    /** Only this stack's changes (added or changed values; removed defaults map to null). */
    public java.util.Map<class_9331<?>, Object> getComponentChanges() {
        java.util.Map<class_9331<?>, Object> out = new LinkedHashMap<>();
        changes.forEach((t, v) -> out.put(t, v == REMOVED ? null : v));
        return out;
    }

    // ---- item and count ----
    public class_1792 method_7909() { return method_7960() ? class_1802.AIR : item; } // getItem
    public boolean method_31574(class_1792 p0) { return method_7909() == p0; } // isOf
    public boolean isIn(class_6862<class_1792> tag) { return !method_7960() && tag.isIn(item); }
    public boolean method_7960() { return item == null || item == class_1802.AIR || count <= 0; } // isEmpty
    public int method_7947() { return method_7960() ? 0 : count; } // getCount
    public void setCount(int count) { if (item != null) this.count = count; }
    public void increment(int amount) { setCount(count + amount); }
    public void method_7934(int p0) { setCount(count - p0); } // decrement
    public void method_57008(int p0, class_1309 p1) { if (p1 == null || !p1.method_56992()) method_7934(p0); } // decrementUnlessCreative
    public int getMaxCount() { return method_57825(class_9334.MAX_STACK_SIZE, 1); }
    public boolean isStackable() { return getMaxCount() > 1 && !method_7963(); }

    // ---- damage ----
    public boolean method_7963() { return method_57826(class_9334.MAX_DAMAGE) && method_57826(class_9334.DAMAGE); } // isDamageable
    public boolean method_7986() { return method_7963() && method_7919() > 0; } // isDamaged
    public int method_7936() { return method_57825(class_9334.MAX_DAMAGE, 0); } // getMaxDamage
    public int method_7919() { return Math.max(0, Math.min(method_57825(class_9334.DAMAGE, 0), method_7936())); } // getDamage
    public void method_7974(int p0) { method_57379(class_9334.DAMAGE, Math.max(0, Math.min(p0, method_7936()))); } // setDamage

    // ---- copies ----
    public class_1799 method_7972() { // copy
        if (method_7960()) return field_8037;
        class_1799 c = new class_1799(item, count);
        c.changes.putAll(changes);
        return c;
    }

    public class_1799 method_46651(int p0) { // copyWithCount
        if (method_7960()) return field_8037;
        class_1799 c = method_7972();
        c.setCount(p0);
        return c;
    }

    public class_1799 split(int amount) {
        int n = Math.min(amount, method_7947());
        class_1799 part = method_46651(n);
        method_7934(n);
        return part;
    }

    public class_1799 copyAndEmpty() {
        if (method_7960()) return field_8037;
        class_1799 c = method_7972();
        setCount(0);
        return c;
    }

    public class_2561 method_7964() { // getName
        class_2561 custom = method_57824(class_9334.field_49631);
        return custom != null ? custom : method_7909().getName(this);
    }

    // ---- item behaviour reached through the stack ----
    public boolean onClicked(class_1799 cursor, class_1735 slot, class_5536 clickType, class_1657 player, class_5630 cursorRef) {
        return method_7909().method_31566(this, cursor, slot, clickType, player, cursorRef);
    }
    public boolean onStackClicked(class_1735 slot, class_5536 clickType, class_1657 player) {
        return method_7909().onStackClicked(this, slot, clickType, player);
    }
    public class_1271<class_1799> use(class_1937 world, class_1657 user, class_1268 hand) { return method_7909().method_7836(world, user, hand); }
    public class_1269 useOnBlock(class_1838 context) { return method_7909().method_7884(context); }
    public void usageTick(class_1937 world, class_1309 user, int remainingUseTicks) { method_7909().method_7852(world, user, this, remainingUseTicks); }
    public class_1799 finishUsing(class_1937 world, class_1309 user) { return method_7909().method_7861(this, world, user); }
    public void onStoppedUsing(class_1937 world, class_1309 user, int remainingUseTicks) { method_7909().onStoppedUsing(this, world, user, remainingUseTicks); }
    public int getMaxUseTime(class_1309 user) { return method_7909().method_7881(this, user); }

    // ---- equality ----
    public static boolean areItemsEqual(class_1799 a, class_1799 b) { return a.method_7909() == b.method_7909(); }
    public static boolean areItemsAndComponentsEqual(class_1799 a, class_1799 b) {
        if (a.method_7960() || b.method_7960()) return a.method_7960() && b.method_7960();
        return a.item == b.item && a.changes.equals(b.changes);
    }
    public static boolean areEqual(class_1799 a, class_1799 b) {
        return a == b || (a.method_7947() == b.method_7947() && areItemsAndComponentsEqual(a, b));
    }

    // ---- network ----
    @SuppressWarnings("unchecked")
    private static void write(class_9129 buf, class_1799 stack) {
        if (stack.method_7960()) { buf.method_10804(0); return; }
        buf.method_10804(stack.count);
        // The item and each component type are written as identifier strings, where the game's
        // packet codec writes numeric registry ids, so only this stub's read matches this layout.
        buf.method_10812(class_7923.field_41178.method_10221(stack.item));
        java.util.Map<class_9331<?>, Object> set = new LinkedHashMap<>();
        java.util.List<class_9331<?>> removed = new java.util.ArrayList<>();
        stack.changes.forEach((t, v) -> { if (v == REMOVED) removed.add(t); else if (t.getPacketCodec() != null) set.put(t, v); });
        buf.method_10804(set.size());
        set.forEach((t, v) -> {
            buf.method_10812(class_7923.field_49658.method_10221(t));
            ((class_9139<class_9129, Object>) t.getPacketCodec()).encode(buf, v);
        });
        buf.method_10804(removed.size());
        for (class_9331<?> t : removed) buf.method_10812(class_7923.field_49658.method_10221(t));
    }

    @SuppressWarnings("unchecked")
    private static class_1799 read(class_9129 buf) {
        int count = buf.method_10816();
        if (count <= 0) return field_8037;
        class_1792 item = (class_1792) class_7923.field_41178.method_10223(buf.method_10810());
        class_1799 stack = new class_1799(item, count);
        int nSet = buf.method_10816();
        for (int i = 0; i < nSet; i++) {
            class_9331<?> t = (class_9331<?>) class_7923.field_49658.method_10223(buf.method_10810());
            stack.setRaw(t, ((class_9139<class_9129, Object>) t.getPacketCodec()).decode(buf));
        }
        int nRemoved = buf.method_10816();
        for (int i = 0; i < nRemoved; i++) stack.method_57381((class_9331<?>) class_7923.field_49658.method_10223(buf.method_10810()));
        return stack;
    }

    @Override
    public String toString() { return method_7947() + " " + method_7909(); }
}
