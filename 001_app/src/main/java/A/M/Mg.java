package A.M;

import A.p.P;
import A.p.e;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A diagram graph: nodes with view objects (A_49) and a selection; W() redraws its views.
 */
public class Mg extends A.p.m {
    /**
     * The set keeps insertion order, so N_18 lists items in the order they were first selected.
     * Selecting an item twice keeps one entry.
     */
    private final Set<Object> selected = new LinkedHashSet<Object>();
    private final Map<P, DH> views = new HashMap<P, DH>();
    private int redraws;

    public boolean N_20(Object item) {
        return selected.contains(item);
    }

    public void setSelected(Object item, boolean on) {
        if (on) {
            selected.add(item);
        } else {
            selected.remove(item);
        }
    }

    // the selected items
    public e N_18() {
        // The cursor walks a snapshot, so later selection changes do not reach a cursor already
        // returned.
        return new e(new ArrayList<Object>(selected));
    }

    // unselects everything
    public void p_6() {
        selected.clear();
    }

    public DH A_49(P node) {
        // Each node gets its own view object on first request, so this never returns null.
        DH v = views.get(node);
        if (v == null) {
            views.put(node, v = new DH());
        }
        return v;
    }

    public void setView(P node, DH view) {
        views.put(node, view);
    }

    public void W() {
        // This only counts the calls, which getRedrawCount reports.
        redraws++;
    }

    public int getRedrawCount() {
        return redraws;
    }
}
