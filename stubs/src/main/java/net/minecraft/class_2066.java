// Stand-in for the game class net.minecraft.advancement.criterion.InventoryChangedCriterion (intermediary class_2066): not the real Minecraft class.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/** Fires when a player's inventory changes; its conditions name the items the inventory must hold. */
public class class_2066 extends class_4558<class_2066.class_2068> {
    public static final class_2960 ID = class_2960.method_60656("inventory_changed");
    /** Registered in the CRITERION registry as minecraft:inventory_changed when this class loads. */
    public static final class_2066 INSTANCE = register();

    @SuppressWarnings("unchecked")
    private static class_2066 register() {
        Object known = class_7923.field_47496.method_10223(ID);
        return known instanceof class_2066 c ? c : (class_2066) class_2378.method_10230(class_7923.field_47496, ID, new class_2066());
    }

    @Override public Codec<class_2068> method_54937() { return class_2068.CODEC; }

    /** The player's inventory now holds these stacks: criteria whose item predicates each match one of them pass. */
    public void trigger(class_3222 player, List<class_1799> inventory) {
        method_22510(player, c -> c.matches(inventory));
    }

    /** One item predicate: a tag ("#ns:path") or a list of item ids. */
    public record ItemMatch(Optional<class_6862<class_1792>> tag, List<class_1792> items) {
        /** "items": one id or "#tag" as a string, or a list of ids. */
        private static final Codec<List<String>> IDS = new Codec<>() {
            public <T> DataResult<T> encodeStart(com.mojang.serialization.DynamicOps<T> ops, List<String> ids) {
                return ids.size() == 1 ? Codec.STRING.encodeStart(ops, ids.get(0)) : Codec.STRING.listOf().encodeStart(ops, ids);
            }

            public <T> DataResult<List<String>> parse(com.mojang.serialization.DynamicOps<T> ops, T in) {
                DataResult<String> one = Codec.STRING.parse(ops, in);
                return one.isSuccess() ? one.map(List::of) : Codec.STRING.listOf().parse(ops, in);
            }
        };
        public static final Codec<ItemMatch> CODEC = RecordCodecBuilder.create(i -> i.group(
                IDS.fieldOf("items").forGetter(ItemMatch::ids)
        ).apply(i, ItemMatch::parse));

        static ItemMatch parse(List<String> ids) {
            if (ids.size() == 1 && ids.get(0).startsWith("#"))
                return new ItemMatch(Optional.of(class_6862.method_40092(class_7924.field_41197, class_2960.parse(ids.get(0).substring(1)))), List.of());
            class_1802.init(); // vanilla items register when their holder class loads
            List<class_1792> items = new ArrayList<>();
            for (String id : ids) {
                Object item = class_7923.field_41178.method_10223(class_2960.parse(id));
                if (item instanceof class_1792 it) items.add(it);
            }
            return new ItemMatch(Optional.empty(), items);
        }

        List<String> ids() {
            if (tag.isPresent()) return List.of("#" + tag.get().id());
            List<String> ids = new ArrayList<>();
            for (class_1792 item : items) ids.add(String.valueOf(class_7923.field_41178.method_10221(item)));
            return ids;
        }

        public boolean test(class_1799 stack) {
            if (stack.method_7960()) return false;
            class_1856 ingredient = tag.isPresent() ? class_1856.method_8106(tag.get()) : class_1856.method_8091(items.toArray(class_1935[]::new));
            return ingredient.test(stack);
        }
    }

    // net.minecraft.advancement.criterion.InventoryChangedCriterion.Conditions
    public static record class_2068(Optional<class_5258> comp_2029, List<ItemMatch> items) implements class_4558.class_8788 {
        public static final Codec<class_2068> CODEC = RecordCodecBuilder.create(i -> i.group(
                class_2048.field_47250.optionalFieldOf("player").forGetter(class_2068::comp_2029),
                ItemMatch.CODEC.listOf().optionalFieldOf("items", List.of()).forGetter(class_2068::items)
        ).apply(i, class_2068::new));

        public static class_175 method_8959(class_1935... p0) { // items
            List<ItemMatch> matches = new ArrayList<>();
            for (class_1935 item : p0) matches.add(new ItemMatch(Optional.empty(), List.of(item.method_8389())));
            return INSTANCE.method_53699(new class_2068(Optional.empty(), matches));
        }

        /** The inventory holds items matching the given tag. */
        public static class_175<class_2068> ofTag(class_6862<class_1792> tag) {
            return INSTANCE.method_53699(new class_2068(Optional.empty(), List.of(new ItemMatch(Optional.of(tag), List.of()))));
        }

        /** Every item predicate matches some stack of the inventory. */
        public boolean matches(List<class_1799> inventory) {
            for (ItemMatch m : items) {
                boolean found = false;
                for (class_1799 s : inventory) if (m.test(s)) { found = true; break; }
                if (!found) return false;
            }
            return true;
        }
    }
}
