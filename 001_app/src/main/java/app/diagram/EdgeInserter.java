/*
 * Replays the collected edge insertions into a target graph, either directly through execute or
 * while building a mirror inserter through createCopy. For each collected edge the controller
 * supplies a copy in the target graph. A detached copy is reinserted when both of its end nodes
 * already belong to the target. Every edge without a usable copy is handed to one EdgeCopier call.
 */
package app.diagram;

import app.copy.CopyFactory;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.Graph;
import app.graph.Node;

/**
 * Inserts edges into a graph.
 */
final class EdgeInserter extends EdgeBatch {

  private final EdgeController controller;

  EdgeInserter(EdgeController controller, Graph graph) {
    super(graph);
    this.controller = controller;
  }

  EdgeInserter(EdgeController controller, Graph graph,
               Edge edge)
  {
    super(graph, edge);
    this.controller = controller;
  }

  /**
   * Inserts into the given graph as a side effect and returns an inserter that holds the matching
   * target-graph edges.
   */
  public EdgeOperation createCopy(Graph graph) {
    final EdgeInserter operation = new EdgeInserter(controller, graph);
    insertEdges(graph, operation);
    return operation;
  }

  public void execute(Graph graph) {
    insertEdges(graph, null);
  }

  private void insertEdges(Graph graph, EdgeInserter copy) {
    boolean controller = EditorState.ENABLED;
    final EdgeList canceled = new EdgeList();
    EdgeCursor e = edges.edges();
    Edge original = null;
    Edge copyOfOriginal = null;
    while (e.ok()) {
      original = e.edge();

      copyOfOriginal = EdgeController.copyEdge(this.controller,
        sourceGraph, original, graph);

      if (controller) break;

      if (copyOfOriginal != null) {
        if (copyOfOriginal.getGraph() == null) {
          final Node sp = copyOfOriginal.source();
          final Node tp = copyOfOriginal.target();
          Graph sn = sp != null ? sp.getGraph() : null;
          Graph tn = tp != null ? tp.getGraph() : null;
          // Reinsertion needs both end nodes inside the target graph; a missing end node gives a
          // null graph, which also cancels the edge.
          if (sn != graph || tn != graph) {
            canceled.add(original);
          } else {
            graph.reInsertEdge(copyOfOriginal);
          }
        } else if (copyOfOriginal.getGraph() != graph) {
          canceled.add(original);
          if (controller) canceled.add(original);
        }
      } else {
        canceled.add(original);
      }
      e.next();
      if (controller) break;
    }

    // All canceled edges go through a single EdgeCopier call, using the copy factory and filter
    // that the controller reports for the target graph.
    if (!canceled.isEmpty()) {
      CopyFactory factory;
      EdgeFilter filter;
      factory = EdgeController.getCopyFactory(this.controller, graph);
      filter = EdgeController.getFilter(this.controller, graph);
      new EdgeCopier(this.controller, factory, filter).copy(
        sourceGraph, canceled.edges(), graph, null);
    }

    // Runs after the copier, so edges the copier created can also be found by lookup and recorded
    // in the mirror operation.
    if (copy != null) {
      e = edges.edges();
      for (; e.ok();) {
        original = EdgeController.lookupEdge(this.controller,
          sourceGraph, e.edge(), graph);
        copyOfOriginal = original;
        if (copyOfOriginal != null) {
          copy.addEdge(original);
        }
        e.next();
        if (controller) break;
      }
    }
  }

}
