// Stand-in for the game class net.minecraft.block.entity.BlockEntityType (intermediary class_2591): not the real Minecraft class.
package net.minecraft;

import java.util.Set;

/** Makes block entities of one kind for the blocks that carry them. */
public class class_2591<T extends class_2586> {
    private final class_2591.class_5559<? extends T> factory;
    private final Set<class_2248> blocks;

    public class_2591(class_2591.class_5559<? extends T> factory, Set<class_2248> blocks) {
        this.factory = factory;
        this.blocks = Set.copyOf(blocks);
    }

    @Override
    public String toString() {
        class_2960 id = null;
        try { id = class_7923.field_41181.method_10221(this); } catch (RuntimeException ignored) { }
        return "BlockEntityType{" + (id == null ? blocks : id) + "}";
    }

    // net.minecraft.block.entity.BlockEntityType.Builder
    public static class class_2592<T extends class_2586> {
        private final class_2591.class_5559<? extends T> factory;
        private final Set<class_2248> blocks;

        private class_2592(class_2591.class_5559<? extends T> factory, Set<class_2248> blocks) {
            this.factory = factory;
            this.blocks = blocks;
        }

        /** The data-fixer type is not used by the stand-in (there is no world upgrade); null is fine. */
        public class_2591<T> method_11034(com.mojang.datafixers.types.Type<?> type) { return new class_2591<>(factory, blocks); } // build

        public static <T extends class_2586> class_2591.class_2592<T> method_20528(class_2591.class_5559<? extends T> factory, class_2248... blocks) { // create
            return new class_2592<>(factory, Set.of(blocks));
        }
    }

    // net.minecraft.block.entity.BlockEntityType.BlockEntityFactory
    @FunctionalInterface
    public static interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }
}
