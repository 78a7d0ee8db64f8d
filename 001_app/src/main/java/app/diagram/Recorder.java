package app.diagram;

/**
 * Records whether changes are being recorded (its flag).
 */
class Recorder {
    /**
     * Starts false until setFlag is called.
     */
    private boolean flag;

    boolean getFlag() {
        return flag;
    }

    void setFlag(boolean flag) {
        this.flag = flag;
    }
}
