// Stand-in for the game class net.minecraft.recipe.Ingredient (intermediary class_1856): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * What a recipe slot accepts: any of some items and item tags.
 * JSON: {"item": id} or {"tag": id}, or a list of those.
 */
public class class_1856 implements java.util.function.Predicate<class_1799> {
    /** One accepted item, or one accepted tag. */
    public record Entry(class_1792 item, class_6862<class_1792> tag) {
        boolean test(class_1799 stack) { return item != null ? stack.method_31574(item) : stack.isIn(tag); }
    }

    private static final Codec<Entry> ENTRY_CODEC = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Entry e) {
            Map<String, T> out = new LinkedHashMap<>();
            if (e.item() != null) out.put("item", ops.createString(class_7923.field_41178.method_10221(e.item()).toString()));
            else out.put("tag", ops.createString(e.tag().id().toString()));
            return DataResult.success(ops.createMap(out));
        }

        public <T> DataResult<Entry> parse(DynamicOps<T> ops, T input) {
            return ops.getMapValues(input).flatMap(m -> {
                if (m.get("item") != null) return ops.getStringValue(m.get("item")).flatMap(s -> {
                    class_2960 id = class_2975.parseId(s);
                    if (!class_7923.field_41178.containsId(id)) return DataResult.error(() -> "Unknown item " + s);
                    return DataResult.success(new Entry(class_7923.field_41178.method_10223(id), null));
                });
                if (m.get("tag") != null) return ops.getStringValue(m.get("tag"))
                        .map(s -> new Entry(null, class_6862.method_40092(class_7924.field_41197, class_2975.parseId(s))));
                return DataResult.error(() -> "Ingredient needs an item or a tag: " + m);
            });
        }
    };

    private static final Codec<List<Entry>> ENTRIES_CODEC = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<Entry> entries) {
            return entries.size() == 1 ? ENTRY_CODEC.encodeStart(ops, entries.get(0)) : ENTRY_CODEC.listOf().encodeStart(ops, entries);
        }

        public <T> DataResult<List<Entry>> parse(DynamicOps<T> ops, T input) {
            if (ops.getStream(input).isSuccess()) return ENTRY_CODEC.listOf().parse(ops, input);
            return ENTRY_CODEC.parse(ops, input).map(List::of);
        }
    };

    public static final class_1856 field_9017 = new class_1856(List.of()); // EMPTY
    public static final Codec<class_1856> ALLOW_EMPTY_CODEC = ENTRIES_CODEC.xmap(class_1856::new, i -> i.entries);
    public static final Codec<class_1856> field_46096 = ENTRIES_CODEC.flatXmap( // DISALLOW_EMPTY_CODEC
            e -> e.isEmpty() ? DataResult.error(() -> "Item array cannot be empty, at least one item must be defined") : DataResult.success(new class_1856(e)),
            i -> i.entries.isEmpty() ? DataResult.error(() -> "Item array cannot be empty, at least one item must be defined") : DataResult.success(i.entries));
    /**
     * The real ingredient packet codec sends the resolved matching item stacks, so a tag reaches
     * the other side as plain items; this stub instead writes a tag flag and the item or tag id
     * for each entry, so a tag stays a tag after decoding.
     */
    public static final class_9139<class_9129, class_1856> field_48355 = class_9139.method_56437( // PACKET_CODEC
            (class_9129 buf, class_1856 ing) -> {
                buf.method_10804(ing.entries.size());
                for (Entry e : ing.entries) {
                    buf.method_52964(e.item() == null);
                    buf.method_10812(e.item() != null ? class_7923.field_41178.method_10221(e.item()) : e.tag().id());
                }
            },
            (class_9129 buf) -> {
                int n = buf.method_10816();
                List<Entry> entries = new ArrayList<>(n);
                for (int i = 0; i < n; i++) {
                    boolean isTag = buf.readBoolean();
                    class_2960 id = buf.method_10810();
                    entries.add(isTag ? new Entry(null, class_6862.method_40092(class_7924.field_41197, id)) : new Entry(class_7923.field_41178.method_10223(id), null));
                }
                return n == 0 ? field_9017 : new class_1856(entries);
            });

    private final List<Entry> entries;

    private class_1856(List<Entry> entries) { this.entries = List.copyOf(entries); }

    public static class_1856 method_8091(class_1935... p0) { // ofItems
        List<Entry> entries = new ArrayList<>();
        for (class_1935 c : p0) {
            class_1792 item = c.method_8389();
            if (item != class_1802.AIR) entries.add(new Entry(item, null));
        }
        return entries.isEmpty() ? field_9017 : new class_1856(entries);
    }

    public static class_1856 method_8106(class_6862<class_1792> p0) { return new class_1856(List.of(new Entry(null, p0))); } // fromTag

    /** An empty ingredient accepts only an empty stack. */
    public boolean method_8093(class_1799 stack) { // test
        if (stack == null) return false;
        if (entries.isEmpty()) return stack.method_7960();
        for (Entry e : entries) if (e.test(stack)) return true;
        return false;
    }

    @Override public boolean test(class_1799 stack) { return method_8093(stack); }

    @Override public boolean equals(Object o) { return o instanceof class_1856 i && entries.equals(i.entries); }
    @Override public int hashCode() { return Objects.hash(entries); }
    @Override public String toString() { return "Ingredient" + entries; }
}
