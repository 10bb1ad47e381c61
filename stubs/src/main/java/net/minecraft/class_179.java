// Stand-in for the game class net.minecraft.advancement.criterion.Criterion (intermediary class_179): not the real Minecraft class.
package net.minecraft;

/** A trigger type, registered in the CRITERION registry; its conditions are read and written with its codec. */
public interface class_179<T extends class_184> {
    default class_175<T> method_53699(T p0) { return new class_175<>(this, p0); } // create
    com.mojang.serialization.Codec<T> method_54937(); // getConditionsCodec
}
