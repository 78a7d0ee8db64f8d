package app.geom;

import java.awt.Color;

/**
 * A straight line between two points, drawn with a colour.
 */
public class Line {
    private final Point from;
    private final Point to;
    /**
     * A line is black until a colour is set.
     */
    private Color color = Color.BLACK;

    public Line(Point from, Point to) {
        this.from = from;
        this.to = to;
    }

    public Point getFrom() {
        return from;
    }

    public Point getTo() {
        return to;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public boolean isVertical() {
        // Exact comparison, so only identical x coordinates count as vertical.
        return from.getX() == to.getX();
    }

    // the line with the attributes of the template
    public static Line derive(Line line, Line template) {
        // Only the colour is taken from the template. The given line is changed in place and
        // returned.
        line.setColor(template.getColor());
        return line;
    }

    public String toString() {
        return from + "-" + to;
    }
}
