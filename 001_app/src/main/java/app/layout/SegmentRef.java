package app.layout;

/**
 * Refers to a segment's {@link SegmentInfo}.
 */
class SegmentRef {
    private final SegmentInfo info;

    /**
     * All refs to one info share the same object.
     */
    SegmentRef(SegmentInfo info) {
        this.info = info;
    }

    SegmentInfo getInfo() {
        return info;
    }
}
