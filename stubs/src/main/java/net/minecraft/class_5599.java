// Stand-in for the game class net.minecraft.client.render.entity.model.EntityModelLoader (intermediary class_5599): not the real Minecraft class.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5599 {
    /** The vanilla player layers this stand-in bakes. */
    public static final class_5601 PLAYER = new class_5601(class_2960.method_60656("player"), "main");
    public static final class_5601 PLAYER_SLIM = new class_5601(class_2960.method_60656("player_slim"), "main");

    private final Map<class_5601, class_5607> models = new LinkedHashMap<>();

    public class_5599() { reload(); }

    public void reload() {
        models.clear();
        models.put(PLAYER, class_5607.method_32110(class_591.method_32028(class_5605.NONE, false), 64, 64));
        models.put(PLAYER_SLIM, class_5607.method_32110(class_591.method_32028(class_5605.NONE, true), 64, 64));
        // Layers mods registered with Fabric's model-layer registry are built here too.
        net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry.providers()
                .forEach((layer, provider) -> models.put(layer, provider.createModelData()));
    }

    public class_630 method_32072(class_5601 layer) { // getModelPart
        class_5607 data = models.get(layer);
        if (data == null) throw new IllegalArgumentException("No model for layer " + layer);
        return data.createModel();
    }
}
