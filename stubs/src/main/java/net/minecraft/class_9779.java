// Stand-in for the game class net.minecraft.client.render.RenderTickCounter (intermediary class_9779): not the real Minecraft class.
package net.minecraft;

public interface class_9779 {
    float method_60637(boolean ignoreFreeze); // getTickDelta

    /** The client's counter: the fraction of the tick a frame is drawn at, set by the frame. */
    final class Dynamic implements class_9779 {
        private float tickDelta;
        private boolean paused;
        private float pausedDelta;

        public void beginFrame(float tickDelta, boolean paused) {
            if (paused && !this.paused) pausedDelta = this.tickDelta;
            this.paused = paused;
            this.tickDelta = Math.max(0.0F, Math.min(1.0F, tickDelta));
        }

        @Override public float method_60637(boolean ignoreFreeze) { return paused && !ignoreFreeze ? pausedDelta : tickDelta; }
    }
}
