package app.diagram;

import app.model.ModelNode;

/**
 * Where a node's extent starts or ends along the sweep direction, with its spread across it;
 * events sort by their coordinate, ends before starts at the same coordinate.
 */
class SweepEvent implements Comparable<SweepEvent> {
    final double coord;
    final ModelNode node;
    final boolean start;
    final double from;
    final double to;

    SweepEvent(double coord, ModelNode node, boolean start, double from, double to) {
        this.coord = coord;
        this.node = node;
        this.start = start;
        this.from = from;
        this.to = to;
    }

    public int compareTo(SweepEvent o) {
        int c = Double.compare(coord, o.coord);
        // Boolean.compare puts false first, so at the same coordinate ends (start false) sort
        // before starts; two ends or two starts compare equal.
        return c != 0 ? c : Boolean.compare(start, o.start);
    }
}
