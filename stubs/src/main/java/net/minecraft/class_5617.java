// Stand-in for the game class net.minecraft.client.render.entity.EntityRendererFactory (intermediary class_5617): not the real Minecraft class.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    // net.minecraft.client.render.entity.EntityRendererFactory.Context
    public static class class_5618 {
        private final class_898 renderDispatcher;
        private final class_918 itemRenderer;
        private final class_5599 modelLoader;
        private final class_327 textRenderer;

        /**
         * The game's context also carries more, such as a resource manager and block renderer;
         * this stub holds only these four.
         */
        public class_5618(class_898 renderDispatcher, class_918 itemRenderer, class_5599 modelLoader, class_327 textRenderer) {
            this.renderDispatcher = renderDispatcher;
            this.itemRenderer = itemRenderer;
            this.modelLoader = modelLoader;
            this.textRenderer = textRenderer;
        }

        public class_898 getRenderDispatcher() { return renderDispatcher; }
        public class_918 getItemRenderer() { return itemRenderer; }
        public class_5599 method_32170() { return modelLoader; } // getModelLoader
        public class_327 getTextRenderer() { return textRenderer; }
        public class_630 getPart(class_5601 layer) { return modelLoader.method_32072(layer); }
    }
}
