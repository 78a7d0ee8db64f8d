package app.diagram;

/**
 * Animation that sets the zoom of the view to a new value.
 *
 */
class ZoomToAnimation extends InstantAnimation {

	ZoomToAnimation(ViewAnimations aOwner, double aScale) {
		owner = aOwner;
		newZoom = aScale;
	}

	@Override
	public void begin() {
		// The zoom is applied in one step at begin; no zoom limits are checked here.
		owner.view.setZoom(newZoom);
	}

	private final double newZoom;

	private final ViewAnimations owner;
}
