// Stand-in for the game class net.minecraft.client.render.model.json.ModelTransformationMode (intermediary class_811): not the real Minecraft class.
package net.minecraft;

public enum class_811 implements class_3542 {
    NONE("none"),
    field_4320("thirdperson_lefthand"), // THIRD_PERSON_LEFT_HAND
    field_4323("thirdperson_righthand"), // THIRD_PERSON_RIGHT_HAND
    FIRST_PERSON_LEFT_HAND("firstperson_lefthand"),
    FIRST_PERSON_RIGHT_HAND("firstperson_righthand"),
    HEAD("head"),
    GUI("gui");

    private final String name;

    class_811(String name) { this.name = name; }

    @Override public String method_15434() { return name; } // asString
    public boolean method_29998() { return this == FIRST_PERSON_LEFT_HAND || this == FIRST_PERSON_RIGHT_HAND; } // isFirstPerson
}
