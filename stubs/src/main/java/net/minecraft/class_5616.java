// Stand-in for the game class net.minecraft.client.render.block.entity.BlockEntityRendererFactories (intermediary class_5616): not the real Minecraft class.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5616 {
    private static final Map<class_2591<?>, class_5614<?>> FACTORIES = new LinkedHashMap<>();
    private static Map<class_2591<?>, class_827<?>> renderers = Map.of();

    public static <T extends class_2586> void method_32144(class_2591<? extends T> type, class_5614<T> factory) { FACTORIES.put(type, factory); } // register

    /** Builds one renderer per registered block entity type (the game does this on resource reload). */
    public static void reload(class_5614.class_5615 context) {
        Map<class_2591<?>, class_827<?>> built = new LinkedHashMap<>();
        FACTORIES.forEach((type, factory) -> built.put(type, factory.create(context)));
        renderers = built;
    }

    @SuppressWarnings("unchecked")
    public static <T extends class_2586> class_827<T> rendererFor(T blockEntity) {
        return (class_827<T>) renderers.get(blockEntity.getType());
    }
}
