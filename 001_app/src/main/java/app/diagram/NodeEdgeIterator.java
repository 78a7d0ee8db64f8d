/*
 * isValid works through the node list and can resume where an earlier call stopped. For each node
 * it adds a NodeLink and an EdgeLink to graph.edges and removes the EdgeLink if its check passes.
 * If nothing is pending and the NodeLink's check also passes, it removes the last edge as well. A
 * non-empty graph.pending ends the pass and returns false without advancing index. The result is
 * true only when every node is processed and the last one ended consistent, or when no nodes
 * remain.
 */
package app.diagram;

import java.util.ArrayList;

import app.graph.ModelNode;

final class NodeEdgeIterator implements Validatable {
   private final ArrayList nodes;
   private int index;
   private final EdgeGraph graph;

   NodeEdgeIterator(EdgeGraph graph, ArrayList nodes) {
      this.graph = graph;
      this.nodes = nodes;
   }

   public boolean isValid() {
      boolean debug = EditorState.debugFlag;
      boolean consistent = true;
      int n = this.nodes.size();
      int result;

      while(true) {
         if (this.index < n) {
            // A pending entry stops the loop at the current node, so the next call retries that
            // same node.
            result = this.graph.pending.isEmpty() ? 1 : 0;
            if (debug) {
               break;
            }

            if (result != 0) {
               ModelNode n0 = (ModelNode)this.nodes.get(this.index);
               NodeLink nl = new NodeLink(this.graph, n0);
               this.graph.edges.add(nl);
               consistent = false;
               EdgeLink el = new EdgeLink(this.graph, n0);
               int count = this.graph.edges.size();
               this.graph.edges.add(el);
               if (el.check()) {
                  this.graph.edges.remove(count);
                  if (this.graph.pending.isEmpty() && nl.check()) {
                     this.graph.edges.remove(this.graph.edges.size() - 1);
                     consistent = true;
                  }
               }

               ++this.index;
               if (!debug) {
                  continue;
               }
            }
         }

         result = this.index;
         break;
      }

      // With 3 nodes all processed, index is 3 and 3 > 2 holds, so the result is consistent. A
      // stop at index 1 gives false.
      return result > n - 1 && consistent;
   }
}
