package app.route;

/**
 * A compass direction of travel; y grows downwards, so SOUTH is down.
 */
public enum Direction {
    /**
     * The order is clockwise, and the turns rely on it.
     */
    NORTH, EAST, SOUTH, WEST;

    public boolean isVertical() {
        return this == NORTH || this == SOUTH;
    }

    public Direction turnLeft() {
        // Adding 3 steps back one place, e.g. NORTH turns left to WEST.
        return values()[(ordinal() + 3) % 4];
    }

    public Direction turnRight() {
        return values()[(ordinal() + 1) % 4];
    }

    public Direction opposite() {
        return values()[(ordinal() + 2) % 4];
    }
}
