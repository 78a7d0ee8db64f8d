package app.route.plan;

import app.route.Direction;

/**
 * A step of a route into a cell, with the interval it enters through and the cost so far.
 */
public class Arc {
    /**
     * Only the cell is fixed at construction; every other field stays null, false or 0 until its
     * setter runs.
     */
    private final Cell cell;
    private Arc previous;
    private Direction direction;
    private Interval interval;
    private boolean bent;
    private Move move;
    /**
     * Cost of the route up to this arc; 0 until setCost runs, so an unpriced arc looks free.
     */
    private double cost;
    // set when the arc joins two routes of a plan
    boolean joined;

    Arc(Cell cell) {
        this.cell = cell;
    }

    Cell getCell() {
        return cell;
    }

    Arc getPrevious() {
        return previous;
    }

    void setPrevious(Arc previous) {
        this.previous = previous;
    }

    Direction getDirection() {
        return direction;
    }

    void setDirection(Direction direction) {
        this.direction = direction;
    }

    Interval getInterval() {
        return interval;
    }

    void setInterval(Interval interval) {
        this.interval = interval;
    }

    boolean isBent() {
        return bent;
    }

    void setBent(boolean bent) {
        this.bent = bent;
    }

    Move getMove() {
        return move;
    }

    void setMove(Move move) {
        this.move = move;
    }

    double getCost() {
        return cost;
    }

    void setCost(double cost) {
        this.cost = cost;
    }
}
