// Stand-in for the game class net.minecraft.screen.ScreenHandlerType (intermediary class_3917): not the real Minecraft class.
package net.minecraft;

/** A kind of screen handler, registered in Registries.SCREEN_HANDLER; makes the client's copy of a handler. */
public class class_3917<T extends class_1703> {
    @FunctionalInterface
    public interface Factory<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }

    private final Factory<T> factory;
    private final class_7699 requiredFeatures;

    public class_3917(Factory<T> factory, class_7699 requiredFeatures) {
        this.factory = factory;
        this.requiredFeatures = requiredFeatures;
    }

    public T create(int syncId, class_1661 playerInventory) { return factory.create(syncId, playerInventory); }
}
