package app.diagram;

/**
 * Animation that centers the view on a specific world point.
 *
 */
class PanToAnimation extends InstantAnimation {

	PanToAnimation(ViewAnimations aOwner, app.geom.Point aWp) {
		owner = aOwner;
		destination = aWp;
	}

	@Override
	public void begin() {
		// The view jumps to the destination in one step when the animation begins; there is no
		// interpolation.
		owner.view.setCenter(destination.getX(), destination.getY());
	}

	private final app.geom.Point destination;

	private final ViewAnimations owner;
}
