package com.yourname.updraft.flight;

/**
 * Per-player pilot input: held movement keys, one-shot pressed edges, and the look direction.
 */
public final class PilotIntent {
    public boolean forward, back, left, right;
    public boolean jump, sneak;

    /** One-shot edges, cleared by {@link #clearEdges()}. */
    public boolean jumpPressed, sneakPressed;

    /** The "deploy" button, a one-shot edge like the ones above. */
    public boolean deployPressed;

    /** The "cut away" button, held. Kept apart from {@link #sneakPressed} so it has its own key. */
    public boolean cutawayHeld;

    /** Yaw the player is looking along. */
    public float lookYaw;
    /** Pitch the player is looking along. */
    public float lookPitch;

    /** Clear the one-shot edges. */
    public void clearEdges() {
        // Only the one-shot edges; held keys and cutawayHeld persist until clear().
        jumpPressed = false;
        sneakPressed = false;
        deployPressed = false;
    }

    /**
     * Resets every held key and every edge, including cutawayHeld, but leaves lookYaw and
     * lookPitch as they were.
     */
    public void clear() {
        forward = back = left = right = false;
        jump = sneak = false;
        cutawayHeld = false;
        clearEdges();
    }

    /** -1 steering left, +1 steering right, 0 for neither or both. */
    public int steer() { return (right ? 1 : 0) - (left ? 1 : 0); }
}
