package app.route.plan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Arranges segments by their positions, highest position first.
 */
class SegmentArranger {
    List arrange(List segments, Map segmentToPosition) {
        // Sorts a copy, so the caller's list keeps its order; the map gives each segment's
        // position.
        List sorted = new ArrayList(segments);
        Collections.sort(sorted, new SegmentOrder(this, segmentToPosition));
        return sorted;
    }
}
