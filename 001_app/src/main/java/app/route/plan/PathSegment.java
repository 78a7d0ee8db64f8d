package app.route.plan;

import app.route.Direction;

/**
 * A straight piece of a found path inside one cell: its span along the direction of travel and its
 * position across it.
 */
class PathSegment {
    private final Cell cell;
    private final Direction direction;
    private final Span span;
    /**
     * The cross coordinate: for an eastward segment the span runs along x and position is its y.
     */
    private final double position;

    PathSegment(Cell cell, Direction direction, Span span, double position) {
        this.cell = cell;
        this.direction = direction;
        this.span = span;
        this.position = position;
    }

    Cell getCell() {
        return cell;
    }

    Direction getDirection() {
        return direction;
    }

    Span getSpan() {
        return span;
    }

    double getPosition() {
        return position;
    }
}
