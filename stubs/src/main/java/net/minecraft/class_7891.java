// Stand-in for the game class net.minecraft.registry.Registerable (intermediary class_7891): not the real Minecraft class.
package net.minecraft;

/** What a registry bootstrap registers its entries into (datagen's dynamic registries). */
public interface class_7891<T> {
    <S> class_7871<S> method_46799(class_5321<? extends class_2378<? extends S>> registryRef); // getRegistryLookup
    class_6880.class_6883<T> method_46838(class_5321<T> key, T value); // register
}
