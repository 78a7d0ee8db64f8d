/*
 * Undoable removal of a single edge: undo reinserts it into the graph, redo removes it again, each
 * after the superclass step.
 */
package app.diagram;

import app.graph.Edge;
import app.graph.Graph;

class EdgeRemovalEdit extends GraphEdit
{
  Edge edge;
  Graph graph;
  EdgeRemovalEdit (Graph graph,Edge e)
  {
    this.edge=e;
    this.graph=graph;
  }
  @Override
public void undo() {
    super.undo();
    graph.reInsertEdge(edge);
  }

  @Override
public void redo() {
    super.redo();
    graph.removeEdge(edge);
  }
}
