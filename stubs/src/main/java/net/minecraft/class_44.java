// Stand-in for the game class net.minecraft.loot.provider.number.ConstantLootNumberProvider (intermediary class_44): not the real Minecraft class.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class class_44 implements class_5658 {
    private final float value;

    private class_44(float value) { this.value = value; }

    public static class_44 method_32448(float p0) { return new class_44(p0); } // create

    @Override public float nextFloat(class_5819 random) { return value; }

    /** Written inline as a bare number. */
    @Override public JsonElement toJson() { return new JsonPrimitive(value); }
}
