package app.diagram;

import app.graph.Edge;
import app.graph.Node;

/**
 * Decides whether nodes and edges are accepted for insertion, removal and
 * retention.
 */
public interface EdgeFilter {


  boolean acceptInsertion(Edge j);

  boolean acceptInsertion(Node p);


  /**
   * EdgeRemover treats a null filter as accepting every removal.
   */
  boolean acceptRemoval(Edge j);

  boolean acceptRemoval(Node p);


  boolean acceptRetention(Edge j);

  boolean acceptRetention(Node p);

}
