package app.diagram;

import app.graph.Edge;
import app.graph.Graph;
import app.graph.ModelNode;
import app.graph.NodeCursor;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The diagram graph: a graph whose nodes can be selected and moved, with the views that show it,
 * an update bracket and a saved mark.
 */
public class NodeMover extends Graph {
    /**
     * Keeps insertion order, so a snapshot and its restore replay the same order.
     */
    private final Set<Object> selected = new LinkedHashSet<Object>();
    private final List<GraphView> views = new ArrayList<GraphView>();
    private int updateDepth;
    private int refreshCount;
    private final Map<Object, EditorState> nodeStates = new HashMap<Object, EditorState>();
    /**
     * Holds realizers only for edges that are not DiagramEdges.
     */
    private final Map<Object, EdgeRealizer> edgeRealizers = new HashMap<Object, EdgeRealizer>();
    private URL url;
    private boolean modified;

    private EditorContext editorContext;
    private final NodeTree hierarchy = new NodeTree();

    // the group hierarchy
    public NodeTree getHierarchy() {
        return hierarchy;
    }

    public NodeCursor nodeCursor() {
        return nodes();
    }

    public void selectEdges(app.graph.EdgeCursor edges, boolean selected) {
        for (; edges.ok(); edges.next()) {
            setSelected(edges.edge(), selected);
        }
    }

    public void setEditorContext(EditorContext context) {
        this.editorContext = context;
    }

    public EditorContext getEditorContext() {
        return editorContext;
    }

    private DiagramView currentView;

    public DiagramView getCurrentView() {
        return currentView;
    }

    public void setCurrentView(DiagramView view) {
        this.currentView = view;
    }

    // a snapshot of the selection
    public Object getSavedState() {
        // A copy, so later selection changes leave it unchanged; restoreState expects a collection
        // like this one.
        return new java.util.ArrayList<Object>(selected);
    }

    public void restoreState(Object state) {
        // Clears first, so items missing from the state end up unselected; restoring does not mark
        // the graph modified.
        unselectAll();
        for (Object item : (java.util.Collection<?>)state) {
            select(item, true);
        }
    }

    public boolean isSelected(Object item) {
        return selected.contains(item);
    }

    public void setSelected(Object item, boolean selected) {
        select(item, selected);
        // Only this public path marks the graph modified; restoreState and unselectAll do not.
        modified = true;
    }

    // the realizers of selected nodes and edges paint them highlighted
    private void select(Object item, boolean on) {
        if (on) {
            selected.add(item);
        } else {
            selected.remove(item);
        }
        if (item instanceof ModelNode) {
            // The item needs a realizer; createNode gives every new node one.
            getRealizer((ModelNode)item).setSelected(on);
        } else if (item instanceof Edge) {
            getRealizer((Edge)item).setSelected(on);
        }
    }

    public NodeCursor selectedNodes() {
        List<ModelNode> l = new ArrayList<ModelNode>();
        for (Object o : selected) {
            if (o instanceof ModelNode) {
                l.add((ModelNode)o);
            }
        }
        return new NodeCursor(l);
    }

    public void unselectAll() {
        // Iterates over a copy, because select removes items from the set.
        for (Object item : new ArrayList<Object>(selected)) {
            select(item, false);
        }
    }

    public void beginUpdate() {
        updateDepth++;
    }

    // the views are redrawn when the outermost update ends
    public void endUpdate() {
        // Each call must pair with a beginUpdate; nested brackets redraw once, when the outer one
        // ends.
        if (--updateDepth == 0) {
            updateViews();
        }
    }

    // a change bracket: views are redrawn when the outermost change ends
    public void beginChange() {
        beginUpdate();
    }

    public void endChange() {
        endUpdate();
    }

    public void addView(GraphView view) {
        views.add(view);
    }

    public void updateViews() {
        for (GraphView v : views) {
            v.updateView();
        }
    }

    public void refresh() {
        // Counted apart from the update brackets; the views redraw at once, even inside a bracket.
        refreshCount++;
        updateViews();
    }

    public void update() {
        refresh();
    }

    public int getRefreshCount() {
        return refreshCount;
    }

    public URL getUrl() {
        return url;
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    public boolean isModified() {
        return modified;
    }

    public void markSaved() {
        modified = false;
    }

    // a new node with a default state
    public ModelNode createNode() {
        modified = true;
        // The default state is set right after creation, so callers always get a node that has a
        // state.
        ModelNode n = super.createNode();
        setRealizer(n, new EditorState());
        return n;
    }

    public ModelNode createNode(double x, double y, double w, double h) {
        ModelNode n = createNode();
        // Relies on createNode having set the state.
        getRealizer(n).setFrame(x, y, w, h);
        return n;
    }

    // a new diagram edge with a polyline realizer
    public Edge createEdge(app.graph.Node source, app.graph.Node target) {
        modified = true;
        // The realizer travels inside the DiagramEdge; getRealizer reads it from there, not from
        // the map.
        return new DiagramEdge(this, source, null, target, null, 0, 0, new PolyLineEdgeRealizer());
    }

    public EditorState getRealizer(app.model.ModelNode node) {
        return nodeStates.get(node);
    }

    public EditorState getNodeState(ModelNode node) {
        return getRealizer(node);
    }

    public void setRealizer(ModelNode node, EditorState state) {
        // The state learns its node before it is stored; this replaces any earlier state of the
        // node.
        state.setNode(node);
        nodeStates.put(node, state);
    }

    public EdgeRealizer getRealizer(app.model.Edge edge) {
        if (edge instanceof DiagramEdge) {
            return ((DiagramEdge)edge).realizer;
        }
        return edgeRealizers.get(edge);
    }

    private final Map<Object, EdgeView> edgeViews = new HashMap<Object, EdgeView>();

    public EdgeView getEdgeView(Edge edge) {
        EdgeView v = edgeViews.get(edge);
        // Made on first request and then cached per edge.
        if (v == null) {
            edgeViews.put(edge, v = new EdgeView(getRealizer(edge)));
        }
        return v;
    }

    // the box around all nodes, rounded out
    public java.awt.Rectangle getVisibleBounds() {
        // The negative size marks the box as empty to start with; with no nodes, that empty box is
        // what gets rounded.
        java.awt.geom.Rectangle2D r = new java.awt.geom.Rectangle2D.Double(0, 0, -1, -1);
        for (NodeCursor c = nodes(); c.ok(); c.next()) {
            getRealizer(c.node()).unionBounds(r);
        }
        return r.getBounds();
    }

    // moves the node to the box of the given state
    public void move(ModelNode node, EditorState to) {
        // Only the box is taken from the given state.
        getRealizer(node).setFrame(to.getX(), to.getY(), to.getWidth(), to.getHeight());
        modified = true;
    }
}
