package app.diagram;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.dnd.Autoscroll;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

/**
 * view behavior that supports automatic scrolling while dragging, using the
 * view's {@link java.awt.dnd.Autoscroll}.
 */
public class AutoScrollMouseInput extends MouseInputMode {
	/*
	 * animation timer that controls auto scrolling while drawing is in progress
	 */
	private Timer autoscrollTimer;
	/*
	 * an action class to perform the actual auto scroll animation
	 */
	private AutoscrollTicker ticker;
	/*
	 * shared auto scrolling flag
	 */
	private static boolean autoscrollActive = false;

	/**
	 * creates a new autoscroll mouse mode and initializes the auto scroller
	 */
	public AutoScrollMouseInput() {
		super();
		setEnabled(false);
		ticker = new AutoscrollTicker(this);
	}

	Autoscroll getAutoscroller() {
		return this.view.getAutoscroll();
	}

	/**
	 * remove references to objects that can not be referenced if new canvas has
	 * been set, or mouse mode has been removed from view, respectively
	 */
	@Override
	public void reset() {
		if (this.view != null) {
			this.view = null;
			this.ticker = null;
		}
		if (autoscrollTimer != null) {
			autoscrollTimer.stop();
			autoscrollTimer = null;
		}
	}

	/*
	 * adapt autoscrolling to the given scroll amounts. if any amount is non-zero,
	 * the autoscroll timer is started unless it is already running; otherwise
	 * ongoing scrolling is stopped.
	 */
	public void scheduleAutoscroll(int dx, int dy, MouseEvent event) {
		// ticker is null after reset, so calls from then on do nothing.
		if (ticker == null) {
			return;
		}
		boolean started = dx != 0 || dy != 0;
		ticker.dx = dx;
		ticker.dy = dy;
		ticker.lastEvent = event;

		if (started) {
			// trigger new autoscrolling only when it is not active yet
			if (autoscrollTimer == null) {
				// Ticks every 100 ms after a 200 ms initial delay; coalescing is off, so pending
				// ticks are not merged.
				autoscrollTimer = new Timer(100, ticker);
				autoscrollTimer.setCoalesce(false);
				autoscrollTimer.setInitialDelay(200);
			}
			// A running timer keeps its schedule; only the ticker values set above change.
			if (autoscrollTimer.isRunning()) {
				return;
			}
			autoscrollTimer.restart();
		} else {
			// stop autoscrolling
			if (autoscrollTimer != null && autoscrollTimer.isRunning()) {
				autoscrollTimer.stop();
			}
		}
	}

	@Override
	public void mouseExited(MouseEvent me) {
		// Non-drag mouse events stop scrolling; no event is kept since nothing is pending.
		scheduleAutoscroll(0, 0, null);
	}

	@Override
	public void mouseClicked(MouseEvent me) {
		scheduleAutoscroll(0, 0, null);
	}

	@Override
	public void mousePressed(MouseEvent me) {
		scheduleAutoscroll(0, 0, null);
	}

	@Override
	public void mouseReleased(MouseEvent me) {
		scheduleAutoscroll(0, 0, null);
	}

	/*
	 * auto scroll the drawing area when the current mouse event is inside the
	 * area determined by the autoscrolling insets
	 */
	@Override
	public void mouseDragged(MouseEvent me) {
		int dx = 0;
		int dy = 0;

		int x = me.getX();
		int y = me.getY();

		// determine view size
		Dimension viewsize = view.getViewSize();

		Insets insets = getAutoscroller().getAutoscrollInsets();

		// check if close to the left or right border
		if (x < insets.left) {
			// Negative amounts mean left or up, e.g. left inset 20 and x 5 give dx -15; width 500,
			// right inset 20 and x 490 give dx 10.
			dx = x - insets.left;
		} else if (x > viewsize.width - insets.right) {
			dx = x - (viewsize.width - insets.right);
		}

		// check if close to top or bottom border
		if (y < insets.top) {
			dy = y - insets.top;
		} else if (y > viewsize.height - insets.bottom) {
			dy = y - (viewsize.height - insets.bottom);
		}
		scheduleAutoscroll(dx, dy, me);
	}

	/*
	 * returns the shared auto scrolling flag
	 */
	static boolean isAutoscrollActive() {
		// Static, so the flag is shared by all instances.
		return autoscrollActive;
	}

	/*
	 * sets the auto scrolling flag to the specified boolean value.
	 */
	static boolean setAutoscrollActive(boolean x) {
		autoscrollActive = x;
		return x;
	}

}
