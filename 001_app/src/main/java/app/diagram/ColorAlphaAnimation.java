package app.diagram;

import java.awt.Color;

/**
 * Animation to change the Alpha channel of the color of a {@link EdgeView}.
 *
 */
final class ColorAlphaAnimation extends TimedAnimation {

    /**
     * Create animation for changing the alpha of the color of the given {@link EdgeView}.
     *
     * <p />
     *
     * Only the alpha value of the color is changed, the rest of the color is retained.
     *
     * @param aP The drawable object whose color will be animated.
     * @param aScalar              Output providing the alpha value between 0 and 1.
     * @param aInput Input receiving the progress of the animation.
     * @param aCB Callback to be used, can be set to <code>null</code>.
     * @param aDuration The duration in milliseconds of the animation.
     * @param aC Listener notified before and after the animation. Can be set to <code>null</code>.
     */
    public ColorAlphaAnimation(final EdgeView aP,
			       final app.geom.ValueOutput aScalar, final app.geom.ValueInput aInput, AnimationCallback aCB,
			       long aDuration, AnimationListener aC) {
	super(aCB, aDuration);
	target = aP;
	alpha = aScalar;
	scalar = aInput;
	listener = aC;
	// Color and visibility are read already here, so onBegin() and onFinish() always have values.
	// begin() reads them again.
	originalColor = aP.getColor();
	originalVisible = aP.isVisible();
    }

    @Override
    public void begin() {
	// Read again at start, so changes made between construction and start are the ones later
	// restored.
	originalColor = target.getColor();
	originalVisible = target.isVisible();
	if (listener != null) {
	    listener.started(target);
	}
	super.begin();
    }

    @Override
    public void update(double aP) {
	// Progress is pushed into the input and the alpha is read from the output. Example: an output
	// of 0.5 gives (int)127.5 = 127. An output outside 0..1 makes the Color constructor throw
	// IllegalArgumentException.
	scalar.setValue(aP);
	target.setColor(new Color(originalColor.getRed(),
			      originalColor.getGreen(),
			      originalColor.getBlue(),
			      (int)(alpha.getValue() * (double)255)));
    }

    @Override
    public void finish() {
	if (listener != null) {
	    listener.finished(target);
	}
	super.finish();
    }

    /**
     * Called only without a callback: the edge starts fully transparent and visible, so the fade
     * in shows from the first frame.
     */
    void onBegin() {
	target.setColor(new Color(originalColor.getRed(),
				      originalColor.getGreen(),
				      originalColor.getBlue(),
				      0));
	target.setVisible(true);
    }

    /**
     * Called only without a callback: the color and visibility from the start of the run are
     * restored.
     */
    void onFinish() {
	target.setColor(originalColor);
	target.setVisible(originalVisible);
    }

    private Color originalColor;

    private final EdgeView target;

    private final app.geom.ValueOutput alpha;

    private final app.geom.ValueInput scalar;

    private final AnimationListener listener;

    private boolean originalVisible;
}
