package app.diagram;

import java.awt.Color;

/**
 * An animation fading the color of one {@link EdgeView}.
 *
 */
final class ColorFadeAnimation extends TimedAnimation {

	/**
	 * Create animation for fading the color of the given {@link EdgeView}.
	 *
	 * <p/>Start color used in the animation will be the color the item has at the time the animation is started and not at the time the constructor is called.<p/>
	 *
	 * @param aP The drawable object whose color is faded.
	 * @param aColor The color to fade to.
	 * @param aCB    Callback to be used, can be set to <code>null</code>.
	 * @param aDuration The duration in milliseconds of the animation.
	 * @param aC        Listener notified before and after the animation. Can be set to <code>null</code>.
	 */
	ColorFadeAnimation(final EdgeView aP, Color aColor, final AnimationCallback aCB, long aDuration, final AnimationListener aC) {
		super(aCB, aDuration);
		paintable = aP;
		endColor = aColor;
		listener = aC;
	}

	@Override
	public void begin() {
		// The start color is read here, not in the constructor, so the fade starts from whatever
		// color the edge has when the animation actually begins.
		startColor = paintable.getColor();
		interpolator = ColorInterpolator.between(startColor, endColor);
		if (listener != null) {
			listener.started(paintable);
		}
		super.begin();
	}

	@Override
	public void update(double aP) {
		// Before begin and after finish the interpolator is null, so progress updates in those
		// phases leave the color alone.
		if (interpolator != null) {
			paintable.setColor(interpolator.colorAt(aP));
		}
	}

	@Override
	public void finish() {
		if (listener != null) {
			listener.finished(paintable);
		}
		interpolator = null;
		// Setting the end color directly makes the result exact, whatever the last progress value
		// was.
		paintable.setColor(endColor);
		// Without a callback, super.finish() calls onFinish(), which sets the start color again
		// after the end color set above.
		super.finish();
	}

	// Startfarbe wird in begin() ausgelesen
	@Override
	void onFinish() {
		// startColor is only set in begin(), so this must not run before begin().
		paintable.setColor(startColor);
	}

	private final EdgeView paintable;

	private Color startColor;

	private final Color endColor;

	private ColorInterpolator interpolator;

	private final AnimationListener listener;
}
