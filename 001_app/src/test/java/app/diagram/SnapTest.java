package app.diagram;

import app.geom.Point;
import app.layout.Graph;
import app.model.ModelNode;
import org.junit.jupiter.api.Test;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class SnapTest {
    // 001-8: grid 10 at zoom 2 is a world grid of 5; the bend snaps to it around the anchor
    @Test
    void bendSnapsToTheGridScaledByTheZoom() {
        GraphView v = new GraphView(new NodeMover());
        v.setZoom(2);
        // grid 10 at zoom 2 is a world grid of 10 / 2 = 5
        BendEditor editor = new BendEditor(v, new Point(0, 0), 10);
        BendConstraint c = new BendConstraint(editor, 0, null, new Point(0, 0), new BendInfo(0, 0));
        Point2D.Double ext = new Point2D.Double(7, 12);
        assertEquals(3, c.constrainPoint(null, ext, (byte)0));
        // (7, 12) rounds to the nearest multiples of 5, which are (5, 10)
        assertEquals(new Point2D.Double(5, 10), ext);
        assertTrue(c.isConstrained(null, new Point(5, 10), (byte)0));
        // x 6 is off the grid of 5
        assertFalse(c.isConstrained(null, new Point(6, 10), (byte)0));
    }

    @Test
    void snapLinesSpanTheDraggedBox() {
        SnapHelper h = new SnapHelper(new SnapAxis(0, 0), new SnapAxis(40, 0));
        SnapContext ctx = new SnapContext(new Point(0, 0));
        SnapResult hr = (SnapResult)new HorizontalSnapLine(h, 0, null, true, 2, null, new SnapLineImpl()).computeSnap(ctx, new Point(10, 5));
        assertEquals(10.0, hr.getLine().getMinX());
        // the line starts at the point's x 10 and ends 40 further on, at 50
        assertEquals(50.0, hr.getLine().getMaxX());
        assertEquals(5.0, hr.getLine().getY());
        SnapResult vr = (SnapResult)new VerticalSnapLine(h, 0, null, false, 2, null, new SnapLineImpl()).computeSnap(ctx, new Point(10, 5));
        assertEquals(10.0, vr.getLine().getX());
        // a vertical snap line at the point has height 0 here
        assertEquals(0.0, vr.getLine().getHeight());
    }

    @Test
    void sweepReportsOverlapsOfNodeExtents() {
        Graph g = new Graph();
        app.graph.ModelNode a = g.createNode();
        app.graph.ModelNode b = g.createNode();
        g.setBox(a, 0, 0, 10, 10);
        // a spans y 0..10 and b spans y 5..15, so they overlap on 5..10
        g.setBox(b, 20, 5, 10, 10);
        List<String> spans = new ArrayList<String>();
        new ObstacleSweep() {
            protected void emitSpan(ModelNode current, ModelNode other, boolean horizontal, double from, double to) {
                spans.add(current + "/" + other + " " + from + ".." + to);
            }
        }.sweep(g, Arrays.asList(a, b), null, true);
        // the overlap is reported once, for b against a
        assertEquals(List.of("n1/n0 5.0..10.0"), spans);
    }

    @Test
    void clampedValueStopsAtTheOriginAndNotifiesOnlyAfterTheFirstValue() {
        int[] changes = new int[1];
        ClampedValue v = new ClampedValue(() -> changes[0]++, 10, 15);
        // -3 would go below the origin 10, so it stops there; 4 resolves to 10 + 4 = 14
        assertEquals(10.0, v.resolve(-3));
        assertEquals(14.0, v.resolve(4));
        v.apply(4);
        // the first applied value sets the value without a notification
        assertEquals(0, changes[0]);
        v.apply(2);
        assertEquals(1, changes[0]);
        assertEquals(14.0, v.getCurrent());
    }

    @Test
    void scaledValueMultipliesByItsFactor() {
        ScaledValue v = new ScaledValue(2.5);
        v.setValue(4);
        // 4 * 2.5 = 10
        assertEquals(10.0, v.getScaledValue());
    }
}
