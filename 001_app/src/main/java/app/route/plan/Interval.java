package app.route.plan;

/**
 * A range [min, max] on a line at a fixed coordinate: a vertical interval runs along y at x = coordinate,
 * a horizontal one along x at y = coordinate.
 */
class Interval {
    private final double min;
    private final double max;
    private final double coordinate;
    private final boolean vertical;

    Interval(double min, double max, double coordinate, boolean vertical) {
        // The bounds are put in order, so new Interval(5, 2, ...) holds [2, 5].
        this.min = Math.min(min, max);
        this.max = Math.max(min, max);
        this.coordinate = coordinate;
        this.vertical = vertical;
    }

    // a single point of the line
    Interval(double position, double coordinate, boolean vertical) {
        this(position, position, coordinate, vertical);
    }

    double getMin() {
        return min;
    }

    double getMax() {
        return max;
    }

    double getCoordinate() {
        return coordinate;
    }

    boolean isVertical() {
        return vertical;
    }

    double getLength() {
        return max - min;
    }

    boolean intersects(Interval o) {
        // Closed ranges: [0, 2] and [2, 4] intersect at 2. Coordinate and orientation are not
        // compared.
        return min <= o.max && o.min <= max;
    }

    // the common range, at the coordinate of the second
    static Interval intersection(Interval a, Interval b) {
        // Without overlap the constructor swaps the bounds: [0, 1] and [3, 4] give [1, 3], so test
        // intersects first.
        return new Interval(Math.max(a.min, b.min), Math.min(a.max, b.max), b.coordinate, b.vertical);
    }

    boolean matches(Interval o) {
        return min == o.min && max == o.max && coordinate == o.coordinate && vertical == o.vertical;
    }

    // the gap between the ranges, 0 when they overlap
    double distanceTo(Interval o) {
        // Example: [0, 2] and [5, 6] are 3 apart; only the ranges count, not the coordinates.
        return Math.max(0, Math.max(o.min - max, min - o.max));
    }

    // Manhattan length of a path from the middle of this interval to the middle of the other
    double pathLengthTo(Interval o) {
        double[] a = centre();
        double[] b = o.centre();
        // Example: vertical [0, 4] at x 0 to horizontal [2, 6] at y 10 is |0 - 4| + |2 - 10| = 12.
        return Math.abs(a[0] - b[0]) + Math.abs(a[1] - b[1]);
    }

    private double[] centre() {
        double mid = (min + max) / 2;
        return vertical ? new double[]{coordinate, mid} : new double[]{mid, coordinate};
    }
}
