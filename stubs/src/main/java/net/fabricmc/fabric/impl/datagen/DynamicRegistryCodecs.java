// Stand-in for Fabric API's datagen internals (not the real API): the codec of each dynamic registry.
package net.fabricmc.fabric.impl.datagen;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import net.minecraft.class_2378;
import net.minecraft.class_2975;
import net.minecraft.class_6796;
import net.minecraft.class_8110;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/** The game's own dynamic registries' codecs, then the ones mods added through DynamicRegistries. */
public final class DynamicRegistryCodecs {
    private DynamicRegistryCodecs() {}

    private static Map<class_5321<?>, Codec<?>> vanilla() {
        Map<class_5321<?>, Codec<?>> m = new LinkedHashMap<>();
        m.put(class_7924.field_41239, class_2975.CODEC);
        m.put(class_7924.field_41245, class_6796.CODEC);
        m.put(class_7924.field_42534, class_8110.CODEC);
        return m;
    }

    public static Codec<?> codecFor(class_5321<? extends class_2378<?>> registry) {
        for (DynamicRegistries.Entry<?> e : DynamicRegistries.entries()) if (e.key().equals(registry)) return e.codec();
        Codec<?> c = vanilla().get(registry);
        if (c == null) throw new IllegalStateException("No codec known for dynamic registry " + registry.method_29177());
        return c;
    }
}
