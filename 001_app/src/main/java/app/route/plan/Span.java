package app.route.plan;

/**
 * A stretch from start to end.
 */
class Span {
    private final double start;
    private final double end;

    Span(double start, double end) {
        this.start = start;
        this.end = end;
    }

    double getStart() {
        return start;
    }

    double getEnd() {
        return end;
    }

    double getLength() {
        // Start may lie past end; the length is absolute, so Span(5, 2) has length 3.
        return Math.abs(end - start);
    }
}
