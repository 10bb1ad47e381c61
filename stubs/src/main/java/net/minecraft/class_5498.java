// Stand-in for the game class net.minecraft.client.option.Perspective (intermediary class_5498): not the real Minecraft class.
package net.minecraft;

public enum class_5498 {
    FIRST_PERSON(true, false),
    THIRD_PERSON_BACK(false, false),
    THIRD_PERSON_FRONT(false, true);

    private final boolean firstPerson;
    private final boolean frontView;

    class_5498(boolean firstPerson, boolean frontView) { this.firstPerson = firstPerson; this.frontView = frontView; }

    public boolean method_31034() { return firstPerson; } // isFirstPerson
    public boolean isFrontView() { return frontView; }
    public class_5498 next() { return values()[(ordinal() + 1) % values().length]; }
}
