// Stand-in for the game class net.minecraft.text.Text (intermediary class_2561): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A chat/GUI text: content (literal, translatable, keybind), style, sibling texts. */
public interface class_2561 extends class_5348 {
    class_5250 method_27661(); // copy

    class_5250.Content getContent();

    List<class_2561> getSiblings();

    /** The colours/formats set on this text (not its siblings'). */
    List<class_124> getFormattings();

    /** This text and its siblings as one plain string. */
    default String getString() {
        StringBuilder sb = new StringBuilder(getContent().asString());
        for (class_2561 s : getSiblings()) sb.append(s.getString());
        return sb.toString();
    }

    static class_5250 method_43469(String key, Object... args) { return new class_5250(new class_5250.Translatable(key, args)); } // translatable
    static class_5250 method_43470(String text) { return new class_5250(new class_5250.Literal(text)); } // literal
    static class_5250 method_43471(String key) { return new class_5250(new class_5250.Translatable(key, new Object[0])); } // translatable
    static class_5250 method_43472(String key) { return new class_5250(new class_5250.Keybind(key)); } // keybind
    static class_5250 method_43473() { return new class_5250(class_5250.Literal.EMPTY); } // empty

    /**
     * Text as data: {"text": s} | {"translate": key, "with": [args]} | {"keybind": key}, plus
     * "color" (a formatting name) and "extra" (siblings). Non-text args are written as strings.
     */
    Codec<class_2561> CODEC = new Codec<>() {
        @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_2561 text) {
            Map<String, T> m = new LinkedHashMap<>();
            class_5250.Content c = text.getContent();
            if (c instanceof class_5250.Translatable t) {
                m.put("translate", ops.createString(t.key()));
                if (t.args().length > 0) {
                    List<T> args = new ArrayList<>();
                    for (Object a : t.args()) {
                        if (a instanceof class_2561 at) {
                            DataResult<T> r = encodeStart(ops, at);
                            if (r.isError()) return r;
                            args.add(r.result().get());
                        } else {
                            args.add(ops.createString(String.valueOf(a)));
                        }
                    }
                    m.put("with", ops.createList(args.stream()));
                }
            } else if (c instanceof class_5250.Keybind k) {
                m.put("keybind", ops.createString(k.key()));
            } else {
                m.put("text", ops.createString(c.asString()));
            }
            // Only colour formats are written, and the last one wins; bold, italic and the other
            // formats are dropped, while the game's codec writes each as its own field.
            for (class_124 f : text.getFormattings()) if (f.isColor()) m.put("color", ops.createString(f.getName()));
            if (!text.getSiblings().isEmpty()) {
                List<T> extra = new ArrayList<>();
                for (class_2561 s : text.getSiblings()) {
                    DataResult<T> r = encodeStart(ops, s);
                    if (r.isError()) return r;
                    extra.add(r.result().get());
                }
                m.put("extra", ops.createList(extra.stream()));
            }
            return DataResult.success(ops.createMap(m));
        }

        @Override public <T> DataResult<class_2561> parse(DynamicOps<T> ops, T input) {
            DataResult<String> plain = ops.getStringValue(input);
            if (plain.isSuccess()) return DataResult.success(method_43470(plain.result().get()));
            // A list input, which the game reads as a text followed by its siblings, gives an
            // error here.
            return ops.getMapValues(input).flatMap(m -> {
                class_5250 text;
                if (m.containsKey("translate")) {
                    // A non-string value gives an empty key here, where the game's codec fails.
                    String key = ops.getStringValue(m.get("translate")).result().orElse("");
                    List<Object> args = new ArrayList<>();
                    if (m.containsKey("with")) {
                        DataResult<java.util.stream.Stream<T>> items = ops.getStream(m.get("with"));
                        if (items.isError()) return DataResult.error(() -> "Bad 'with': " + items.error().get().message());
                        for (T a : (Iterable<T>) items.result().get()::iterator) {
                            DataResult<String> s = ops.getStringValue(a);
                            if (s.isSuccess()) { args.add(s.result().get()); continue; }
                            DataResult<class_2561> r = parse(ops, a);
                            if (r.isError()) return r;
                            args.add(r.result().get());
                        }
                    }
                    text = method_43469(key, args.toArray());
                } else if (m.containsKey("keybind")) {
                    text = method_43472(ops.getStringValue(m.get("keybind")).result().orElse(""));
                } else if (m.containsKey("text")) {
                    text = method_43470(ops.getStringValue(m.get("text")).result().orElse(""));
                } else {
                    return DataResult.error(() -> "Not a text component: " + m.keySet());
                }
                if (m.containsKey("color")) {
                    // Hex colours and unknown names are skipped silently here; the game accepts
                    // hex colours and fails on unknown names.
                    class_124 f = class_124.byName(ops.getStringValue(m.get("color")).result().orElse(""));
                    if (f != null) text.method_27692(f);
                }
                if (m.containsKey("extra")) {
                    DataResult<java.util.stream.Stream<T>> items = ops.getStream(m.get("extra"));
                    if (items.isError()) return DataResult.error(() -> "Bad 'extra': " + items.error().get().message());
                    for (T e : (Iterable<T>) items.result().get()::iterator) {
                        DataResult<class_2561> r = parse(ops, e);
                        if (r.isError()) return r;
                        text.method_10852(r.result().get());
                    }
                }
                return DataResult.success(text);
            });
        }
    };
}
