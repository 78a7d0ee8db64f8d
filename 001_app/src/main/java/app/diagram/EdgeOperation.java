package app.diagram;

import app.graph.Graph;

/**
 * An operation on the edges of a graph that can be run on a graph and copied onto another one.
 */
interface EdgeOperation {
    void execute(Graph graph);

    /**
     * A copy of this operation, to be run on the given graph.
     */
    EdgeOperation createCopy(Graph graph);
}
