package app.diagram;

import app.graph.ListCell;

import java.util.ArrayList;
import java.util.List;

/**
 * The bends of an edge, in order from source to target.
 */
public class EdgeLayout {
    private final List<Bend> bends = new ArrayList<Bend>();

    /**
     * Appends at the end, so the new bend is the one nearest the target.
     */
    public Bend addBend(double x, double y) {
        Bend b = new Bend(x, y);
        bends.add(b);
        return b;
    }

    public int bendCount() {
        return bends.size();
    }

    public Bend getBend(int i) {
        return bends.get(i);
    }

    public void clear() {
        bends.clear();
    }

    // the first cell of a list over the bends, null without bends
    public ListCell firstCell() {
        ListCell first = null;
        // Built from the last bend back, so the first cell holds bend 0 and the list runs from
        // source to target.
        for (int i = bends.size() - 1; i >= 0; i--) {
            first = new ListCell(bends.get(i), first);
        }
        return first;
    }
}
