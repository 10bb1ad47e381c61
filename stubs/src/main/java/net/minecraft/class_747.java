// Stand-in for the game class net.minecraft.screen.SimpleNamedScreenHandlerFactory (intermediary class_747): not the real Minecraft class.
package net.minecraft;

/** A screen handler factory given as a function plus a fixed title. */
public class class_747 implements class_3908 {
    @FunctionalInterface
    public interface Factory {
        class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player);
    }

    private final Factory factory;
    private final class_2561 name;

    public class_747(Factory factory, class_2561 name) {
        this.factory = factory;
        this.name = name;
    }

    @Override public class_2561 method_5476() { return name; } // getDisplayName

    @Override
    public class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player) {
        return factory.createMenu(syncId, playerInventory, player);
    }
}
