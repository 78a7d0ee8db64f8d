package app.diagram;

/**
 * Internal abstract base class for {@link app.anim.Animation} animations with a fixed duration.
 *
 */
abstract class TimedAnimation implements app.anim.Animation {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getDuration() {
		return duration;
	}

	/**
	 * Called when the animation begins.
	 *
	 * @see app.anim.Animation#begin()
	 */
	@Override
	public void begin() {
		// A set callback replaces onBegin(); subclasses that prepare state in onBegin() are
		// skipped then.
		if (callback != null) {
			callback.started();
		} else {
			onBegin();
		}
	}

	/**
	 * Called by {@link #begin()} if no {@link #callback} is set.
	 *
	 */
	void onBegin() {
	}

	/**
	 * Callback for this animation. Can be set to <code>null</code>.
	 */
	AnimationCallback callback;

	/**
	 * Called when the animation is done playing.
	 *
	 * @see app.anim.Animation#finish()
	 */
	@Override
	public void finish() {
		// A set callback replaces onFinish(), so state that subclasses restore there is not
		// restored.
		if (callback != null) {
			callback.finished();
		} else {
			onFinish();
		}
	}

	/**
	 * Called by {@link #finish()} if no {@link #callback} is set.
	 *
	 */
	void onFinish() {
	}

	/**
	 * Create animation with the specified duration.
	 *
	 * <p />
	 *
	 * @param aCB Callback for this animation. Can be set to <code>null</code>.
	 * @param aDuration The duration in milliseconds of the animation.
	 */
	TimedAnimation(AnimationCallback aCB, long aDuration) {
		// The duration is stored as given, in milliseconds, and is not checked.
		callback = aCB;
		duration = aDuration;
	}

	/**
	 * The duration of the animation in milliseconds.
	 */
	long duration;
}
