package app.layout;

/**
 * One end of an interval [start, end]: the start or the end.
 */
class Endpoint {
    private final double start;
    private final double end;
    private final boolean isStart;

    /**
     * Both ends are kept, so either endpoint gives back the whole interval.
     */
    Endpoint(double start, double end, boolean isStart) {
        this.start = start;
        this.end = end;
        this.isStart = isStart;
    }

    static boolean isStart(Endpoint e) {
        return e.isStart;
    }

    double getStart() {
        return start;
    }

    double getEnd() {
        return end;
    }
}
