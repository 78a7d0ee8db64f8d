package app.diagram;

import app.graph.ModelNode;

import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

/**
 * The clipboard of a diagram: copied node boxes, pasted as new nodes around a location, into a
 * target group when one is given. Tells listeners when it becomes empty or not ("empty").
 */
class PasteHandler {
    private final NodeMover graph;
    private final ViewContext viewContext = new ViewContext();
    private final List<Rectangle2D> clipboard = new ArrayList<Rectangle2D>();
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    /**
     * Starts at 0, meaning no target group.
     */
    private byte groupPolicy;

    PasteHandler(NodeMover graph) {
        this.graph = graph;
    }

    NodeMover getGraph() {
        return graph;
    }

    static ViewContext viewContext(PasteHandler h) {
        return h.viewContext;
    }

    // 0: no target group, 1: the group hit at the location, 2: the group nearest to it
    byte getGroupPolicy() {
        return groupPolicy;
    }

    void setGroupPolicy(byte policy) {
        this.groupPolicy = policy;
    }

    boolean isEmpty() {
        return clipboard.isEmpty();
    }

    void addListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    // copies the boxes of the selected nodes
    void copy() {
        // Captured before clearing so listeners get the true old and new states;
        // PropertyChangeSupport fires nothing when both are equal.
        boolean wasEmpty = isEmpty();
        // Copying with nothing selected empties the clipboard.
        clipboard.clear();
        for (app.graph.NodeCursor c = graph.selectedNodes(); c.ok(); c.next()) {
            EditorState s = graph.getRealizer(c.node());
            clipboard.add(new Rectangle2D.Double(s.getX(), s.getY(), s.getWidth(), s.getHeight()));
        }
        support.firePropertyChange("empty", wasEmpty, isEmpty());
    }

    // new nodes with the copied boxes, moved so that the first is centred at (x, y)
    void paste(NodeMover target, ModelNode group, double x, double y) {
        if (clipboard.isEmpty()) {
            return;
        }
        Rectangle2D first = clipboard.get(0);
        // Box (10, 10, 20, 20) has centre (20, 20); pasting at (100, 100) moves every box by 80,
        // 80.
        double dx = x - first.getCenterX();
        double dy = y - first.getCenterY();
        for (Rectangle2D r : clipboard) {
            // Nodes go into the target graph, not this handler's graph; the boxes keep their
            // relative positions.
            ModelNode n = target.createNode(r.getX() + dx, r.getY() + dy, r.getWidth(), r.getHeight());
            if (group != null) {
                target.getHierarchy().setParent(n, group);
            }
        }
    }

    // the next paste goes 20 to the right and down
    app.geom.Point nextLocation(double x, double y) {
        return new app.geom.Point(x + 20, y + 20);
    }
}
