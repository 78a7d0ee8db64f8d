package app.diagram;

import app.model.ModelNode;

/**
 * A position across the sweep line and the node that owns the stretch from there to the next entry.
 */
class SweepEntry implements Comparable<SweepEntry> {
    final double pos;
    final ModelNode owner;
    final Object data;

    SweepEntry(double pos, ModelNode owner, Object data) {
        this.pos = pos;
        this.owner = owner;
        this.data = data;
    }

    /**
     * Orders by pos only, so entries at equal positions compare equal whatever their owner.
     */
    public int compareTo(SweepEntry o) {
        return Double.compare(pos, o.pos);
    }
}
