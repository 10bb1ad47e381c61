// Stand-in for the game class net.minecraft.text.MutableText (intermediary class_5250): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A text that can be added to and styled. */
public class class_5250 implements class_2561 {
    /** Resolves a keybind text (by binding name, e.g. "key.jump") to the bound key's name; set by the client. */
    public static volatile Function<String, String> keybindResolver = key -> class_2477.method_10517().get(key);

    private final Content content;
    private final List<class_2561> siblings = new ArrayList<>();
    private final List<class_124> formattings = new ArrayList<>();

    public class_5250(Content content) { this.content = content; }

    public class_5250 method_10852(class_2561 text) { siblings.add(text); return this; } // append
    public class_5250 method_27693(String text) { return method_10852(class_2561.method_43470(text)); } // append

    /**
     * Adding a formatting here drops every earlier one of the same kind, colour or not, so BOLD
     * then ITALIC keeps only ITALIC; in the game each modifier formatting sets its own style flag,
     * so both would stay, and RESET clears the style.
     */
    public class_5250 method_27692(class_124 formatting) { // formatted
        formattings.removeIf(f -> f.isColor() == formatting.isColor());
        formattings.add(formatting);
        return this;
    }

    @Override public class_5250 method_27661() { // copy
        class_5250 c = new class_5250(content);
        c.siblings.addAll(siblings);
        c.formattings.addAll(formattings);
        return c;
    }

    @Override public Content getContent() { return content; }
    @Override public List<class_2561> getSiblings() { return siblings; }
    @Override public List<class_124> getFormattings() { return formattings; }

    @Override public boolean equals(Object o) {
        return o instanceof class_5250 t && content.equals(t.content) && siblings.equals(t.siblings) && formattings.equals(t.formattings);
    }

    @Override public int hashCode() { return Objects.hash(content, siblings, formattings); }
    @Override public String toString() { return getString(); }

    // ---- contents ----

    public interface Content {
        String asString();
    }

    public record Literal(String text) implements Content {
        public static final Literal EMPTY = new Literal("");
        @Override public String asString() { return text; }
    }

    public record Keybind(String key) implements Content {
        @Override public String asString() { return keybindResolver.apply(key); }
    }

    public record Translatable(String key, Object[] args) implements Content {
        private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");

        /** The translation of key with its %s / %n$s placeholders filled in by the args. */
        @Override public String asString() {
            String format = class_2477.method_10517().get(key);
            Matcher m = ARG.matcher(format);
            StringBuilder sb = new StringBuilder();
            int next = 0, last = 0;
            while (m.find()) {
                sb.append(format, last, m.start());
                last = m.end();
                if ("%".equals(m.group(2))) { sb.append('%'); continue; }
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                sb.append(index >= 0 && index < args.length ? argString(args[index]) : "");
            }
            sb.append(format.substring(last));
            return sb.toString();
        }

        private static String argString(Object arg) {
            if (arg instanceof class_5348 s) return s.getString();
            return String.valueOf(arg);
        }

        @Override public boolean equals(Object o) { return o instanceof Translatable t && key.equals(t.key) && Arrays.equals(args, t.args); }
        @Override public int hashCode() { return 31 * key.hashCode() + Arrays.hashCode(args); }
        @Override public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
    }
}
