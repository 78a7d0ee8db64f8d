package app.diagram;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.ModelNode;
import app.graph.NodeCursor;
import app.model.EdgeList;
import app.model.NodeList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Routes the edges of a diagram orthogonally: an edge whose end centres are not aligned gets one
 * bend, at the target's x and the source's y. Routes are the bend lists of the edges, in edge order.
 */
class EdgeRouter {
    private final RouteAction owner;

    EdgeRouter(RouteAction owner) {
        this.owner = owner;
    }

    void route(NodeMover mover) {
        // Every edge is routed, and none is held back as a root edge.
        setEdges(mover, getEdges(mover), new ArrayList());
    }

    // routes the given edges; rootEdges are left as they are
    void setEdges(NodeMover mover, List edgesInBody, List rootEdges) {
        for (Object o : edgesInBody) {
            Edge e = (Edge)o;
            EdgeRealizer r = mover.getRealizer(e);
            EditorState s = mover.getRealizer(e.source());
            EditorState t = mover.getRealizer(e.target());
            // Old bends are dropped first, so routing twice does not pile them up.
            r.getLayout().clear();
            // When the x or y of the two centres is equal, the straight segment is already
            // orthogonal and needs no bend. For example, source centre (0, 0) and target centre
            // (100, 50) give a bend at (100, 0).
            if (s.getCenterX() != t.getCenterX() && s.getCenterY() != t.getCenterY()) {
                r.getLayout().addBend(t.getCenterX(), s.getCenterY());
            }
        }
    }

    void applyEdges(NodeMover mover, List edgesInBody, List rootEdges, Map normalEdgeRouters, Map rootEdgeRouters) {
        setEdges(mover, edgesInBody, rootEdges);
    }

    // empties both lists
    void restoreEdges(List edgesInBody, List rootEdges) {
        edgesInBody.clear();
        rootEdges.clear();
    }

    List getEdges(NodeMover mover) {
        List l = new ArrayList();
        for (EdgeCursor c = mover.edges(); c.ok(); c.next()) {
            l.add(c.edge());
        }
        return l;
    }

    List getNodes(NodeMover mover) {
        List l = new ArrayList();
        for (NodeCursor c = mover.nodes(); c.ok(); c.next()) {
            l.add(c.node());
        }
        return l;
    }

    // the bends of every edge, each as an array {x0, y0, x1, y1, ...}
    EdgeList getRoutes(NodeMover mover) {
        EdgeList routes = new EdgeList();
        for (EdgeCursor c = mover.edges(); c.ok(); c.next()) {
            EdgeLayout l = mover.getRealizer(c.edge()).getLayout();
            // Two doubles per bend. An edge without bends gets an empty array, so there is one
            // entry per edge and the positions match edge order.
            double[] bends = new double[2 * l.bendCount()];
            for (int i = 0; i < l.bendCount(); i++) {
                bends[2 * i] = l.getBend(i).getX();
                bends[2 * i + 1] = l.getBend(i).getY();
            }
            routes.add(bends);
        }
        return routes;
    }

    // the selected nodes
    NodeList getSettings(NodeMover mover) {
        NodeList l = new NodeList();
        for (NodeCursor c = mover.selectedNodes(); c.ok(); c.next()) {
            l.add(c.node());
        }
        return l;
    }

    // records each edge's route under the edge
    void storeRoutes(NodeMover mover, EdgeList routes, NodeList settings, Map normalEdgeRoutersPerFamily, Map rootEdgeRoutersPerNodeClass) {
        int i = 0;
        // Routes are paired with edges by position, so the edge order must match the one used when
        // they were taken. Edges or routes beyond the shorter count are left out.
        for (EdgeCursor c = mover.edges(); c.ok() && i < routes.size(); c.next()) {
            normalEdgeRoutersPerFamily.put(c.edge(), routes.get(i++));
        }
    }

    // gives the edges the routes back and selects the given nodes again
    void restoreRoutes(NodeMover mover, EdgeList routes, NodeList selected, Map normalEdgeRoutersPerFamily, Map rootEdgeRoutersPerNodeClass) {
        applyRoutes(mover, routes, selected);
    }

    void applyRoutes(NodeMover mover, EdgeList routes, NodeList nodes) {
        int i = 0;
        // Matched by position, as in storeRoutes. Edges beyond routes.size() keep their current
        // bends.
        for (EdgeCursor c = mover.edges(); c.ok() && i < routes.size(); c.next()) {
            double[] bends = (double[])routes.get(i++);
            EdgeLayout l = mover.getRealizer(c.edge()).getLayout();
            l.clear();
            // The j + 1 < length test drops a trailing odd value rather than reading past the
            // array.
            for (int j = 0; j + 1 < bends.length; j += 2) {
                l.addBend(bends[j], bends[j + 1]);
            }
        }
        // This only selects nodes; nodes that are already selected and not listed stay selected.
        for (Object n : nodes) {
            mover.setSelected((ModelNode)n, true);
        }
    }
}
