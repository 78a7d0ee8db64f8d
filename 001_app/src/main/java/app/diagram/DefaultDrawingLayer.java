package app.diagram;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Edges first, then nodes, so nodes are painted over the edges.
 */
public class DefaultDrawingLayer implements DrawingLayer {
    public Iterator elements(NodeMover graph, int mask) {
        List<Object> l = new ArrayList<Object>();
        // Edges are collected before nodes so nodes paint over them. Mask 3 gives both kinds and 0
        // gives an empty iterator.
        if ((mask & 2) != 0) {
            for (app.graph.EdgeCursor c = graph.edges(); c.ok(); c.next()) {
                l.add(c.edge());
            }
        }
        if ((mask & 1) != 0) {
            for (app.graph.NodeCursor c = graph.nodes(); c.ok(); c.next()) {
                l.add(c.node());
            }
        }
        // Iterates a list filled here, so graph changes after the call do not show.
        return l.iterator();
    }
}
