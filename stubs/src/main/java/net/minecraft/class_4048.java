// Stand-in for the game class net.minecraft.entity.EntityDimensions (intermediary class_4048): not the real Minecraft class.
package net.minecraft;

/** Width, height and eye height of an entity; fixed dimensions ignore scaling. */
public record class_4048(float width, float height, float eyeHeight, boolean fixed) {
    public static class_4048 changing(float width, float height) { return new class_4048(width, height, height * 0.85F, false); }

    public static class_4048 fixed(float width, float height) { return new class_4048(width, height, height * 0.85F, true); }

    public class_4048 withEyeHeight(float eyeHeight) { return new class_4048(width, height, eyeHeight, fixed); }

    public class_238 method_30757(class_243 pos) { // getBoxAt
        return getBoxAt(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public class_238 getBoxAt(double x, double y, double z) {
        double h = width / 2.0;
        return new class_238(x - h, y, z - h, x + h, y + height, z + h);
    }
}
