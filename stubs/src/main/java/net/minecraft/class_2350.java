// Stand-in for the game class net.minecraft.util.math.Direction (intermediary class_2350): not the real Minecraft class.
package net.minecraft;

import java.util.Iterator;
import java.util.List;

/** The six block faces. */
public enum class_2350 implements class_3542 {
    /**
     * Both this enum and its Axis keep these Java constant names and do not override toString, so
     * a direction prints as field_11033, SOUTH and so on and an axis as field_11048, Y or Z. The
     * game prints the lowercase name, such as down or x, and the message thrown by method_10170
     * changes with it.
     */
    field_11033("down", 0, -1, 0), // DOWN
    field_11036("up", 0, 1, 0), // UP
    field_11043("north", 0, 0, -1), // NORTH
    SOUTH("south", 0, 0, 1),
    WEST("west", -1, 0, 0),
    EAST("east", 1, 0, 0);

    public static final class_2350 DOWN = field_11033;
    public static final class_2350 UP = field_11036;
    public static final class_2350 NORTH = field_11043;

    private final String name;
    private final int dx, dy, dz;

    class_2350(String name, int dx, int dy, int dz) {
        this.name = name;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    public int method_10148() { return dx; } // getOffsetX
    public int getOffsetY() { return dy; }
    public int method_10165() { return dz; } // getOffsetZ

    public class_2350 method_10153() { // getOpposite
        switch (this) {
            case field_11033: return field_11036;
            case field_11036: return field_11033;
            case field_11043: return SOUTH;
            case SOUTH: return field_11043;
            case WEST: return EAST;
            default: return WEST;
        }
    }

    public class_2350.class_2351 method_10166() { // getAxis
        return dx != 0 ? class_2351.field_11048 : dy != 0 ? class_2351.Y : class_2351.Z;
    }

    /** North → east → south → west → north; up and down have no such turn. */
    public class_2350 method_10170() { // rotateYClockwise
        switch (this) {
            case field_11043: return EAST;
            case EAST: return SOUTH;
            case SOUTH: return WEST;
            case WEST: return field_11043;
            default: throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        }
    }

    public String getName() { return name; }
    @Override public String method_15434() { return name; } // asString

    public static class_2350 byName(String name) {
        for (class_2350 d : values()) if (d.name.equals(name)) return d;
        return null;
    }

    // net.minecraft.util.math.Direction.Axis
    public static enum class_2351 implements class_3542 {
        field_11048("x"), // X
        Y("y"),
        Z("z");

        public static final class_2351 X = field_11048;
        private final String name;

        class_2351(String name) { this.name = name; }

        @Override public String method_15434() { return name; } // asString
    }

    // net.minecraft.util.math.Direction.Type
    public static enum class_2353 implements java.lang.Iterable<class_2350> {
        field_11062(List.of(field_11043, EAST, SOUTH, WEST)); // HORIZONTAL

        public static final class_2353 HORIZONTAL = field_11062;
        private final List<class_2350> directions;

        class_2353(List<class_2350> directions) { this.directions = directions; }

        @Override public Iterator<class_2350> iterator() { return directions.iterator(); }
    }
}
