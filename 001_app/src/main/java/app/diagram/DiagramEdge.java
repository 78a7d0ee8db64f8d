package app.diagram;

import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node;

/**
 * Edge that holds an <code>EdgeRealizer</code> and notifies it when the edge
 * changes.
 */
class DiagramEdge extends Edge {

  EdgeRealizer realizer;

  protected DiagramEdge(NodeMover source,
                        Node sourcePort,
                        Edge sourceBend,
                        Node targetPort,
                        Edge targetBend,
                        int sourceID,
                        int targetID,
                        EdgeRealizer rz)
  {
    super(source, sourcePort, sourceBend,
          targetPort, targetBend,
          sourceID, targetID);
    // A null realizer is allowed; the edge then has none and onGraphChange sends no notification.
    if (rz != null) {
      realizer = rz;
      rz.setOwner(this);
    }
  }

  /**
   * Throws ClassCastException if the edge belongs to a graph that is not a NodeMover.
   */
  public NodeMover getNode() {
    return (NodeMover) getGraph();
  }

  public Edge createCopy(Graph parent,
                         Node newSourcePort,
                         Node newTargetPort)
  {
    // Copies into a NodeMover get their own realizer copy, no bends and IDs 0; an edge without a
    // realizer is copied without one.
    if (parent instanceof NodeMover) {
      return new DiagramEdge((NodeMover) parent,
        newSourcePort, null, newTargetPort, null, 0, 0,
        realizer == null ? null : realizer.copy());
    }
    return super.createCopy(parent,  newSourcePort, newTargetPort);
  }

  protected void onGraphChange() {
    super.onGraphChange();
    if (realizer != null) {
      realizer.onEdgeChanged();
    }
  }

}
