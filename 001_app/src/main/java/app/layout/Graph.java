package app.layout;

import app.geom.Point;
import app.graph.BaseGraph;
import app.graph.DataMap;
import app.graph.Edge;
import app.graph.ModelNode;
import app.graph.NodeCursor;
import app.graph.NodePredicate;
import app.graph.Settings;
import app.graph.Store;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The graph layouts work on: each node has a box, each edge ends at the centres of its nodes.
 * Edges can be hidden from the layout and restored.
 */
public class Graph extends BaseGraph {
    /** Flags read by opaque checks; 0. */
    public static int flag;
    public static int controlFlag;

    private final Settings settings;
    /**
     * Boxes are {x, y, width, height}, and a node without an entry reads as all zeros.
     */
    private final Map<ModelNode, double[]> boxes = new HashMap<ModelNode, double[]>();
    private final Listener listener;

    public Graph() {
        this.settings = new Settings(true);
        // Subclasses supply the listener; it is called from the constructor, so it runs before
        // subclass fields are set.
        this.listener = createListener();
    }

    // a copy of the nodes, boxes and (when the settings say so) edges of the graph
    public Graph(Graph graph, Settings settings) {
        this.settings = settings;
        this.listener = createListener();
        // Maps each source node to its copy, so edges can be rebuilt between the copies.
        Map<ModelNode, ModelNode> copies = new HashMap<ModelNode, ModelNode>();
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            ModelNode n = createNode();
            copies.put(c.node(), n);
            double[] b = graph.boxes.get(c.node());
            // A node without a box in the source gets none in the copy and reads as zeros.
            if (b != null) {
                setBox(n, b[0], b[1], b[2], b[3]);
            }
        }
        // Edges come after all nodes, since both ends of each edge need copies first.
        if (settings.copiesEdges()) {
            for (Edge e : graph.getEdgeArray()) {
                createEdge(copies.get(e.source()), copies.get(e.target()));
            }
        }
    }

    public Settings getSettings() {
        return settings;
    }

    /**
     * Null by default, so box changes then notify nobody.
     */
    protected Listener createListener() {
        return null;
    }

    public void setBox(ModelNode n, double x, double y, double w, double h) {
        boxes.put(n, new double[]{x, y, w, h});
        // Every box change, moves included, is reported to the listener.
        if (listener != null) {
            listener.changed(n);
        }
    }

    public void setLocation(ModelNode n, double x, double y) {
        // Keeps width and height, so a node without a box gets size 0 at the new place.
        double[] b = box(n);
        setBox(n, x, y, b[2], b[3]);
    }

    public double getX(ModelNode n) {
        return box(n)[0];
    }

    public double getY(ModelNode n) {
        return box(n)[1];
    }

    public double getWidth(ModelNode n) {
        return box(n)[2];
    }

    public double getHeight(ModelNode n) {
        return box(n)[3];
    }

    public Point getCenter(ModelNode n) {
        double[] b = box(n);
        // Example: box (10, 20, 30, 40) has its centre at (25, 40).
        return new Point(b[0] + b[2] / 2, b[1] + b[3] / 2);
    }

    // the box of the node, read and written through
    public Spatial getBounds(final app.model.ModelNode n) {
        // Each read goes to the current box, so later moves show through.
        return new Spatial() {
            public double getX() {
                // The model node must be this graph's node type, or the cast throws
                // ClassCastException.
                return box((ModelNode)n)[0];
            }

            public double getY() {
                return box((ModelNode)n)[1];
            }

            public double getWidth() {
                return box((ModelNode)n)[2];
            }

            public double getHeight() {
                return box((ModelNode)n)[3];
            }

            public void setLocation(double x, double y) {
                Graph.this.setLocation((ModelNode)n, x, y);
            }

            public void setSize(double w, double h) {
                double[] b = box((ModelNode)n);
                setBox((ModelNode)n, b[0], b[1], w, h);
            }
        };
    }

    private double[] box(ModelNode n) {
        double[] b = boxes.get(n);
        // A fresh zero box that is not stored, so reading never adds an entry.
        return b == null ? new double[4] : b;
    }

    /**
     * Edges start and end at node centres, not at box borders.
     */
    public Point getSourcePoint(Edge e) {
        return getCenter(e.source());
    }

    public Point getTargetPoint(Edge e) {
        return getCenter(e.target());
    }

    // a cursor over the edges the layout sees
    public NodeCursor edgeCursor() {
        return new NodeCursor(Arrays.asList(getEdgeArray()));
    }

    // hidden edges leave the graph until restored
    public void hideEdge(Edge e) {
        // Use restoreEdge to bring the same edge object back.
        removeEdge(e);
    }

    public void restoreEdge(Edge e) {
        reInsertEdge(e);
    }

    public Store createNodeStore() {
        return new DataMap();
    }

    public NodePredicate createEdgeStore() {
        return new DataMap();
    }
}
