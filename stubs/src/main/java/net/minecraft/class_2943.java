// Stand-in for the game class net.minecraft.entity.data.TrackedDataHandlerRegistry (intermediary class_2943): not the real Minecraft class.
package net.minecraft;

public class class_2943 {
    public static final class_2941<Byte> BYTE = class_2941.immutable();
    public static final class_2941<Integer> field_13327 = class_2941.immutable(); // INTEGER
    public static final class_2941<Float> field_13320 = class_2941.immutable(); // FLOAT
    public static final class_2941<Boolean> field_13323 = class_2941.immutable(); // BOOLEAN
    public static final class_2941<class_4050> ENTITY_POSE = class_2941.immutable();
    public static final class_2941<class_1799> ITEM_STACK = class_1799::method_7972;
}
