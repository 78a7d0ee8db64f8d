package app.diagram;

import app.graph.Edge;
import app.graph.EdgeList;
import app.graph.Graph;

/**
 * Base operation for edge related operations. Subclasses define what will be
 * done with the collected edges.
 *
 * @see app.diagram.EdgeInserter
 * @see app.diagram.EdgeRemover
 */
abstract class EdgeBatch extends ModelOperation {

  /**
   * Edges of sourceGraph; subclasses look up their counterparts in the graph being changed.
   */
  final EdgeList edges;

  EdgeBatch(Graph graph) {
    super(graph);
    edges = new EdgeList();
  }

  EdgeBatch(Graph graph, Edge edge) {
    super(graph);
    // The single-edge form starts the list with that edge.
    edges = new EdgeList(edge);
  }

  void addEdge(Edge edge) {
    edges.add(edge);
  }


}
