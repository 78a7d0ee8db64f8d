package app.diagram;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Special {@link OverlayAnimation} for image transition effects.
 *
 * <p />
 *
 * When the animation begins, the area around the canvas is captured as a snapshot. In each step the snapshot is run through
 * the filters of the current step and drawn into an overlay image. If mirrored, the filter steps are run in reverse order.
 * <p />
 */
final class ImageTransitionAnimation extends OverlayAnimation {

	/**
	 * Create a new animation.
	 *
	 * @param aCon Animation context.
	 * @param aCWM Mover.
	 * @param aFrom Value output.
	 * @param aType Value input.
	 * @param aM Mirrored.
	 * @param aCB Callback to be used, can be set to <code>null</code>.
	 * @param aDuration   Duration.
	 * @param aC Listener, can be set to <code>null</code>.
	 * @param aBuffer View.
	 */
	ImageTransitionAnimation(AnimationContext aCon, NodeMover aCWM, app.geom.ValueOutput aFrom, app.geom.ValueInput aType, boolean aM, AnimationCallback aCB, long aDuration, AnimationListener aC, GraphView aBuffer) {
		// Transition type and easing are fixed for this class; only the remaining parameters come
		// from the caller.
		super(aCon, aCWM, aFrom, TransitionType.STANDARD, Easing.IN, Easing.OUT, aType, aCB,
			  aDuration, aC, aBuffer);
		mirrored = aM;
	}

	@Override
	public void begin() {
		// A copy is grown so the canvas bounds themselves stay unchanged.
		Rectangle tR = new Rectangle(canvas.getBounds());

		// Rand um den Bereich mit erfassen
		tR.grow(20, 20);
		// Example: bounds 100x50 at (0,0) become 140x90 at (-20,-20). The snapshot is taken only
		// once; every frame filters this image, never the live canvas.
		snapshot = ImageUtil.capture(canvas, tR, captureOptions);
		// The overlay buffer covers the same area as the snapshot, so filtered frames line up with
		// it.
		ImageBuffer tNewImage = ImageUtil.createBuffer(canvas, tR);
		overlay = new ImageDrawable(tNewImage);
		attachOverlay(overlay);
		overlayTarget.addOverlay(overlay);
		// The view is optional; the overlay is always added to the other two targets.
		if (view != null) {
			view.addOverlay(overlay);
		}
		// super.begin() runs last, so the overlay already exists when callbacks or hooks start.
		super.begin();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void update(double aP) {
		super.update(aP);

		// Progress picks the nearest filter step. Example with 5 steps: p = 0.6 gives rint(2.4) =
		// 2. Progress outside 0..1 yields an index outside the array.
		int tIndex = (int)Math.rint(aP * (TransitionFilters.STEPS.length - 1));

		// Spiegle Index bei Bedarf
		if (mirrored) {
			// Example with 5 steps: index 1 becomes 3, and 0 becomes 4.
			tIndex = TransitionFilters.STEPS.length - 1 - tIndex;
		}
		// The first filter writes into a new image and the second writes into the overlay buffer.
		// The snapshot itself is never written, so every frame starts from the original capture.
		ImageUtil.filter(TransitionFilters.STEPS[tIndex][1], ImageUtil.filter(TransitionFilters.STEPS[tIndex][0], snapshot, null),
							   ImageBuffer.imageOf((ImageBuffer)ImageDrawable.getBuffer(overlay)));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void finish() {
		super.finish();
		// The snapshot is released after finishing, so update must not be called after finish().
		snapshot = null;
	}

	/**
	 * Ob die Filterschritte in umgekehrter Reihenfolge durchlaufen werden.
	 */
	private final boolean mirrored;

	/**
	 * Temporärer Schnappschuss des Bereichs.
	 *
	 * <p/>Initialisiert beim Start der Animation in {@link #begin()}, aber nicht vorher.<p/>
	 */
	private BufferedImage snapshot;
}
