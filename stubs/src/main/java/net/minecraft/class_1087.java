// Stand-in for the game class net.minecraft.client.render.model.BakedModel (intermediary class_1087): not the real Minecraft class.
package net.minecraft;

public interface class_1087 {
    /** The sprite the model's faces are drawn with. */
    class_2960 texture();

    /** A flat item model: one square face showing the item's sprite. */
    record Flat(class_2960 texture) implements class_1087 {}
}
