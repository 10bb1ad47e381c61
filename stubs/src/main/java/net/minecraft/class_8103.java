// Stand-in for the game class net.minecraft.registry.tag.DamageTypeTags (intermediary class_8103): not the real Minecraft class.
package net.minecraft;

/** The vanilla damage type tags the mod uses. */
public class class_8103 {
    public static final class_6862<class_8110> field_42241 = of("bypasses_armor") // BYPASSES_ARMOR
            .add(class_2960.method_60656("fall")).add(class_2960.method_60656("fly_into_wall")).add(class_2960.method_60656("drown")).add(class_2960.method_60656("out_of_world"));
    public static final class_6862<class_8110> field_42250 = of("is_fall").add(class_2960.method_60656("fall")); // IS_FALL
    public static final class_6862<class_8110> field_45065 = of("no_knockback"); // NO_KNOCKBACK

    public static final class_6862<class_8110> BYPASSES_INVULNERABILITY = of("bypasses_invulnerability")
            .add(class_2960.method_60656("out_of_world")).add(class_2960.method_60656("generic_kill"));

    private static class_6862<class_8110> of(String name) { return class_6862.method_40092(class_7924.field_42534, class_2960.method_60656(name)); }
}
