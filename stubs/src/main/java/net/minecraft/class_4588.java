// Stand-in for the game class net.minecraft.client.render.VertexConsumer (intermediary class_4588): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public interface class_4588 {
    void method_23919(float x, float y, float z, int color, float u, float v, int overlay, int light, float normalX, float normalY, float normalZ); // vertex

    /** One vertex as it was written: position, ARGB colour, texture, overlay, light and normal. */
    record Vertex(float x, float y, float z, int color, float u, float v, int overlay, int light, float normalX, float normalY, float normalZ) {}

    /** A consumer that keeps every vertex it is given (the stand-in has no GPU to send them to). */
    class Recording implements class_4588 {
        private final List<Vertex> vertices = new ArrayList<>();

        @Override
        public void method_23919(float x, float y, float z, int color, float u, float v, int overlay, int light, float nx, float ny, float nz) {
            vertices.add(new Vertex(x, y, z, color, u, v, overlay, light, nx, ny, nz));
        }

        public List<Vertex> vertices() { return vertices; }
        public int count() { return vertices.size(); }
    }
}
