package app.layout;

import app.graph.BaseGraph;
import app.graph.Edge;
import app.graph.ModelNode;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/**
 * A graph that stands for a {@link DocumentMapping}: each of its elements maps to an element of the
 * mapping, whose geometry, items and ports it gives. Node geometry is a box per node.
 */
class GraphGeometry extends BaseGraph {
    private final DocumentMapping mapping;
    /**
     * Keys are the elements here, and values are the mapping's elements they stand for.
     */
    private final Map elementMap = new HashMap();
    private final Map<ModelNode, Spatial> nodeGeometry = new HashMap<ModelNode, Spatial>();

    GraphGeometry(DocumentMapping mapping) {
        this.mapping = mapping;
    }

    static Map getElementMap(GraphGeometry g) {
        return g.elementMap;
    }

    // a node here standing for the mapping's node
    ModelNode copyNode(ModelNode node) {
        // Nodes must be copied before any edge that ends at them.
        ModelNode n = createNode();
        elementMap.put(n, node);
        return n;
    }

    // an edge here standing for the mapping's edge, between the nodes that stand for its ends
    Edge copyEdge(Edge edge) {
        ModelNode s = null;
        ModelNode t = null;
        // Searches every mapped element, and an end without a copy stays null.
        for (Object k : elementMap.keySet()) {
            if (elementMap.get(k) == edge.source()) {
                s = (ModelNode)k;
            }
            if (elementMap.get(k) == edge.target()) {
                t = (ModelNode)k;
            }
        }
        Edge e = createEdge(s, t);
        elementMap.put(e, edge);
        return e;
    }

    Spatial nodeGeometryOf(ModelNode node) {
        Spatial s = nodeGeometry.get(node);
        // A box is made on first request, at 0,0 with size 0, and kept.
        if (s == null) {
            nodeGeometry.put(node, s = new Box());
        }
        return s;
    }

    EdgeGeometry edgeGeometryOf(Edge edge) {
        return mapping.getBinding(edge);
    }

    NodePort[] nodePortsOf(ModelNode node) {
        return mapping.getItems(node);
    }

    EdgePort[] edgePortsOf(Edge edge) {
        return mapping.getPorts(edge);
    }

    // the box around all node boxes, rounded out
    Rectangle getBounds() {
        // Null until the first box, so the union starts from a real box rather than from the
        // origin.
        java.awt.geom.Rectangle2D r = null;
        for (Spatial s : nodeGeometry.values()) {
            java.awt.geom.Rectangle2D b = new java.awt.geom.Rectangle2D.Double(s.getX(), s.getY(), s.getWidth(), s.getHeight());
            if (r == null) {
                r = b;
            } else {
                r.add(b);
            }
        }
        // No boxes give an empty rectangle at the origin. Otherwise the bounds round outwards,
        // e.g. x from 0.5 to 2.7 becomes 0 to 3.
        return r == null ? new Rectangle() : r.getBounds();
    }

    /**
     * The box of a node.
     */
    static class Box implements Spatial {
        private double x;
        private double y;
        private double w;
        private double h;

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public double getWidth() {
            return w;
        }

        public double getHeight() {
            return h;
        }

        public void setLocation(double x, double y) {
            this.x = x;
            this.y = y;
        }

        public void setSize(double w, double h) {
            this.w = w;
            this.h = h;
        }
    }
}
