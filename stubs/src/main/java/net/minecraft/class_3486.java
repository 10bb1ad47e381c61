// Stand-in for the game class net.minecraft.registry.tag.FluidTags (intermediary class_3486): not the real Minecraft class.
package net.minecraft;

/** The vanilla fluid tags, with their vanilla members (fluid ids). */
public class class_3486 {
    public static final class_6862<class_3611> field_15517 = of("water", "water", "flowing_water"); // WATER
    public static final class_6862<class_3611> field_15518 = of("lava", "lava", "flowing_lava"); // LAVA

    private static class_6862<class_3611> of(String name, String... members) {
        class_6862<class_3611> tag = class_6862.method_40092(class_7924.FLUID, class_2960.method_60656(name));
        for (String m : members) tag.add(class_2960.method_60656(m));
        return tag;
    }
}
