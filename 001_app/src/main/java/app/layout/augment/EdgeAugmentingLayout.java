/*
 * Wraps a core layout so that edges flagged by a predicate are removed from the graph while that
 * layout runs, but only when the augmenter reports it is augmenting. The list built in the hiding
 * pass is what the restoring pass walks.
 */
package app.layout.augment;

import app.layout.Graph;
import app.layout.LayoutStage;
import app.layout.CoreLayout;
import app.graph.NodePredicate;
import app.graph.NodeList;
import app.graph.NodeCursor;
import app.graph.Edge;

class EdgeAugmentingLayout extends LayoutStage {
    private final GroupAugmenter augmenter;
    private final NodePredicate groupAugmentationEdges;
    private final CoreLayout previousCore;

    EdgeAugmentingLayout(
            GroupAugmenter augmenter,
            NodePredicate groupAugmentationEdges,
            CoreLayout previousCore) {
        this.augmenter = augmenter;
        this.groupAugmentationEdges = groupAugmentationEdges;
        this.previousCore = previousCore;
    }

    /**
     * Accepts every graph; no precondition is checked here.
     */
    public boolean canLayout(Graph graph) {
        return true;
    }

    // Hides the group augmentation edges while the core layout runs and restores them afterwards.
    public void doLayout(Graph graph) {
        boolean restoreEdges;
        // Holds exactly the edges hidden below, so only those are restored; it stays empty when
        // not augmenting.
        var groupalEdges = new NodeList();
        if (GroupAugmenter.isAugmenting(augmenter)) {
            NodeCursor ec = graph.edgeCursor();
            while (ec.ok()) {
                Edge e = ec.current();
                if (groupAugmentationEdges.getBool(e)) {
                    groupalEdges.add(e);
                    graph.hideEdge(e);
                }
                ec.next();
            }
        }

        previousCore.doLayout(graph);
        // The augmenting state is read again after the core layout rather than reusing the earlier
        // check.
        restoreEdges = GroupAugmenter.isAugmenting(augmenter);
        if (restoreEdges) {
            NodeCursor cursor = groupalEdges.cursor();
            while (cursor.ok()) {
                Edge e = cursor.current();
                graph.restoreEdge(e);
                cursor.next();
            }
        }
    }
}
