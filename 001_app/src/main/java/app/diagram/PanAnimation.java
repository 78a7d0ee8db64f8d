package app.diagram;

/**
 * Animates the panning of the {@link GraphView}.
 *
 */
final class PanAnimation extends TimedAnimation {

	public PanAnimation(app.geom.Point aDestination, GraphView aView, AnimationCallback aCB, long aDuration, AnimationListener aC) {
		super(aCB, aDuration);
		view = aView;
		endPoint = aDestination;
		listener = aC;
	}

	@Override
	public void begin() {
		// The current center is copied, so later calls to setCenter do not move the stored start
		// point.
		startPoint = app.geom.Points.copy(view.getCenter());
		super.begin();
	}

	@Override
	public void update(double aTime) {
		// Linear interpolation. Example: start (0,0), end (100,50) and time 0.25 give the center
		// (25,12.5).
		double tDelta = 1 - aTime;

		view.setCenter((tDelta * startPoint.getX())
										  + (aTime * endPoint.getX()),
										   (tDelta * startPoint.getY()) + (aTime * endPoint.getY()));
		if (listener != null) {
			listener.updated();
		}
	}

	@Override
	public void finish() {
		super.finish();
		// startPoint is cleared after super.finish(), once the animation has ended.
		startPoint = null;
	}

	// Setzt die Ansicht auf den Zielpunkt.
	@Override
	void onFinish() {
		// This runs only when no callback is set, so a pan without a callback ends at its
		// destination.
		view.setCenter(endPoint.getX(), endPoint.getY());
	}

	private final app.geom.Point endPoint;

	private final GraphView view;

	private app.geom.Point startPoint;

	private final AnimationListener listener;
}
