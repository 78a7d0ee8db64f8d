package app.route.plan;

import app.route.Direction;

/**
 * The routing grid's geometry rules.
 */
class Grid {
    // the direction from the cell of an arc to a neighbouring cell, null when they overlap
    static Direction directionTo(Arc from, Cell to) {
        Cell c = from.getCell();
        // Touching sides count, so a cell starting exactly at maxX is EAST; a diagonal neighbour
        // reports EAST or WEST first.
        if (to.getMinX() >= c.getMaxX()) {
            return Direction.EAST;
        }
        if (to.getMaxX() <= c.getMinX()) {
            return Direction.WEST;
        }
        if (to.getMinY() >= c.getMaxY()) {
            return Direction.SOUTH;
        }
        if (to.getMaxY() <= c.getMinY()) {
            return Direction.NORTH;
        }
        return null;
    }
}
