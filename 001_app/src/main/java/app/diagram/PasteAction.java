/*
 * Pastes the handler's content into its graph and selects what was added. The location is the
 * stored PASTE_LOCATION or the origin, moved to the view centre when it is not visible. Policy 1
 * targets the first group node hit at the location. Policy 2 picks among all group nodes,
 * preferring the closest one that contains the location and otherwise the closest overall. Any
 * other policy pastes with no target. The action stays enabled only while the handler is not
 * empty.
 */
package app.diagram;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

import app.geom.Point;
import app.graph.ModelNode;
import app.graph.NodeCursor;
import app.graph.NodeIterator;
import app.diagram.hierarchy.GroupPolicy;

final class PasteAction extends AbstractAction implements PropertyChangeListener {
   private final PasteHandler handler;

   PasteAction(PasteHandler handler) {
      super("Paste");
      this.handler = handler;
      // The enabled state is set from the handler at creation and kept current by the listener
      // registered next.
      this.setEnabled(!this.handler.isEmpty());
      this.handler.addListener(this);
   }

   public void actionPerformed(ActionEvent e) {
      boolean debug = EditorState.debugFlag;
      NodeMover graph = this.handler.getGraph();
      // Each paste stores the handler's next location under this key, so repeated pastes move; the
      // first paste finds null and starts at the origin.
      Point location = (Point)this.getValue("PASTE_LOCATION");
      if (location == null) {
         location = new Point();
      }

      // fall back to the view center when the last paste location is not visible
      EditorView view = PasteHandler.viewContext(this.handler).getCurrentView();
      if (view instanceof CanvasView) {
         CanvasView canvas = (CanvasView)view;
         if (!canvas.getVisibleRect().contains(location.x, location.y)) {
            location = new Point(canvas.getCenter().getX(), canvas.getCenter().getY());
         }
      }

      // The node count before pasting lets the selection loop below tell which nodes are new.
      int count = graph.nodeCount();
      ModelNode target = null;
      // A Byte stored under this key overrides the handler's policy; any other value, including
      // none, falls back to the handler's policy.
      Object policyValue = this.getValue("PASTE_TARGET_GROUP_POLICY");
      byte policy;
      if (policyValue instanceof Byte) {
         policy = (Byte)policyValue;
         if (debug) {
            policy = this.handler.getGroupPolicy();
         }
      } else {
         policy = this.handler.getGroupPolicy();
      }

      pasteBlock: {
         findTarget: {
            switch (policy) {
               case 1: {
                  // group node hit at the paste location
                  EditorView current = PasteHandler.viewContext(this.handler).getCurrentView();
                  HitInfo hits;
                  hitTest: {
                     if (current instanceof CanvasView) {
                        // A canvas view does its own hit test; any other view gets a HitInfo built
                        // from a SimpleRouter backward iterator over the graph.
                        hits = ((CanvasView)current).hitTest(location.getX(), location.getY(), 1, false);
                        if (!debug) {
                           break hitTest;
                        }
                     }

                     hits = new HitInfo(graph, new SimpleRouter().backwardIterator(graph, 1), location.getX(), location.getY(), false);
                  }

                  GroupPolicy groups = graph.getHierarchy();
                  // With no hierarchy or no hits, target stays null.
                  if (groups != null && hits.hasHitNodes()) {
                     NodeIterator it = hits.hitNodes();
                     // Non-group nodes are skipped, and the first group node in hit order becomes
                     // the target.
                     do {
                        if (!it.ok()) {
                           break findTarget;
                        }
                        ModelNode node = (ModelNode)it.current();
                        if (groups.isGroupNode(node)) {
                           target = node;
                           break findTarget;
                        }
                        it.next();
                     } while (!debug);
                     break;
                  }
                  break findTarget;
               }
               case 2:
                  break;
               default:
                  break findTarget;
            }

            // nearest group node, preferring groups that contain the paste location
            int inside = 0;
            // inside becomes 1 at the first group that contains the location, and after that only
            // closer containing groups can replace the target. For example, an outside group at
            // distance 5 is replaced by a containing one at 40, then by a containing one at 30.
            double best = Double.POSITIVE_INFINITY;
            GroupPolicy groups = graph.getHierarchy();
            NodeCursor nodes = graph.nodes();
            while (nodes.ok()) {
               ModelNode node = nodes.node();
               if (debug) {
                  break pasteBlock;
               }
               candidate: {
                  if (groups.isGroupNode(node)) {
                     EditorState realizer = graph.getRealizer(node);
                     if (inside != 0) {
                        if (!realizer.contains(location.getX(), location.getY())) {
                           break candidate;
                        }
                        double dist = location.distance(realizer.getCenterX(), realizer.getCenterY());
                        if (!(best > dist)) {
                           break candidate;
                        }
                        best = dist;
                        target = node;
                        if (!debug) {
                           break candidate;
                        }
                     }

                     if (realizer.contains(location.getX(), location.getY())) {
                        best = location.distance(realizer.getCenterX(), realizer.getCenterY());
                        target = node;
                        inside = 1;
                        if (!debug) {
                           break candidate;
                        }
                     }

                     double dist = location.distance(realizer.getCenterX(), realizer.getCenterY());
                     if (best > dist) {
                        best = dist;
                        target = node;
                     }
                  }
               }
               nodes.next();
               if (debug) {
                  break;
               }
            }
         }

         // A null target is passed when no group was chosen.
         this.handler.paste(graph, target, location.getX(), location.getY());
         graph.refresh();
      }

      // select the newly pasted nodes, which are at the end of the node list
      NodeCursor added = graph.nodeCursor();
      added.toLast();
      // Steps back from the last node once for each added node; 3 new nodes take count from 10 to
      // 13 and select those 3 along with their edges.
      while (graph.nodeCount() > count) {
         graph.setSelected(added.node(), true);
         graph.selectEdges(added.node().edges(), true);
         ++count;
         added.prev();
         if (debug) {
            return;
         }
         if (debug) {
            break;
         }
      }

      // The next location is derived from the location actually used, which may be the view
      // centre.
      this.putValue("PASTE_LOCATION", this.handler.nextLocation(location.x, location.y));
      graph.updateViews();
   }

   public void propertyChange(PropertyChangeEvent evt) {
      // Only changes to the "empty" property update the enabled state.
      if (evt.getPropertyName().equals("empty")) {
         this.setEnabled(!this.handler.isEmpty());
      }

   }
}
