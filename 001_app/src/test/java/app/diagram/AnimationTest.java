package app.diagram;

import app.geom.MutablePoint;
import app.geom.Point;
import app.graph.ModelNode;
import org.junit.jupiter.api.Test;

import java.awt.Color;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;

import static org.junit.jupiter.api.Assertions.*;

/**
 * each test drives an animation by hand with begin, update and finish, so no timer or event thread
 * is involved
 */
class AnimationTest {
    // 001-3: the pan interpolates linearly between the start centre and the destination
    @Test
    void panMovesTheCentreLinearly() {
        GraphView v = new GraphView(new NodeMover());
        // the centre starts at (0,0), so at 0.25 it is 0.25 * (100, 50) = (25, 12.5)
        PanAnimation a = new PanAnimation(new Point(100, 50), v, null, 100, null);
        a.begin();
        a.update(0.25);
        assertEquals(25.0, v.getCenter().getX());
        assertEquals(12.5, v.getCenter().getY());
        a.finish();
        // without a callback the pan ends at its destination
        assertEquals(100.0, v.getCenter().getX());
        assertEquals(50.0, v.getCenter().getY());
    }

    @Test
    void pathAnimationWalksByArcLength() {
        // two segments, 30 along x and then 10 along y, give an arc length of 40
        GeneralPath p = new GeneralPath();
        p.moveTo(0, 0);
        p.lineTo(30, 0);
        p.lineTo(30, 10);
        MutablePoint pos = new MutablePoint(0, 0);
        MutablePoint tan = new MutablePoint(0, 0);
        PathAnimation a = new PathAnimation(p, false, pos, tan, null, 100);
        a.begin();
        // half of 40 is 20, still on the first segment, where the tangent points along +x
        a.update(0.5);
        assertEquals(new Point(20, 0), new Point(pos.getX(), pos.getY()));
        assertEquals(new Point(1, 0), new Point(tan.getX(), tan.getY()));
        // 0.9 * 40 = 36 is 30 along the first segment and 6 up the second, so (30, 6)
        a.update(0.9);
        assertEquals(30.0, pos.getX(), 1e-9);
        assertEquals(6.0, pos.getY(), 1e-9);
    }

    @Test
    void colourAnimationsChangeTheEdgeColour() {
        NodeMover g = new NodeMover();
        EdgeView e = g.getEdgeView(g.createEdge(g.createNode(), g.createNode()));
        e.setColor(Color.RED);
        double[] alpha = new double[1];
        // the alpha starts at 0 on begin and is set through the supplier and consumer pair held in
        // alpha[0]
        ColorAlphaAnimation fade = new ColorAlphaAnimation(e, () -> alpha[0], v -> alpha[0] = v, null, 100, null);
        fade.begin();
        assertEquals(0, e.getColor().getAlpha());
        fade.update(0.5);
        // half of 255 is 127.5, which ends up as 127 here
        assertEquals(127, e.getColor().getAlpha());
        fade.finish();
        assertEquals(Color.RED, e.getColor());
        ColorFadeAnimation toBlue = new ColorFadeAnimation(e, Color.BLUE, null, 100, null);
        toBlue.begin();
        toBlue.update(0.5);
        // red and blue mixed at 0.5 give 127.5 per channel, which ends up as 128, unlike the alpha
        // above
        assertEquals(new Color(128, 0, 128), e.getColor());
        toBlue.finish();
        // without a callback the fade's own end step puts the start colour back
        assertEquals(Color.RED, e.getColor());
    }

    @Test
    void instantAnimationsSetZoomAndCentre() {
        GraphView v = new GraphView(new NodeMover());
        ViewAnimations owner = new ViewAnimations(v);
        // zoomTo and panTo take effect on begin alone, with no update or finish
        owner.zoomTo(3).begin();
        owner.panTo(new Point(7, 8)).begin();
        assertEquals(3.0, v.getZoom());
        assertEquals(8.0, v.getCenter().getY());
    }

    // the last frame is the snapshot of the view: with the node moved away, the view still shows it in its overlay
    @Test
    void imageTransitionDrawsFramesIntoAnOverlay() {
        NodeMover g = new NodeMover();
        ModelNode n = g.createNode(-5, -5, 10, 10);
        GraphView v = new GraphView(g);
        v.setSize(40, 30);
        AnimationContext ctx = new AnimationContext(v);
        double[] in = new double[1];
        // progress goes out through the consumer into in[0]; the supplier always reports 0
        ImageTransitionAnimation a = new ImageTransitionAnimation(ctx, g, () -> 0, x -> in[0] = x, false, null, 100, null, v);
        a.begin();
        assertEquals(1, ctx.getOverlays().size());
        a.update(1.0);
        assertEquals(1.0, in[0]);
        // the node is moved only after the snapshot, so the overlay keeps showing it at the view's
        // centre pixel (20, 15)
        g.getRealizer(n).setLocation(100, 100);
        BufferedImage shown = new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB);
        v.paint(shown.createGraphics());
        assertEquals(Color.LIGHT_GRAY.getRGB(), shown.getRGB(20, 15));
        a.finish();
        assertTrue(ctx.getOverlays().isEmpty() && v.getOverlays().isEmpty());
        shown = new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB);
        v.paint(shown.createGraphics());
        // once the overlay is gone the moved node is out of sight and the pixel stays transparent
        assertEquals(0, shown.getRGB(20, 15));
    }

    @Test
    void aCallbackReplacesTheOwnStartAndEnd() {
        GraphView v = new GraphView(new NodeMover());
        int[] calls = new int[2];
        AnimationCallback cb = new AnimationCallback() {
            public void started() {
                calls[0]++;
            }

            public void finished() {
                calls[1]++;
            }
        };
        PanAnimation a = new PanAnimation(new Point(10, 0), v, cb, 100, null);
        a.begin();
        a.update(1);
        a.finish();
        assertArrayEquals(new int[]{1, 1}, calls);
        // the centre reached 10 through update(1); finish ran only the callback
        assertEquals(10.0, v.getCenter().getX());
    }
}
