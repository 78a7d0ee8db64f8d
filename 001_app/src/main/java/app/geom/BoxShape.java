package app.geom;

/**
 * A box with a location and a size.
 */
public class BoxShape {
    private double x;
    private double y;
    private double width;
    private double height;

    public BoxShape(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Copies the four values, so later changes to either box leave the other alone.
     */
    public BoxShape(BoxShape other) {
        this(other.x, other.y, other.width, other.height);
    }

    /**
     * Returns a new point each time; changing it does not move the box.
     */
    public Point getLocation() {
        return new Point(x, y);
    }

    public void setLocation(Point p) {
        x = p.getX();
        y = p.getY();
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Returns a new Rect on each call.
     */
    public Rect getBounds() {
        return new Rect(x, y, width, height);
    }

    // whether the line comes within margin of the box
    public static boolean intersects(BoxShape box, LineSegment line, double margin) {
        // The box is grown by margin on every side before the test. With x 0, width 10 and margin
        // 2, the test spans -2 to 12.
        return Intersections.rectIntersectsSegment(box.x - margin, box.y - margin, box.x + box.width + margin,
                                                   box.y + box.height + margin, line.getFrom().getX(), line.getFrom().getY(),
                                                   line.getTo().getX(), line.getTo().getY());
    }
}
