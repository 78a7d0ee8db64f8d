package app.copy;

import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node;

/**
 * Makes the copy of an edge between given nodes of a target graph.
 */
public interface CopyFactory {
    /**
     * original is the edge being copied; source and targetNode belong to target.
     */
    Edge copyEdge(Graph target, Node source, Node targetNode, Edge original);
}
