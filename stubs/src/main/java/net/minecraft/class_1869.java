// Stand-in for the game class net.minecraft.recipe.ShapedRecipe (intermediary class_1869): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A crafting recipe laid out by a pattern of key characters (' ' is an empty cell), matched as is or mirrored.
 * JSON ("minecraft:crafting_shaped"): group, category, key, pattern, result, show_notification.
 */
public class class_1869 implements class_3955 {
    private static final Codec<Character> KEY_CHAR = Codec.STRING.comapFlatMap(
            s -> s.length() == 1 && !s.equals(" ") ? DataResult.success(s.charAt(0)) : DataResult.error(() -> "Invalid key entry: '" + s + "'"),
            String::valueOf);

    public static final MapCodec<class_1869> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.STRING.optionalFieldOf("group", "").forGetter(r -> r.group),
            class_7710.field_40252.fieldOf("category").orElse(class_7710.field_40251).forGetter(r -> r.category),
            Codec.unboundedMap(KEY_CHAR, class_1856.field_46096).fieldOf("key").forGetter(r -> r.key),
            Codec.STRING.listOf().fieldOf("pattern").forGetter(r -> r.pattern),
            class_1799.field_51397.fieldOf("result").forGetter(r -> r.result),
            Codec.BOOL.optionalFieldOf("show_notification", true).forGetter(r -> r.showNotification)
    ).apply(i, class_1869::new));

    public static final class_9139<class_9129, class_1869> PACKET_CODEC = class_9139.method_56437(
            (class_9129 buf, class_1869 r) -> {
                buf.method_10814(r.group);
                buf.method_10817(r.category);
                // The real shaped recipe sends the grid's width, height and per-cell ingredients
                // instead of the pattern and key; this stub sends the pattern rows and key and
                // rebuilds the cells from them when decoding.
                buf.method_10804(r.pattern.size());
                for (String row : r.pattern) buf.method_10814(row);
                buf.method_10804(r.key.size());
                r.key.forEach((c, ing) -> { buf.method_10814(String.valueOf(c)); class_1856.field_48355.encode(buf, ing); });
                class_1799.field_48349.encode(buf, r.result);
                buf.method_52964(r.showNotification);
            },
            (class_9129 buf) -> {
                String group = buf.method_19772();
                class_7710 category = buf.method_10818(class_7710.class);
                List<String> pattern = new ArrayList<>();
                for (int n = buf.method_10816(); n > 0; n--) pattern.add(buf.method_19772());
                Map<Character, class_1856> key = new LinkedHashMap<>();
                for (int n = buf.method_10816(); n > 0; n--) key.put(buf.method_19772().charAt(0), class_1856.field_48355.decode(buf));
                return new class_1869(group, category, key, pattern, class_1799.field_48349.decode(buf), buf.readBoolean());
            });

    public static final class_1865<class_1869> SERIALIZER = class_2378.method_10230(class_7923.field_41189,
            class_2960.method_60656("crafting_shaped"), class_1865.of(CODEC, PACKET_CODEC));

    final String group;
    final class_7710 category;
    final Map<Character, class_1856> key;
    final List<String> pattern;
    final class_1799 result;
    final boolean showNotification;
    private final int width, height;
    private final class_2371<class_1856> ingredients;

    public class_1869(String group, class_7710 category, Map<Character, class_1856> key, List<String> pattern,
                      class_1799 result, boolean showNotification) {
        // The real recipe trims empty outer rows and columns, allows at most 3 by 3 and rejects
        // key symbols the pattern never uses, and its codec reports bad data as a decode error.
        // This stub keeps the pattern as given and checks only for an empty pattern, unequal row
        // widths and undefined symbols, and it throws on these.
        if (pattern.isEmpty()) throw new IllegalArgumentException("Empty pattern");
        this.group = group;
        this.category = category;
        this.key = java.util.Collections.unmodifiableMap(new LinkedHashMap<>(key));
        this.pattern = List.copyOf(pattern);
        this.result = result;
        this.showNotification = showNotification;
        this.width = pattern.get(0).length();
        this.height = pattern.size();
        class_1856[] cells = new class_1856[width * height];
        for (int y = 0; y < height; y++) {
            String row = pattern.get(y);
            if (row.length() != width) throw new IllegalArgumentException("Pattern rows must be the same width");
            for (int x = 0; x < width; x++) {
                char c = row.charAt(x);
                class_1856 ing = c == ' ' ? class_1856.field_9017 : key.get(c);
                if (ing == null) throw new IllegalArgumentException("Pattern references symbol '" + c + "' but it's not defined in the key");
                cells[x + y * width] = ing;
            }
        }
        this.ingredients = class_2371.method_10212(class_1856.field_9017, cells);
    }

    @Override public String method_8112() { return group; } // getGroup
    @Override public class_7710 method_45441() { return category; } // getCategory
    @Override public class_1799 method_8110(class_7225.class_7874 p0) { return result; } // getResult
    @Override public class_2371<class_1856> method_8117() { return ingredients; } // getIngredients
    @Override public class_1865<?> method_8119() { return SERIALIZER; } // getSerializer

    /** The trimmed grid has the pattern's size and each cell passes its ingredient, as is or mirrored. */
    @Override
    public boolean method_8115(class_9694 p0, class_1937 p1) { // matches
        if (p0.getWidth() != width || p0.getHeight() != height) return false;
        return matches(p0, false) || matches(p0, true);
    }

    private boolean matches(class_9694 input, boolean mirrored) {
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                class_1856 ing = ingredients.get((mirrored ? width - 1 - x : x) + y * width);
                if (!ing.method_8093(input.getStack(x, y))) return false;
            }
        return true;
    }

    @Override
    public class_1799 method_8116(class_9694 p0, class_7225.class_7874 p1) { return result.method_7972(); } // craft
}
