// Stand-in for the game class net.minecraft.advancement.AdvancementFrame (intermediary class_189): not the real Minecraft class.
package net.minecraft;

public enum class_189 implements class_3542 {
    field_1254("task"), field_1250("challenge"), field_1249("goal"); // TASK, CHALLENGE, GOAL

    private final String name;

    class_189(String name) { this.name = name; }

    @Override public String method_15434() { return name; } // asString

    public static class_189 byName(String name) {
        for (class_189 f : values()) if (f.name.equals(name)) return f;
        throw new IllegalArgumentException("Unknown advancement frame " + name);
    }
}
