package app.route.plan;

import app.route.Direction;

/**
 * A move through one cell from an entry interval to an exit interval. It bends once when the
 * direction turns and twice when it reverses; its bends are numbered from the given offset on.
 */
class Move {
    private final Object owner;
    private final Cell cell;
    private final Interval fromInterval;
    private final Interval toInterval;
    private final Direction fromDirection;
    private final Direction toDirection;
    private final int offset;

    // owner: the net or the plan the move belongs to
    Move(Object owner, Cell cell, Interval fromInterval, Interval toInterval, Direction fromDirection,
         Direction toDirection, int offset) {
        this.owner = owner;
        this.cell = cell;
        this.fromInterval = fromInterval;
        this.toInterval = toInterval;
        this.fromDirection = fromDirection;
        this.toDirection = toDirection;
        this.offset = offset;
    }

    int getBendCount() {
        // With no entry direction, or when going straight on, the move has no bends.
        if (fromDirection == null || fromDirection == toDirection) {
            return 0;
        }
        // Reversing, for example NORTH then SOUTH, takes two turns; any other change of direction
        // takes one.
        return fromDirection.opposite() == toDirection ? 2 : 1;
    }

    int getOffset() {
        return offset;
    }

    int getEndOffset() {
        // The next move's bends are numbered from here: offset 3 with a reversal gives 5.
        return offset + getBendCount();
    }

    Cell getCell() {
        return cell;
    }

    Interval getFromInterval() {
        return fromInterval;
    }

    Interval getToInterval() {
        return toInterval;
    }

    Direction getFromDirection() {
        return fromDirection;
    }

    Direction getToDirection() {
        return toDirection;
    }
}
