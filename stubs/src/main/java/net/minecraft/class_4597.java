// Stand-in for the game class net.minecraft.client.render.VertexConsumerProvider (intermediary class_4597): not the real Minecraft class.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** A provider that keeps the vertices written to each render layer, so a run can report what a frame drew. */
    class Recording implements class_4597 {
        private final Map<class_1921, class_4588.Recording> buffers = new LinkedHashMap<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) { return buffers.computeIfAbsent(layer, l -> new class_4588.Recording()); }

        public Map<class_1921, class_4588.Recording> buffers() { return Collections.unmodifiableMap(buffers); }

        public int vertexCount() {
            int n = 0;
            for (class_4588.Recording r : buffers.values()) n += r.count();
            return n;
        }

        public void clear() { buffers.clear(); }
    }
}
