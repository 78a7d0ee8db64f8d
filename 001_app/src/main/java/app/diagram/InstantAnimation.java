package app.diagram;

/**
 * An animation that does its work in one step at begin and takes no time.
 */
abstract class InstantAnimation implements app.anim.Animation {
    public void update(double progress) {
    }

    public void finish() {
    }

    /**
     * Zero duration: update and finish do nothing, so all work happens at begin.
     */
    public long getDuration() {
        return 0;
    }
}
