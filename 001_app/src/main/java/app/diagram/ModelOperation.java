package app.diagram;

import app.graph.Graph;

/**
 * An operation whose elements come from a source graph.
 */
abstract class ModelOperation implements EdgeOperation {
    /**
     * Read by subclasses and fixed at construction.
     */
    final Graph sourceGraph;

    ModelOperation(Graph sourceGraph) {
        this.sourceGraph = sourceGraph;
    }
}
