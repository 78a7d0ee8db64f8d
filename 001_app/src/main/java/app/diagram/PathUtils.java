package app.diagram;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;

/**
 * Path helpers.
 */
final class PathUtils {
    private PathUtils() {
    }

    // a new path through the midpoints of the polyline's segments, with quadratic curves around its
    // inner points; the ends stay where they are
    static GeneralPath smooth(GeneralPath path) {
        java.util.List<double[]> pts = new java.util.ArrayList<double[]>();
        double[] c = new double[6];
        for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            // Only move and line points are kept; curve segments are dropped.
            if (type == PathIterator.SEG_MOVETO || type == PathIterator.SEG_LINETO) {
                pts.add(new double[]{c[0], c[1]});
            }
        }
        GeneralPath out = new GeneralPath();
        if (pts.isEmpty()) {
            return out;
        }
        out.moveTo(pts.get(0)[0], pts.get(0)[1]);
        // Each inner point becomes a control point, with the curve ending midway to the next
        // point. For example, (0,0), (10,0), (10,10) curve to (10,5) around (10,0). With two
        // points the result is a straight line.
        for (int i = 1; i < pts.size() - 1; i++) {
            double[] p = pts.get(i);
            double[] n = pts.get(i + 1);
            out.quadTo(p[0], p[1], (p[0] + n[0]) / 2, (p[1] + n[1]) / 2);
        }
        double[] last = pts.get(pts.size() - 1);
        out.lineTo(last[0], last[1]);
        return out;
    }
}
