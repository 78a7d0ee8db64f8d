/*
 * A ShiftLine that also carries a channel position and works out both its repaint area and its
 * drawing from the bounds it is given. computeBounds and paintSegment derive the same coordinates.
 * With orientation CHN_XHR the lines run along x at the y positions segmentStart, segmentEnd,
 * channelPos and one edge of the bounds; otherwise they run along y at those x positions. The side
 * value chooses that edge, and each line runs from 8 before the smaller of the bounds start and
 * the start position to the larger of the bounds start and the end point.
 */
package app.diagram;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import app.base.Edge;

/**
 * A {@link ShiftLine} that additionally marks a channel position. It paints
 * the segment lines, the channel line and the line at the given bounds,
 * with connectors between them.
 */
class ShiftSegment extends ShiftLine
{
    //////
    // Static fields
    //////

    /** Orientation value of a horizontal line. */
    final static byte CHN_XHR = 0;

    //////
    // Fields
    //////
    
    private final double channelPos;

    //////
    // Constructors
    //////

    public ShiftSegment(byte type, byte channel, Edge edge, double zonePos, double zoneNeg, Object spanOwner, double on, double spanWide, double od, double channelPos)
    {
        // Everything except the channel position is handled by ShiftLine.
        super(type, channel, edge, zonePos, zoneNeg, spanOwner, on, spanWide, od);
        this.channelPos = channelPos;
    }

    //////
    // Methods
    //////

    public SegmentRenderer createRenderer(Rectangle2D bounds) {
        return new ShiftSegmentRenderer(this, bounds);
    }
    
    public Rectangle computeBounds(Rectangle2D ignoredBounds)
    {
        double x0, y0, a, b, d;

        if (this.getOrientation() == CHN_XHR)
        {
            // Worked example: bounds (10,20,100,50), start position 30, end point x 80, side 1,
            // segment ends 40 and 60, channel 50, gives x0 = 2, y0 = 80 and a = 20. That yields a
            // rectangle (2,20,78,40), which grows to (-18,0,118,80).
            x0 = Math.min(ignoredBounds.getX(), this.getStartPos()) - 8;
            y0 = Math.max(ignoredBounds.getX(), this.getEndPoint().x);
            a = this.getSide() == 1 ?
                ignoredBounds.getY() :
                ignoredBounds.getY() + ignoredBounds.getHeight();
            // Height starts at 0 because it can only be set once the top y is known; it then spans
            // the lowest to highest of the channel, edge and segment positions.
            java.awt.geom.Rectangle2D.Double bounds = new java.awt.geom.Rectangle2D.Double(Math.min(x0, y0),
                    Math.min(Math.min(this.channelPos, a), Math.min(this.segmentStart,
                                this.segmentEnd)), Math.abs(y0 - x0), 0);

            bounds.height = Math.max(Math.max(this.channelPos, a),
                                     Math.max(this.segmentStart, this.segmentEnd)) -
                bounds.y;
            Rectangle bounds1 = bounds.getBounds();

            // Adds 20 on every side, so width and height each grow by 40.
            bounds1.grow(20, 20);
            return bounds1;
        }
        else
        {
            // In this branch x0 is the chosen edge's x, while d and b hold the extent along y.
            x0 = this.getSide() == 4 ?
                ignoredBounds.getX() :
                ignoredBounds.getX() + ignoredBounds.getWidth();
            d = Math.min(ignoredBounds.getY(), this.getStartPos()) - 8;
            b = Math.max(ignoredBounds.getY(), this.getEndPoint().y);
            java.awt.geom.Rectangle2D.Double bounds = new java.awt.geom.Rectangle2D.Double(Math.min(Math.min(this.channelPos, x0),
                        Math.min(this.segmentStart, this.segmentEnd)), Math.min(d, b), 0,
                    Math.abs(b - d));

            bounds.width = Math.max(Math.max(this.channelPos, x0),
                                    Math.max(this.segmentStart, this.segmentEnd)) - bounds.x;
            Rectangle bounds1 = bounds.getBounds();

            bounds1.grow(20, 20);
            return bounds1;
        }
    }


    public void paintSegment(Graphics2D g, final Rectangle2D ignoredBounds)
    {
        // Coordinates.
        double x0, y0, a;

        if (this.getOrientation() == CHN_XHR)
        {
            x0 = Math.min(ignoredBounds.getX(), this.getStartPos()) - 8;
            y0 = Math.max(ignoredBounds.getX(), this.getEndPoint().x);
            a = this.getSide() == 1 ?
                ignoredBounds.getY() :
                ignoredBounds.getY() + ignoredBounds.getHeight();
        }
        else
        {
            // Here a is the edge x, and x0 and y0 are the extent along y, so the draw calls below
            // swap x and y.
            a = this.getSide() == 4 ?
                ignoredBounds.getX() :
                ignoredBounds.getX() + ignoredBounds.getWidth();
            x0 = Math.min(ignoredBounds.getY(), this.getStartPos()) - 8;
            y0 = Math.max(ignoredBounds.getY(), this.getEndPoint().y);
        }

        // Draw the two segment lines, the channel line and the bounds
        // line, then the connectors between them.
        if (this.getOrientation() == CHN_XHR)
        {
            g.draw(new Line2D.Double(x0, this.segmentStart, y0, this.segmentStart));
            g.draw(new Line2D.Double(x0, this.segmentEnd, y0, this.segmentEnd));
            g.draw(new Line2D.Double(x0, this.channelPos, y0, this.channelPos));
            g.draw(new Line2D.Double(x0, a, y0, a));
            // Connectors at the x0 end join the two segment lines, and join the channel line to
            // the edge line.
            PaintUtil.drawConnector(g, x0, this.segmentStart, x0, this.segmentEnd);
            PaintUtil.drawConnector(g, x0, this.channelPos, x0, a);
        }
        else
        {
            g.draw(new Line2D.Double(this.segmentStart, x0, this.segmentStart, y0));
            g.draw(new Line2D.Double(this.segmentEnd, x0, this.segmentEnd, y0));
            g.draw(new Line2D.Double(this.channelPos, x0, this.channelPos, y0));
            g.draw(new Line2D.Double(a, x0, a, y0));
            PaintUtil.drawConnector(g, this.segmentStart, x0, this.segmentEnd, x0);
            PaintUtil.drawConnector(g, this.channelPos, x0, a, x0);
        }
    }
}
