package app.route.plan;

/**
 * A piece of a route that lies in one cell.
 */
class Segment {
    /**
     * A segment is tied to one cell for its whole life; the field is final.
     */
    private final Cell cell;

    Segment(Cell cell) {
        this.cell = cell;
    }

    Cell getCell() {
        return cell;
    }
}
