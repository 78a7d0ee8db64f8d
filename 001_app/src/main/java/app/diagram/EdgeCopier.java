package app.diagram;

import app.copy.CopyFactory;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.Graph;
import app.graph.Node;

/**
 * Copies edges into a target graph between the counterparts of their ends, as the filter admits,
 * and records the copies with the controller.
 */
public class EdgeCopier {
    private final EdgeController controller;
    private final CopyFactory factory;
    private final EdgeFilter filter;

    EdgeCopier(EdgeController controller, CopyFactory factory, EdgeFilter filter) {
        this.controller = controller;
        this.factory = factory;
        this.filter = filter;
    }

    // the copies made; into, when given, receives them too
    EdgeList copy(Graph source, EdgeCursor edges, Graph target, EdgeList into) {
        EdgeList made = new EdgeList();
        for (; edges.ok(); edges.next()) {
            Edge e = edges.edge();
            // A null filter admits every edge.
            if (filter != null && !filter.acceptInsertion(e)) {
                continue;
            }
            Node s = (Node)controller.counterpart(source, e.source(), target);
            Node t = (Node)controller.counterpart(source, e.target(), target);
            // An edge is skipped, not copied, when either end has no counterpart or the
            // counterpart lies outside target.
            if (s == null || t == null || s.getGraph() != target || t.getGraph() != target) {
                continue;
            }
            Edge c = factory.copyEdge(target, s, t, e);
            // Recorded so that later counterpart lookups for this edge find the copy.
            controller.map(target, e, c);
            made.add(c);
            // Into may be null; the returned list always gets every copy.
            if (into != null) {
                into.add(c);
            }
        }
        return made;
    }
}
