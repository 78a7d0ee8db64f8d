/*
 * Extends Graph with layout data per node and per edge: a Style and a NodePort array for each
 * node, an EdgeGeometry and an EdgePort array for each edge. Getters create and store a default on
 * first access, so they never return null. Setters for item and port arrays also keep reverse maps
 * from each item or port to its owner, which getItemOwner and getPortOwner read.
 */
package app.layout;

import app.graph.Edge;
import app.graph.ModelNode;
import app.graph.NodePredicate;
import app.graph.Settings;
import app.graph.Store;
import app.util.CopyFactory;

import java.util.HashMap;
import java.util.Map;

public class DocumentMapping extends Graph {
   /**
    * Reverse map from NodePort to its node, written only by setItems and setItem.
    */
   protected Map itemOwners = new HashMap();
   /**
    * Reverse map from EdgePort to its edge, written only by setPorts.
    */
   protected Map portOwners = new HashMap();
   protected Store items;
   protected NodePredicate edgePorts;
   private Store styles;
   private NodePredicate bindings;

   public DocumentMapping() {
      this.styles = this.createNodeStore();
      this.items = this.createNodeStore();
      this.bindings = this.createEdgeStore();
      this.edgePorts = this.createEdgeStore();
   }

   public DocumentMapping(Graph graph) {
      this(graph, graph.getSettings());
   }

   /**
    * The stores are created after super has run, using this instance's createNodeStore and
    * createEdgeStore.
    */
   public DocumentMapping(Graph graph, Settings settings) {
      super(graph, settings);
      this.styles = this.createNodeStore();
      this.bindings = this.createEdgeStore();
      this.items = this.createNodeStore();
      this.edgePorts = this.createEdgeStore();
   }

   protected CopyFactory createAdapter() {
      return new CopyingLayouter();
   }

   public DocumentMapping(DocumentMapping mapping, Settings settings) {
      this((Graph)mapping, settings);
   }

   /**
    * Lazily creates a Style through the overridable createStyle and stores it, so repeated calls
    * for one node return the same object.
    */
   public Style getStyle(ModelNode node) {
      Style style = (Style)this.styles.get(node);
      if (style == null) {
         style = this.createStyle();
         this.styles.put(node, style);
      }

      return style;
   }

   public void setStyle(ModelNode node, Style style) {
      this.styles.put(node, style);
   }

   public void setBinding(Edge edge, EdgeGeometry geometry) {
      this.bindings.put(edge, geometry);
   }

   /**
    * Same lazy pattern as getStyle, with createBinding supplying the default.
    */
   public EdgeGeometry getBinding(Edge edge) {
      EdgeGeometry geometry = (EdgeGeometry)this.bindings.get(edge);
      if (geometry == null) {
         geometry = this.createBinding();
         this.bindings.put(edge, geometry);
      }

      return geometry;
   }

   /**
    * A node with no items gets a stored zero-length array; this adds nothing to itemOwners.
    */
   public NodePort[] getItems(ModelNode node) {
      NodePort[] nodeItems = (NodePort[])this.items.get(node);
      if (nodeItems == null) {
         nodeItems = new NodePort[0];
         this.items.put(node, nodeItems);
      }

      return nodeItems;
   }

   /**
    * Replaces all items of the node with this single one, dropping the owner entries of the old
    * items.
    */
   public void setItem(ModelNode node, NodePort item) {
      NodePort[] nodeItems = new NodePort[]{item};
      this.setItems(node, nodeItems);
   }

   /**
    * With Graph.flag at zero, first removes the owner entry of every item the node held before,
    * then stores the new array and maps each new item to the node. An item kept from the old array
    * is mapped again because removal comes first; an item placed on two nodes maps to whichever
    * was set last, and replacing either node's items removes its entry.
    */
   public void setItems(ModelNode node, NodePort[] nodeItems) {
      int flag = Graph.flag;
      Object previous = this.items.get(node);
      update: {
         if (previous instanceof NodePort[]) {
            NodePort[] oldItems = (NodePort[])previous;
            int index = 0;

            do {
               if(index >= oldItems.length) {
                  break;
               }

               NodePort oldItem = oldItems[index];
               this.itemOwners.remove(oldItem);
               ++index;
               if(flag != 0) {
                  break update;
               }
            } while(flag == 0);
         }

         this.items.put(node, nodeItems);
      }

      int index = 0;

      while(index < nodeItems.length) {
         NodePort item = nodeItems[index];
         this.itemOwners.put(item, node);
         ++index;
         if(flag != 0) {
            break;
         }
      }

   }

   /**
    * Mirrors setItems for edges: old ports lose their owner entries before the new array is
    * stored, then each new port is mapped to the edge.
    */
   public void setPorts(Edge edge, EdgePort[] ports) {
      int flag = Graph.flag;
      Object previous = this.edgePorts.get(edge);
      update: {
         if (previous instanceof EdgePort[]) {
            EdgePort[] oldPorts = (EdgePort[])previous;
            int index = 0;

            do {
               if(index >= oldPorts.length) {
                  break;
               }

               EdgePort oldPort = oldPorts[index];
               this.portOwners.remove(oldPort);
               ++index;
               if(flag != 0) {
                  break update;
               }
            } while(flag == 0);
         }

         this.edgePorts.put(edge, ports);
      }

      int index = 0;

      while(index < ports.length) {
         this.portOwners.put(ports[index], edge);
         ++index;
         if(flag != 0) {
            break;
         }
      }

   }

   /**
    * An edge without ports gets a stored empty array, as in getItems.
    */
   public EdgePort[] getPorts(Edge edge) {
      EdgePort[] ports = (EdgePort[])this.edgePorts.get(edge);
      if (ports == null) {
         ports = new EdgePort[0];
         this.edgePorts.put(edge, ports);
      }

      return ports;
   }

   /**
    * Returns null for an item never passed to setItems or setItem, or whose entry was removed by a
    * later setItems on its node.
    */
   public ModelNode getItemOwner(NodePort item) {
      return (ModelNode)this.itemOwners.get(item);
   }

   public Edge getPortOwner(EdgePort port) {
      return (Edge)this.portOwners.get(port);
   }

   /**
    * Factory hooks behind the lazy getters; a subclass overrides them to supply other defaults.
    */
   protected EdgeGeometry createBinding() {
      return new DefaultBinding();
   }

   protected Style createStyle() {
      return new DefaultStyle();
   }

   protected Listener createListener() {
      return new DocumentListener(this, null);
   }
}
