package app.layout.augment;

import app.graph.DataMap;
import app.graph.Edge;
import app.layout.CoreLayout;
import app.layout.Graph;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class EdgeAugmentingLayoutTest {
    // the core layout does not see the augmentation edges; they are back afterwards
    @Test
    void augmentationEdgesAreHiddenDuringTheCoreLayout() {
        Graph g = new Graph();
        Edge tie = g.createEdge(g.createNode(), g.createNode());
        // This parallel edge is not marked, so it stays visible to the core layout.
        g.createEdge(tie.source(), tie.target());
        DataMap augmentation = new DataMap();
        augmentation.putBool(tie, true);
        int[] seen = new int[1];
        CoreLayout core = new CoreLayout() {
            public boolean canLayout(Graph graph) {
                return true;
            }

            public void doLayout(Graph graph) {
                seen[0] = graph.edgeCount();
            }
        };
        new EdgeAugmentingLayout(new GroupAugmenter(true), augmentation, core).doLayout(g);
        // The core layout saw only the unmarked edge, and afterwards both edges are in the graph
        // again.
        assertEquals(1, seen[0]);
        assertEquals(2, g.edgeCount());
        // Built with false, the augmenter leaves the marked edge in, so the core layout sees both
        // edges.
        new EdgeAugmentingLayout(new GroupAugmenter(false), augmentation, core).doLayout(g);
        assertEquals(2, seen[0]);
    }
}
