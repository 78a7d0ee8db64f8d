/*
 * Collects nodes: each visited node is appended, in visit order and with duplicates kept, to the
 * list the caller passed in, so the caller reads the results from that list.
 */
package app.diagram;

import java.util.ArrayList;

import app.diagram.hierarchy.NodeConsumer;
import app.graph.ModelNode;

class NodeCollector implements NodeConsumer {
   private final ArrayList nodes;
   private final NodeTree tree;

   NodeCollector(NodeTree tree, ArrayList result) {
      this.tree = tree;
      this.nodes = result;
   }

   public void visitNode(ModelNode node) {
      this.nodes.add(node);
   }
}
