// Stand-in for the game class net.minecraft.network.listener.ServerPlayPacketListener (intermediary class_2792): not the real Minecraft class.
package net.minecraft;

public interface class_2792 {
    void method_12063(class_2828 packet); // onPlayerMove
}
