// Stand-in for the game class net.minecraft.client.font.TextRenderer (intermediary class_327): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A fixed-width font: every character is {@link #CHAR_WIDTH} pixels wide and a line is {@code fontHeight} tall. */
public class class_327 {
    public static final int CHAR_WIDTH = 6;
    public final int field_2000 = 9; // fontHeight

    /** The plain string a text shows (formatting codes removed). */
    public static String plain(class_5348 text) {
        String s = text instanceof class_2561 t ? t.getString() : String.valueOf(text);
        return stripFormatting(s);
    }

    static String stripFormatting(String s) {
        if (s.indexOf('\u00a7') < 0) return s;
        StringBuilder b = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\u00a7' && i + 1 < s.length()) { i++; continue; }
            b.append(c);
        }
        return b.toString();
    }

    public int method_1727(String text) { return text == null ? 0 : stripFormatting(text).codePointCount(0, stripFormatting(text).length()) * CHAR_WIDTH; } // getWidth
    public int method_27525(class_5348 text) { return method_1727(plain(text)); } // getWidth

    public String method_27523(String text, int maxWidth) { // trimToWidth
        int maxChars = Math.max(0, maxWidth / CHAR_WIDTH);
        String plain = stripFormatting(text);
        return plain.length() <= maxChars ? plain : plain.substring(0, maxChars);
    }

    /** Breaks {@code text} into lines no wider than {@code width}, at spaces where possible and always at newlines. */
    public List<String> wrapLines(class_5348 text, int width) {
        int maxChars = Math.max(1, width / CHAR_WIDTH);
        List<String> lines = new ArrayList<>();
        for (String paragraph : plain(text).split("\n", -1)) {
            String rest = paragraph;
            while (rest.length() > maxChars) {
                int cut = rest.lastIndexOf(' ', maxChars);
                if (cut <= 0) cut = maxChars;
                lines.add(rest.substring(0, cut));
                rest = rest.substring(cut).stripLeading();
            }
            lines.add(rest);
        }
        return lines;
    }
}
