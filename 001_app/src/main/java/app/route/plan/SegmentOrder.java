/*
 * Orders segments by descending position, read from a segment-to-position map, so higher positions
 * sort first.
 */
package app.route.plan;

import java.util.Comparator;
import java.util.Map;

class SegmentOrder implements Comparator {
    private final SegmentArranger owner;
    private final Map segmentToPosition;

    SegmentOrder(SegmentArranger owner,
                        Map segmentToPosition) {
        this.owner = owner;
        this.segmentToPosition = segmentToPosition;
    }

    public int compare(Object a, Object b) {
        Segment segmentA = (Segment)a;
        Segment segmentB = (Segment)b;
        int posA = ((Integer)segmentToPosition.get(segmentA)).intValue();
        int posB = ((Integer)segmentToPosition.get(segmentB)).intValue();
        // Positions 2 for A and 5 for B give 3, placing B before A; a segment absent from the map
        // makes the unboxing throw.
        return posB - posA;
    }
}
