// Stand-in for the game class net.minecraft.recipe.SmithingTransformRecipe (intermediary class_8071): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;

/**
 * Smithing: template + base + addition give the result item carrying the base's components.
 * JSON ("minecraft:smithing_transform"): template, base, addition, result.
 */
public class class_8071 implements class_8059 {
    public static final MapCodec<class_8071> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            class_1856.ALLOW_EMPTY_CODEC.fieldOf("template").forGetter(r -> r.template),
            class_1856.ALLOW_EMPTY_CODEC.fieldOf("base").forGetter(r -> r.base),
            class_1856.ALLOW_EMPTY_CODEC.fieldOf("addition").forGetter(r -> r.addition),
            class_1799.field_51397.fieldOf("result").forGetter(r -> r.result)
    ).apply(i, class_8071::new));

    public static final class_9139<class_9129, class_8071> PACKET_CODEC = class_9139.method_56437(
            (class_9129 buf, class_8071 r) -> {
                class_1856.field_48355.encode(buf, r.template);
                class_1856.field_48355.encode(buf, r.base);
                class_1856.field_48355.encode(buf, r.addition);
                class_1799.field_48349.encode(buf, r.result);
            },
            (class_9129 buf) -> new class_8071(class_1856.field_48355.decode(buf), class_1856.field_48355.decode(buf),
                    class_1856.field_48355.decode(buf), class_1799.field_48349.decode(buf)));

    public static final class_1865<class_8071> SERIALIZER = class_2378.method_10230(class_7923.field_41189,
            class_2960.method_60656("smithing_transform"), class_1865.of(CODEC, PACKET_CODEC));

    final class_1856 template, base, addition;
    final class_1799 result;

    public class_8071(class_1856 template, class_1856 base, class_1856 addition, class_1799 result) {
        this.template = template;
        this.base = base;
        this.addition = addition;
        this.result = result;
    }

    @Override public boolean method_48453(class_1799 p0) { return template.method_8093(p0); } // testTemplate
    @Override public boolean method_48454(class_1799 p0) { return base.method_8093(p0); } // testBase
    @Override public boolean method_30029(class_1799 p0) { return addition.method_8093(p0); } // testAddition

    @Override public class_1799 method_8110(class_7225.class_7874 p0) { return result; } // getResult
    @Override public class_1865<?> method_8119() { return SERIALIZER; } // getSerializer

    @Override public class_2371<class_1856> method_8117() { return class_2371.method_10212(class_1856.field_9017, template, base, addition); } // getIngredients

    /** The result item, with the base stack's component changes carried over. */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_1799 method_8116(class_9697 p0, class_7225.class_7874 p1) { // craft
        class_1799 out = new class_1799(result.method_7909(), result.method_7947());
        for (Map.Entry<class_9331<?>, Object> e : p0.comp_2678().getComponentChanges().entrySet()) {
            if (e.getValue() == null) out.method_57381((class_9331) e.getKey());
            else out.method_57379((class_9331) e.getKey(), e.getValue());
        }
        // Removals in the result's own component changes are skipped here, whereas the game
        // applies the result's changes in full, removals included.
        for (Map.Entry<class_9331<?>, Object> e : result.getComponentChanges().entrySet())
            if (e.getValue() != null) out.method_57379((class_9331) e.getKey(), e.getValue());
        return out;
    }
}
