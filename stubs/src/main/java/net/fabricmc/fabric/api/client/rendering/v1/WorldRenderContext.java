// Stand-in for Fabric API's WorldRenderContext: not the real Fabric API. The game's world renderer builds one per
// frame with of(...).
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_9779;
import org.jetbrains.annotations.Nullable;

public interface WorldRenderContext {
    class_4587 matrixStack();

    class_9779 tickCounter();

    class_4184 camera();

    @Nullable class_4597 consumers();

    /** Stand-in only. */
    static WorldRenderContext of(class_4587 matrixStack, class_9779 tickCounter, class_4184 camera, @Nullable class_4597 consumers) {
        record Impl(class_4587 matrixStack, class_9779 tickCounter, class_4184 camera, class_4597 consumers) implements WorldRenderContext {}
        return new Impl(matrixStack, tickCounter, camera, consumers);
    }
}
