// Stand-in for the game class net.minecraft.block.enums.NoteBlockInstrument (intermediary class_2766): not the real Minecraft class.
package net.minecraft;

public enum class_2766 implements class_3542 {
    HARP("harp"),
    field_12651("bass"); // BASS (inferred: the wooden rigging table)

    private final String name;

    class_2766(String name) { this.name = name; }

    @Override
    public String method_15434() { return name; } // asString
}
