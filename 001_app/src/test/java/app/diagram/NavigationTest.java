package app.diagram;

import org.junit.jupiter.api.Test;

import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import static org.junit.jupiter.api.Assertions.*;

class NavigationTest {
    private static GraphView view() {
        GraphView v = new GraphView(new NodeMover());
        // a 200 x 100 view has its centre pixel at (100, 50)
        v.setSize(200, 100);
        return v;
    }

    // 001-2: a box smaller than 20/zoom grows around its centre before the view zooms to it
    @Test
    void areaZoomFitsTheGrownBox() {
        AreaZoomMode mode = new AreaZoomMode();
        mode.setView(view());
        mode.view.setZoom(2);
        Rectangle2D.Double box = new Rectangle2D.Double(0, 0, 4, 4);
        mode.zoomToBox(box, true);
        assertEquals(new Rectangle2D.Double(-3, -3, 10, 10), box);
        // a 10 x 10 box in a 200 x 100 view fits at min(200 / 10, 100 / 10) = 10
        assertEquals(10.0, mode.view.getZoom());
        assertEquals(2.0, mode.view.getCenter().getX());
    }

    @Test
    void zoomActionMultipliesWithinTheLimits() {
        GraphView v = view();
        v.setZoom(2);
        ZoomControl c = new ZoomControl(v, 0.5, 2.2);
        // 2 * 1.25 = 2.5 is above the upper limit, so the zoom stops at 2.2
        new ZoomAction(c, 1.25, null).actionPerformed(null);
        assertEquals(2.2, v.getZoom());
        new ZoomOutAction(v, "out").actionPerformed(null);
        // zooming out halves 2.2 to 1.1, with a tolerance for rounding
        assertEquals(1.1, v.getZoom(), 1e-9);
    }

    @Test
    void zoomFactorMustBePositive() {
        assertThrows(IllegalArgumentException.class, () -> new ZoomAction(new ZoomControl(view(), 1, 2), 0, null));
    }

    @Test
    void draggingNearTheBorderScrollsByTheDistanceIntoTheInset() {
        int[] scheduled = new int[2];
        AutoScrollMouseInput input = new AutoScrollMouseInput() {
            public void scheduleAutoscroll(int dx, int dy, MouseEvent event) {
                scheduled[0] = dx;
                scheduled[1] = dy;
            }
        };
        GraphView v = view();
        input.setView(v);
        input.mouseDragged(new MouseEvent(v, MouseEvent.MOUSE_DRAGGED, 0, 0, 5, 50, 0, false));
        // x 5 is 15 short of x 20, so dx is -15; y 50 is in the middle band, so dy is 0
        assertArrayEquals(new int[]{-15, 0}, scheduled);
        input.mouseDragged(new MouseEvent(v, MouseEvent.MOUSE_DRAGGED, 0, 0, 190, 95, 0, false));
        // x 190 is 10 past 180 and y 95 is 15 past 80, each measured from 20 inside the far edge
        assertArrayEquals(new int[]{10, 15}, scheduled);
    }

    @Test
    void autoscrollStopsAfterReset() {
        AutoScrollMouseInput input = new AutoScrollMouseInput();
        input.setView(view());
        input.reset();
        // after reset the view is null, so the scheduled scroll has no view to act on
        input.scheduleAutoscroll(5, 5, null);
        assertNull(input.view);
    }

    // the box dragged from the view's centre, (0,0) to (50,25) in the world, fills the view
    @Test
    void draggedBoxZoomsTheViewToIt() {
        AreaZoomMode mode = new AreaZoomMode();
        GraphView v = view();
        mode.setView(v);
        mode.mousePressed(new MouseEvent(v, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 50, 1, false));
        mode.mouseReleased(new MouseEvent(v, MouseEvent.MOUSE_RELEASED, 0, 0, 150, 75, 1, false));
        // 50 x 25 world units in 200 x 100 pixels gives 200 / 50 = 4, centred on (25, 12.5)
        assertEquals(4.0, v.getZoom());
        assertEquals(25.0, v.getCenter().getX());
        assertEquals(12.5, v.getCenter().getY());
    }
}
