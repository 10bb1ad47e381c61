// Stand-in for the game class net.minecraft.client.render.block.entity.BlockEntityRendererFactory (intermediary class_5614): not the real Minecraft class.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> create(class_5615 context);

    // net.minecraft.client.render.block.entity.BlockEntityRendererFactory.Context
    public static class class_5615 {
        private final class_898 entityRenderDispatcher;
        private final class_918 itemRenderer;
        private final class_5599 modelLoader;
        private final class_327 textRenderer;

        /**
         * Unlike the game's context, this stub offers no getters for its fields.
         */
        public class_5615(class_898 entityRenderDispatcher, class_918 itemRenderer, class_5599 modelLoader, class_327 textRenderer) {
            this.entityRenderDispatcher = entityRenderDispatcher;
            this.itemRenderer = itemRenderer;
            this.modelLoader = modelLoader;
            this.textRenderer = textRenderer;
        }
    }
}
