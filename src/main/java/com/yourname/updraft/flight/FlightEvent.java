/*
 * An immutable value for one flight event; the three factories fill the components they don't use
 * with CanopySlot.NONE, zeros and false.
 */
package com.yourname.updraft.flight;

/**
 * One-off flight events such as deployments, touchdowns and malfunctions.
 */
public record FlightEvent(Type type, CanopySlot slot, float sink, float horizontal, boolean flag) {

    public enum Type {
        FREEFALL,
        DEPLOY,
        CUTAWAY,
        SPREAD,
        FOLD,
        GLIDER_LAUNCH,
        PARAGLIDER_LAUNCH,
        LANDED,
        IMPACT,
        WATER,
        SNAGGED,
        END,
        MALFUNCTION,
        COLLAPSE,
        DRAGGED;

        private static final Type[] VALUES = values();

        public static Type byId(int id) {
            // Ids are Type ordinals, so reordering the constants changes the ids; any id out of
            // range reads as END.
            return id >= 0 && id < VALUES.length ? VALUES[id] : END;
        }
    }

    public static FlightEvent of(Type type) {
        return new FlightEvent(type, CanopySlot.NONE, 0, 0, false);
    }

    public static FlightEvent deploy(CanopySlot slot, boolean autoDeploy) {
        // For DEPLOY, flag records whether the deployment was automatic.
        return new FlightEvent(Type.DEPLOY, slot, 0, 0, autoDeploy);
    }

    public static FlightEvent touchdown(Type type, double sink, double horizontal, boolean plf) {
        // Speeds are narrowed to float, and flag carries the plf value.
        return new FlightEvent(type, CanopySlot.NONE, (float) sink, (float) horizontal, plf);
    }
}
