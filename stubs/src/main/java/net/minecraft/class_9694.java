// Stand-in for the game class net.minecraft.recipe.input.CraftingRecipeInput (intermediary class_9694): not the real Minecraft class.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** A crafting grid's stacks, row by row, trimmed to the smallest rectangle holding every non-empty stack. */
public class class_9694 implements class_9695 {
    public static final class_9694 EMPTY = new class_9694(0, 0, List.of());
    private final int width;
    private final int height;
    private final List<class_1799> stacks;
    private final int stackCount;

    private class_9694(int width, int height, List<class_1799> stacks) {
        this.width = width;
        this.height = height;
        this.stacks = stacks;
        int n = 0;
        for (class_1799 s : stacks) if (!s.method_7960()) n++;
        this.stackCount = n;
    }

    /** The grid of the given size (stacks row by row), trimmed of empty rows and columns at its edges. */
    public static class_9694 create(int width, int height, List<class_1799> stacks) {
        int minX = width, minY = height, maxX = -1, maxY = -1;
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                if (!stacks.get(x + y * width).method_7960()) {
                    minX = Math.min(minX, x); maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y); maxY = Math.max(maxY, y);
                }
        if (maxX < 0) return EMPTY;
        int w = maxX - minX + 1, h = maxY - minY + 1;
        List<class_1799> out = new ArrayList<>(w * h);
        for (int y = minY; y <= maxY; y++)
            for (int x = minX; x <= maxX; x++) out.add(stacks.get(x + y * width));
        return new class_9694(w, h, List.copyOf(out));
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public List<class_1799> getStacks() { return stacks; }
    public int getStackCount() { return stackCount; }
    public class_1799 getStack(int x, int y) { return stacks.get(x + y * width); }

    @Override public int method_59983() { return stacks.size(); } // getSize
    @Override public class_1799 method_59984(int p0) { return stacks.get(p0); } // getStackInSlot
}
