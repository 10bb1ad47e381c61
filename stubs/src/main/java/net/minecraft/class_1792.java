// Stand-in for the game class net.minecraft.item.Item (intermediary class_1792): not the real Minecraft class.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1792 implements class_1935 {
    /** Each block's item, filled as block items are made (Block.asItem reads it). */
    public static final Map<class_2248, class_1792> BLOCK_ITEMS = new java.util.HashMap<>();
    private final Map<class_9331<?>, Object> components; // default components of every stack of this item
    private String translationKey;

    public class_1792(class_1792.class_1793 settings) {
        this.components = Collections.unmodifiableMap(new LinkedHashMap<>(settings.build()));
    }

    @Override
    public class_1792 method_8389() { return this; } // asItem

    public Map<class_9331<?>, Object> getComponents() { return components; }

    public static class_1792 fromBlock(class_2248 block) { return BLOCK_ITEMS.getOrDefault(block, class_1802.AIR); }

    public String getTranslationKey() {
        if (translationKey == null) {
            class_2960 id = class_7923.field_41178.method_10221(this);
            translationKey = "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
        }
        return translationKey;
    }

    public class_2561 getName() { return class_2561.method_43471(getTranslationKey()); }
    public class_2561 getName(class_1799 stack) { return getName(); }

    public boolean method_31566(class_1799 p0, class_1799 p1, class_1735 p2, class_5536 p3, class_1657 p4, class_5630 p5) { return false; } // onClicked
    public boolean onStackClicked(class_1799 stack, class_1735 slot, class_5536 clickType, class_1657 player) { return false; }
    /**
     * Always passes, even for a stack with a food component, where the game's Item.use starts
     * eating it.
     */
    public class_1271<class_1799> method_7836(class_1937 p0, class_1657 p1, class_1268 p2) { return class_1271.method_22430(p1.method_5998(p2)); } // use
    public int method_7837() { return 0; } // getEnchantability
    public void method_7852(class_1937 p0, class_1309 p1, class_1799 p2, int p3) { } // usageTick
    public class_1839 method_7853(class_1799 p0) { return class_1839.field_8952; } // getUseAction
    public class_1799 method_7861(class_1799 p0, class_1937 p1, class_1309 p2) { return p0; } // finishUsing
    public void onStoppedUsing(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) { }
    public boolean method_7878(class_1799 p0, class_1799 p1) { return false; } // canRepair
    public int method_7881(class_1799 p0, class_1309 p1) { return 0; } // getMaxUseTime
    public class_1269 method_7884(class_1838 p0) { return class_1269.field_5811; } // useOnBlock

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? super.toString() : id.toString();
    }

    // net.minecraft.item.Item.Settings
    public static class class_1793 {
        private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

        public class_1792.class_1793 method_57348(class_9285 p0) { return method_57349(class_9334.ATTRIBUTE_MODIFIERS, p0); } // attributeModifiers
        public <T> class_1792.class_1793 method_57349(class_9331<T> p0, T p1) { components.put(p0, p1); return this; } // component
        public class_1792.class_1793 method_7889(int p0) { return method_57349(class_9334.MAX_STACK_SIZE, p0); } // maxCount
        public class_1792.class_1793 method_7894(class_1814 p0) { return method_57349(class_9334.RARITY, p0); } // rarity
        public class_1792.class_1793 method_7895(int p0) { // maxDamage
            method_57349(class_9334.MAX_DAMAGE, p0);
            method_57349(class_9334.MAX_STACK_SIZE, 1);
            return method_57349(class_9334.DAMAGE, 0);
        }

        Map<class_9331<?>, Object> build() {
            Map<class_9331<?>, Object> out = new LinkedHashMap<>();
            // Only the stack size default is added; in the game every item's settings also start
            // with rarity, lore, enchantments, repair cost and attribute modifier components.
            out.put(class_9334.MAX_STACK_SIZE, 64);
            out.putAll(components);
            return out;
        }
    }
}
