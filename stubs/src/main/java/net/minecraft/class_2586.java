// Stand-in for the game class net.minecraft.block.entity.BlockEntity (intermediary class_2586): not the real Minecraft class.
package net.minecraft;

/** Extra data and behaviour kept at one block position, owned by the world it sits in. */
public abstract class class_2586 implements net.fabricmc.fabric.api.attachment.v1.AttachmentTarget {
    protected final class_2591<?> type;
    protected final class_2338 pos;
    protected class_1937 world;
    protected boolean removed;
    private class_2680 cachedState;
    private boolean dirty;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.pos = pos.method_10062();
        this.cachedState = state;
    }

    public void method_5431() { // markDirty
        dirty = true;
        if (world != null) world.onBlockEntityChanged(this);
    }

    public class_2591<?> getType() { return type; }
    public class_2338 getPos() { return pos; }
    public void setWorld(class_1937 world) { this.world = world; }
    public class_2680 getCachedState() { return cachedState; }
    public void setCachedState(class_2680 state) { this.cachedState = state; }
    public boolean isRemoved() { return removed; }
    public void markRemoved() { removed = true; }
    public void cancelRemoval() { removed = false; }

    @Override
    public String toString() { return getClass().getSimpleName() + "{" + pos + "}"; }
}
