package app.diagram;

import app.graph.Graph;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks that nodes and their edges are consistently in a graph: the checks still open, and the
 * problems found (pending).
 */
class EdgeGraph {
    final Graph graph;
    final ArrayList edges = new ArrayList();
    /**
     * Filled by EdgeLink.check with each edge whose far end lies outside graph.
     */
    final List pending = new ArrayList();

    EdgeGraph(Graph graph) {
        this.graph = graph;
    }
}
