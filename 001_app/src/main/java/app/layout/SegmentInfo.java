package app.layout;

/**
 * A segment on an axis: its coordinate (axis), direction (1, 2, 4 or 8) and extent.
 */
class SegmentInfo {
    private final double axis;
    private final int direction;
    private final double start;
    private final double end;

    /**
     * axis is the fixed coordinate, and start and end run along the segment.
     */
    SegmentInfo(double axis, int direction, double start, double end) {
        this.axis = axis;
        this.direction = direction;
        this.start = start;
        this.end = end;
    }

    double getAxis() {
        return axis;
    }

    /**
     * The constructor takes any int; the values 1, 2, 4 or 8 are not checked.
     */
    int getDirection() {
        return direction;
    }

    double getStart() {
        return start;
    }

    double getEnd() {
        return end;
    }
}
