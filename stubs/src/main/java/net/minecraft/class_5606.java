// Stand-in for the game class net.minecraft.client.model.ModelPartBuilder (intermediary class_5606): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5606 {
    /** One box as declared: texture offset, corner, size, growth and mirroring. */
    record CuboidData(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation, boolean mirror) {
        class_630.Cuboid build(int textureWidth, int textureHeight) {
            return new class_630.Cuboid(u, v, x, y, z, sizeX, sizeY, sizeZ, dilation.radiusX, dilation.radiusY, dilation.radiusZ,
                    mirror, textureWidth, textureHeight);
        }
    }

    final List<CuboidData> cuboids = new ArrayList<>();
    private int textureX, textureY;
    private boolean mirror;

    public static class_5606 method_32108() { return new class_5606(); } // create

    public class_5606 method_32101(int u, int v) { textureX = u; textureY = v; return this; } // uv
    public class_5606 method_32096() { return mirrored(true); } // mirrored
    public class_5606 mirrored(boolean mirror) { this.mirror = mirror; return this; }

    public class_5606 method_32097(float x, float y, float z, float sizeX, float sizeY, float sizeZ) { // cuboid
        return cuboid(x, y, z, sizeX, sizeY, sizeZ, class_5605.NONE);
    }

    public class_5606 cuboid(float x, float y, float z, float sizeX, float sizeY, float sizeZ, class_5605 dilation) {
        cuboids.add(new CuboidData(textureX, textureY, x, y, z, sizeX, sizeY, sizeZ, dilation, mirror));
        return this;
    }
}
