// Stand-in for the game class net.minecraft.world.WorldAccess (intermediary class_1936): not the real Minecraft class.
package net.minecraft;

public interface class_1936 extends class_4538, class_1945, class_1924 {
    void method_43275(class_1297 entity, class_6880<class_5712> event, class_243 pos); // emitGameEvent

    /** A sound at the block's centre, heard by everyone but {@code except}. */
    void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch); // playSound

    class_1266 method_8404(class_2338 pos); // getLocalDifficulty

    void method_8406(class_2394 effect, double x, double y, double z, double velocityX, double velocityY, double velocityZ); // addParticle

    class_5819 method_8409(); // getRandom

    net.minecraft.server.MinecraftServer method_8503(); // getServer
}
