// Stand-in for the game class net.minecraft.sound.SoundEvents (intermediary class_3417): not the real Minecraft class.
package net.minecraft;

/** The vanilla sound events the mod uses. */
public class class_3417 {
    public static final class_6880.class_6883<class_3414> field_14581 = registerReference("item.armor.equip_generic"); // ITEM_ARMOR_EQUIP_GENERIC
    public static final class_3414 field_15226 = register("block.wool.place"); // BLOCK_WOOL_PLACE
    public static final class_3414 field_34376 = register("item.bundle.insert"); // ITEM_BUNDLE_INSERT
    public static final class_6880.class_6883<class_3414> field_49044 = registerReference("entity.wind_charge.wind_burst"); // ENTITY_WIND_CHARGE_WIND_BURST

    private static class_3414 register(String name) {
        class_2960 id = class_2960.method_60656(name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    private static class_6880.class_6883<class_3414> registerReference(String name) {
        class_2960 id = class_2960.method_60656(name);
        return class_2378.method_47985(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
