// Stand-in for the game class net.minecraft.entity.SpawnGroup (intermediary class_1311): not the real Minecraft class.
package net.minecraft;

public enum class_1311 {
    MONSTER("monster", 70, false),
    field_17715("misc", -1, true); // MISC

    private final String name;
    private final int capacity;
    private final boolean peaceful;

    class_1311(String name, int capacity, boolean peaceful) {
        this.name = name;
        this.capacity = capacity;
        this.peaceful = peaceful;
    }
}
