/*
 * Removes the collected edges from a target graph, either directly through execute or while
 * building a mirror remover through createCopy. An edge is removed only if it passes the
 * controller's filter and lookup finds it in the target graph.
 */
package app.diagram;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Graph;

final class EdgeRemover extends EdgeBatch {

  private final EdgeController controller;

  EdgeRemover(EdgeController controller, Graph graph) {
    super(graph);
    this.controller = controller;
  }

  EdgeRemover(EdgeController controller, Graph graph,
              Edge edge)
  {
    super(graph, edge);
    this.controller = controller;
  }

  public EdgeOperation createCopy(Graph graph) {
    final EdgeRemover operation = new EdgeRemover(controller, graph);
    removeEdges(graph, operation);
    return operation;
  }

  public void execute(Graph graph) {
    removeEdges(graph, null);
  }

  private void removeEdges(Graph graph, EdgeRemover copy) {
    boolean effectiveRemove = EditorState.ENABLED;

    EdgeFilter filter =
      EdgeController.getFilter(controller, graph);

    EdgeCursor e = edges.edges();
    while (e.ok()) {
      // A null filter accepts every edge; rejected edges and edges with no target-graph
      // counterpart are skipped without error.
      if (filter == null || filter.acceptRemoval(e.edge())) {
        Edge copyOfOriginal =
          EdgeController.lookupEdge(controller, sourceGraph,
            e.edge(), graph);
        if (copyOfOriginal != null) {
          graph.removeEdge(copyOfOriginal);
          // The mirror records the target-graph edge that was removed, not the original.
          if (copy != null) {
            copy.addEdge(copyOfOriginal);
          }
        }
      }
      e.next();
      if (effectiveRemove) break;
    }
  }

}
