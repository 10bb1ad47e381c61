// Stand-in for the game class net.minecraft.client.model.ModelPartData (intermediary class_5610): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class class_5610 {
    private final List<class_5606.CuboidData> cuboids;
    private final class_5603 transform;
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    class_5610(List<class_5606.CuboidData> cuboids, class_5603 transform) { this.cuboids = cuboids; this.transform = transform; }

    public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) { // addChild
        class_5610 child = new class_5610(new ArrayList<>(builder.cuboids), transform);
        // The game carries an old same-named child's children over to the new child; this stub
        // drops them.
        children.put(name, child);
        return child;
    }

    public class_5610 method_32116(String name) { // getChild
        class_5610 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public class_630 createPart(int textureWidth, int textureHeight) {
        List<class_630.Cuboid> built = new ArrayList<>();
        for (class_5606.CuboidData c : cuboids) built.add(c.build(textureWidth, textureHeight));
        Map<String, class_630> parts = new LinkedHashMap<>();
        children.forEach((name, data) -> parts.put(name, data.createPart(textureWidth, textureHeight)));
        class_630 part = new class_630(built, parts);
        part.setDefaultTransform(transform);
        part.setTransform(transform);
        return part;
    }
}
