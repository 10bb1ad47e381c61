// Stand-in for the game class net.minecraft.util.TypedActionResult (intermediary class_1271): not the real Minecraft class.
package net.minecraft;

/** An action result with a value (the stack after an item use). */
public class class_1271<T> {
    private final class_1269 result;
    private final T value;

    public class_1271(class_1269 result, T value) {
        this.result = result;
        this.value = value;
    }

    public class_1269 method_5467() { return result; } // getResult
    public T method_5466() { return value; } // getValue

    public static <T> class_1271<T> method_22427(T value) { return new class_1271<>(class_1269.field_5812, value); } // success
    public static <T> class_1271<T> method_22428(T value) { return new class_1271<>(class_1269.CONSUME, value); } // consume
    public static <T> class_1271<T> method_22430(T value) { return new class_1271<>(class_1269.field_5811, value); } // pass
    public static <T> class_1271<T> fail(T value) { return new class_1271<>(class_1269.field_5814, value); }

    @Override public String toString() { return "TypedActionResult[" + result + ", " + value + "]"; }
}
