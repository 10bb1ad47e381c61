// Stand-in for the game class net.minecraft.client.render.item.ItemRenderer (intermediary class_918): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_918 {
    /** One item drawn this frame: which item, in which display context, where (after the pose) and the tints its tinted layers got. */
    public record RenderedItem(class_2960 item, class_811 mode, boolean leftHanded, float x, float y, float z, List<Integer> tints) {}

    /** Supplies an item layer's tint (Fabric's colour provider registry answers here); -1 means untinted. */
    public interface TintSource { int tint(class_1799 stack, int layer); }

    public static TintSource tints = (stack, layer) -> -1;

    private final List<RenderedItem> rendered = new ArrayList<>();
    private final Map<class_2960, class_1087> models = new HashMap<>();

    /** The item's model, assets/&lt;ns&gt;/models/item/&lt;id&gt;.json, read once. */
    public class_1087 getModel(class_1799 stack) {
        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        // Unlike the game, which also applies the model's overrides for the holder and world, this
        // stub caches one model per item id.
        return models.computeIfAbsent(id, k -> class_1087.load(k.withPrefixedPath("item/")));
    }

    public void renderItem(class_1309 entity, class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices,
                           class_4597 vertexConsumers, int light) {
        if (stack.method_7960()) return;
        method_23179(stack, mode, leftHanded, matrices, vertexConsumers, light, class_4608.field_21444, getModel(stack));
    }

    public void method_23179(class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices, class_4597 vertexConsumers, // renderItem
                             int light, int overlay, class_1087 model) {
        if (stack.method_7960()) return;
        // The game applies the model's transform for the display mode before this shift; here mode
        // and leftHanded are only recorded, never applied.
        matrices.method_22903();
        matrices.method_46416(-0.5F, -0.5F, -0.5F);
        Matrix4f pose = matrices.method_23760().method_23761();
        Vector3f centre = pose.transformPosition(0.5F, 0.5F, 0.5F, new Vector3f());
        List<Integer> asked = new ArrayList<>();
        for (class_1087.Layer layer : model.layers()) {
            int tint = layer.tintIndex() < 0 ? -1 : tints.tint(stack, layer.tintIndex());
            if (layer.tintIndex() >= 0) asked.add(tint);
            // Each layer is drawn as one flat double-sided quad, not as the model's baked quads.
            drawFlat(matrices, vertexConsumers.getBuffer(class_1921.getItem(layer.texture())), tint == -1 ? 0xFFFFFFFF : tint, light, overlay);
        }
        rendered.add(new RenderedItem(class_7923.field_41178.method_10221(stack.method_7909()), mode, leftHanded,
                centre.x, centre.y, centre.z, asked));
        matrices.method_22909();
    }

    /** One square face (both sides) across the unit block at z = 0.5. */
    public static void drawFlat(class_4587 matrices, class_4588 buffer, int color, int light, int overlay) {
        Matrix4f pose = matrices.method_23760().method_23761();
        Vector3f n = matrices.method_23760().method_23762().transform(new Vector3f(0, 0, 1));
        float[][] corners = {{0, 0, 0.5F}, {1, 0, 0.5F}, {1, 1, 0.5F}, {0, 1, 0.5F}};
        float[][] uv = {{0, 1}, {1, 1}, {1, 0}, {0, 0}};
        for (int side = 0; side < 2; side++) {
            for (int k = 0; k < 4; k++) {
                int i = side == 0 ? k : 3 - k;
                Vector3f p = pose.transformPosition(corners[i][0], corners[i][1], corners[i][2], new Vector3f());
                float s = side == 0 ? 1 : -1;
                buffer.method_23919(p.x, p.y, p.z, color, uv[i][0], uv[i][1], overlay, light, n.x * s, n.y * s, n.z * s);
            }
        }
    }

    public List<RenderedItem> renderedItems() { return Collections.unmodifiableList(rendered); }
    public void clearRendered() { rendered.clear(); }
}
