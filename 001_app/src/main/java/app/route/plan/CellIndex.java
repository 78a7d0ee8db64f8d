package app.route.plan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * The cells each terminal covers.
 */
class CellIndex {
    private final Map cells = new HashMap();

    Collection cellsOf(Terminal terminal) {
        Collection c = (Collection)cells.get(terminal);
        // An unknown terminal gets a fresh empty list that is not stored, so adding to it
        // registers nothing; use put.
        return c == null ? new ArrayList() : c;
    }

    void put(Terminal terminal, Cell cell) {
        Collection c = (Collection)cells.get(terminal);
        if (c == null) {
            cells.put(terminal, c = new ArrayList());
        }
        c.add(cell);
    }
}
