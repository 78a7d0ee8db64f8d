/*
 * Implements CopyFactory by passing each node and edge to the wrapped GraphGeometry's copy
 * methods, and builds each new target graph as a GraphGeometry over a fresh DocumentMapping; the
 * two state-sync callbacks do nothing.
 */
package app.layout;

import app.graph.BaseGraph;
import app.graph.Edge;
import app.graph.ModelNode;
import app.util.CopyFactory;

import java.util.Map;

class AdapterFactory implements CopyFactory {
   private final GraphGeometry gg;

   AdapterFactory(GraphGeometry gg) {
      this.gg = gg;
   }

   public ModelNode mapStyle(BaseGraph graph, ModelNode node) {
      return this.gg.copyNode(node);
   }

   public Edge mapBinding(BaseGraph graph, ModelNode source, ModelNode target, Edge edge) {
      return this.gg.copyEdge(edge);
   }

   /**
    * Each call wraps a newly constructed DocumentMapping, so every copy starts with its own empty
    * styles, bindings, items and ports.
    */
   public BaseGraph createModel() {
      return new GraphGeometry(new DocumentMapping());
   }

   public void syncStateMaps(BaseGraph graph, BaseGraph copy, Map nodeMap, Map edgeMap) {
   }

   public void syncState(BaseGraph graph, BaseGraph copy) {
   }
}
