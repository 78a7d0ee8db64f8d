package app.route.plan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The neighbouring cells of each cell.
 */
class NeighborCache {
    private final Map neighbors = new HashMap();

    List getNeighbors(Cell cell) {
        List l = (List)neighbors.get(cell);
        // A cell without neighbours gets a fresh empty list that is not stored.
        return l == null ? new ArrayList() : l;
    }

    // makes a and b neighbours of each other
    void connect(Cell a, Cell b) {
        // Both directions are added; connecting the same pair twice lists each neighbour twice.
        add(a, b);
        add(b, a);
    }

    private void add(Cell a, Cell b) {
        List l = (List)neighbors.get(a);
        if (l == null) {
            neighbors.put(a, l = new ArrayList());
        }
        l.add(b);
    }
}
