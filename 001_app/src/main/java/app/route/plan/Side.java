package app.route.plan;

import app.route.Direction;

/**
 * A side of a cell.
 */
enum Side {
    TOP, RIGHT, BOTTOM, LEFT;

    // the side a path enters through when it travels in the direction (travelling east enters on the left)
    static Side entry(Direction d) {
        // Entry is the exit of the reverse direction: EAST reverses to WEST, whose exit is LEFT.
        return exit(d.opposite());
    }

    // the side a path leaves through when it travels in the direction
    static Side exit(Direction d) {
        switch (d) {
            case NORTH: return TOP;
            case EAST: return RIGHT;
            case SOUTH: return BOTTOM;
            default: return LEFT;
        }
    }
}
