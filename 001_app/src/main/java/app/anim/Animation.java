package app.anim;

/**
 * An animation: begin, then update with the progress from 0 to 1, then finish.
 */
public interface Animation {
    /**
     * Called before the first update.
     */
    void begin();

    void update(double progress);

    void finish();

    // in milliseconds
    long getDuration();
}
