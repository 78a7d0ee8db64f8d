package A.M;

import javax.swing.JComponent;

/**
 * The editor a diagram is shown in: its graph (A_7) and its component (A_18).
 */
public class Nw {
    private final Mg graph;
    private final JComponent component;

    /**
     * Both are stored as given; vh reads the graph to reach the selection and its hierarchy.
     */
    public Nw(Mg graph, JComponent component) {
        this.graph = graph;
        this.component = component;
    }

    public Mg A_7() {
        return graph;
    }

    public JComponent A_18() {
        return component;
    }
}
