// Stand-in for the game class net.minecraft.screen.NamedScreenHandlerFactory (intermediary class_3908): not the real Minecraft class.
package net.minecraft;

/** Makes a screen handler for a player opening it, and names its screen. */
public interface class_3908 {
    class_2561 method_5476(); // getDisplayName

    class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player);
}
