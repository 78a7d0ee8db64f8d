package app.diagram;

import app.base.Edge;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A line showing how an edge segment is shifted into a channel: its orientation (channel 0 is
 * horizontal), the side of the node it leaves (type: 1 top, 2 bottom, 4 left, 8 right), and the
 * segment's extent across the channel (zonePos to zoneNeg) and along it (from 'on' over 'spanWide').
 */
abstract class ShiftLine {
    private final byte type;
    private final byte channel;
    final Edge edge;
    final double segmentStart;
    final double segmentEnd;
    final Object spanOwner;
    /**
     * Along the channel; with on 10, spanWide 5 and od 3, a horizontal line ends at (15, 3) and a
     * vertical one at (3, 15).
     */
    private final double on;
    private final double spanWide;
    private final double od;

    ShiftLine(byte type, byte channel, Edge edge, double zonePos, double zoneNeg, Object spanOwner, double on,
              double spanWide, double od) {
        this.type = type;
        this.channel = channel;
        this.edge = edge;
        // Stored under other names: zonePos becomes segmentStart and zoneNeg becomes segmentEnd.
        this.segmentStart = zonePos;
        this.segmentEnd = zoneNeg;
        this.spanOwner = spanOwner;
        this.on = on;
        this.spanWide = spanWide;
        this.od = od;
    }

    /**
     * 0 means horizontal; any other value is treated as vertical by getEndPoint.
     */
    byte getOrientation() {
        return channel;
    }

    /**
     * Gives the type passed at construction unchanged.
     */
    byte getSide() {
        return type;
    }

    double getStartPos() {
        return on;
    }

    // the far end of the segment: along the channel at on + spanWide, across it at od
    Point2D.Double getEndPoint() {
        return channel == 0 ? new Point2D.Double(on + spanWide, od) : new Point2D.Double(od, on + spanWide);
    }

    public abstract SegmentRenderer createRenderer(Rectangle2D bounds);

    public abstract Rectangle computeBounds(Rectangle2D nodeBounds);

    public abstract void paintSegment(Graphics2D g, Rectangle2D nodeBounds);
}
