// Stand-in for the game class net.minecraft.item.BlockItem (intermediary class_1747): not the real Minecraft class.
package net.minecraft;

/** An item that places its block when used on a block. */
public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        class_1792.BLOCK_ITEMS.put(block, this);
    }

    @Override
    public class_1269 method_7884(class_1838 context) { return place(new class_1750(context)); } // useOnBlock

    public class_1269 place(class_1750 context) {
        if (!context.canPlace()) return class_1269.field_5814;
        class_2680 state = block.method_9605(context);
        if (state == null || !state.method_26184(context.method_8045(), context.method_8037())) return class_1269.field_5814;
        class_1937 world = context.method_8045();
        if (!world.method_8652(context.method_8037(), state, 11)) return class_1269.field_5814;
        context.method_8041().method_57008(1, context.method_8036());
        return class_1269.field_5812;
    }

    @Override
    public String getTranslationKey() {
        class_2960 id = class_7923.field_41175.method_10221(block);
        return "block." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }
}
