package app.layout;

import app.geom.Point;
import app.graph.BaseGraph;
import app.graph.ModelNode;
import app.layout.keys.LayoutKeys;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class LayoutTest {
    /** Places the nodes of a graph in a row, each 'gap' right of the previous one. */
    static CoreLayout row(double gap, List<String> log) {
        // Stub layout that accepts every graph and logs "row " plus the gap, so the test can check
        // the order of runs. With gap 10 the first node goes to x 0 and the second to x 10.
        return new CoreLayout() {
            public boolean canLayout(Graph graph) {
                return true;
            }

            public void doLayout(Graph graph) {
                log.add("row " + gap);
                double x = 0;
                for (ModelNode n : graph.getNodeArray()) {
                    graph.setLocation(n, x, 0);
                    x += gap;
                }
            }
        };
    }

    /**
     * Stub that refuses every graph. One of these makes the whole composite refuse.
     */
    static CoreLayout refusing() {
        return new CoreLayout() {
            public boolean canLayout(Graph graph) {
                return false;
            }

            public void doLayout(Graph graph) {
            }
        };
    }

    // 001-9: the layouters run in list order on the same graph, so the last one wins
    @Test
    void compositeRunsItsLayoutersInOrder() {
        Graph g = new Graph();
        g.createNode();
        ModelNode b = g.createNode();
        List<String> log = new ArrayList<String>();
        CompositeLayouter c = new CompositeLayouter();
        c.add(row(10, log));
        c.add(row(50, log));
        c.doLayout(g);
        assertEquals(List.of("row 10.0", "row 50.0"), log);
        // b is the second node, so the row of gap 50, which runs last, leaves it at x 50. Had the
        // row of 10 run last, b would be at x 10.
        assertEquals(50.0, g.getX(b));
    }

    @Test
    void compositeCanLayoutOnlyIfAllCan() {
        CompositeLayouter c = new CompositeLayouter();
        // A composite with no layouters reports that it can lay out the graph.
        assertTrue(c.canLayout(new Graph()));
        c.add(row(1, new ArrayList<String>()));
        c.add(refusing());
        assertFalse(c.canLayout(new Graph()));
    }

    @Test
    void compositeTakesOnlyLayouters() {
        CompositeLayouter c = new CompositeLayouter();
        assertEquals("Given list does not contain Layouter objects only.",
                     assertThrows(IllegalArgumentException.class, () -> c.setLayouters(Arrays.asList(row(1, null), "x"))).getMessage());
        // A null element is rejected too.
        assertThrows(IllegalArgumentException.class, () -> c.addAll(Arrays.asList((Object)null)));
        // Neither rejected list added anything.
        assertTrue(c.getLayouters().isEmpty());
    }

    @Test
    void sequenceChainsStepsToTheFinalLayout() {
        List<String> log = new ArrayList<String>();
        LayoutStage first = new LayoutStage() {
            public void doLayout(Graph graph) {
                log.add("first");
                super.doLayout(graph);
            }
        };
        LayoutStage second = new LayoutStage() {
            public void doLayout(Graph graph) {
                log.add("second");
                super.doLayout(graph);
            }
        };
        LayoutSequence s = new LayoutSequence(second, row(5, log));
        // The prepended stage takes the sequence's old first stage as its core layout, so the
        // chain runs first, then second, then the row.
        s.prepend(first);
        s.doLayout(new Graph());
        assertEquals(List.of("first", "second", "row 5.0"), log);
        assertSame(second, first.getCoreLayout());
    }

    @Test
    void copyingLayouterCarriesLayoutDataToTheCopy() {
        BaseGraph src = new BaseGraph();
        ModelNode a = src.createNode();
        ModelNode b = src.createNode();
        src.createEdge(a, b);
        app.graph.DataMap origin = src.createNodeMap();
        app.graph.DataMap size = src.createNodeMap();
        app.graph.DataMap id = src.createNodeMap();
        origin.putBool(a, true);
        size.put(a, "A");
        size.put(b, "B");
        id.put(a, "B");
        src.addDataProvider(LayoutKeys.ORIGIN_KEY, origin);
        src.addDataProvider(LayoutKeys.SIZE_KEY, size);
        src.addDataProvider(LayoutKeys.NODE_ID_KEY, id);
        BaseGraph copy = new BaseGraph();
        // The returned map takes each source node to its copy.
        java.util.Map map = new CopyingLayouter().copy(src, copy);
        assertEquals(1, copy.edgeCount());
        ModelNode a2 = (ModelNode)map.get(a);
        assertTrue(copy.getDataProvider(LayoutKeys.ORIGIN_KEY).getBool(a2));
        // a's id names b, so a's copy gets the size value stored for b's copy: the copy of b itself
        assertSame(map.get(b), copy.getDataProvider(LayoutKeys.NODE_ID_KEY).get(a2));
    }

    @Test
    void documentMappingCreatesDefaultsAndTracksOwners() {
        DocumentMapping d = new DocumentMapping();
        ModelNode n = d.createNode();
        assertTrue(d.getStyle(n) instanceof DefaultStyle);
        // The default style made on the first request is kept and handed out again.
        assertSame(d.getStyle(n), d.getStyle(n));
        assertEquals(0, d.getItems(n).length);
        LayoutItem item = new LayoutItem(null, null, new app.geom.Rect(0, 0, 1, 1), n);
        d.setItem(n, item);
        assertSame(n, d.getItemOwner(item));
        d.setItems(n, new NodePort[0]);
        // Replacing a node's items drops the owner link of the item it held before.
        assertNull(d.getItemOwner(item));
        assertTrue(d.createAdapter() instanceof CopyingLayouter);
    }

    @Test
    void edgeShapeMarginAndBox() {
        EdgeShape s = new EdgeShape(null, new Point(0, 0), new Point(10, 0), 2, 1);
        assertEquals(5.5, s.computeMargin(4, 3, true));
        // With the same sizes, passing true gives 5.5 and passing false gives 3.0.
        assertEquals(3.0, s.computeMargin(4, 3, false));
        // The segment from (0, 0) to (10, 0) grows by 2 on every side: x from -2 over 14, y from
        // -2 over 4.
        assertEquals(new app.geom.Rect(-2, -2, 14, 4), s.getRect());
    }

    @Test
    void shapesFindCollisionsWithEdgeSegments() {
        EdgeShape seg = new SimpleEdgeShape(new Point(-10, 5), new Point(20, 5), 2);
        RectShape box = new RectShape(new app.geom.Rect(0, 0, 10, 10), new AccessTag());
        // The segment at y 5 runs through the 0..10 box; the one at y 50 passes it.
        assertNotNull(box.findCollision(seg, null));
        assertNull(box.findCollision(new SimpleEdgeShape(new Point(-10, 50), new Point(20, 50), 2), null));
        Graph g = new Graph();
        EdgeShape crossing = new EdgeShape(g.createEdge(g.createNode(), g.createNode()), new Point(5, -10), new Point(5, 20), 2, 0);
        CollisionResult r = crossing.findCollision(new SimpleEdgeShape(new Point(-10, 5), new Point(20, 5), 2), null);
        // The vertical and horizontal segments cross at (5, 5), which counts as both a direct and
        // a near hit.
        assertTrue(CollisionResult.isDirectHit(r) && CollisionResult.isNearHit(r));
    }

    @Test
    void comparatorsOrderByPositionThenKind() {
        EdgeComparator c = new EdgeComparator(new AccessTag());
        Endpoint startAt5 = new Endpoint(5, 9, true);
        Endpoint endAt5 = new Endpoint(1, 5, false);
        // At the same position 5, a start sorts before an end.
        assertTrue(c.compare(startAt5, endAt5) < 0);
        // An end at a lower position still comes before a start at 5.
        assertTrue(c.compare(new Endpoint(1, 3, false), startAt5) < 0);
        SegmentComparator sc = new SegmentComparator(new ConnectionInfo());
        // The info with 5 in its third value sorts before the one with 1.
        assertTrue(sc.compare(new SegmentRef(new SegmentInfo(0, 2, 5, 0)), new SegmentRef(new SegmentInfo(0, 2, 1, 0))) < 0);
    }
}
