package app.geom;

/**
 * A point in world coordinates.
 */
public class Point {
    public double x;
    public double y;

    /**
     * Both coordinates stay 0.
     */
    public Point() {
    }

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double distance(double px, double py) {
        // Math.hypot avoids overflow when squaring large differences.
        return Math.hypot(px - x, py - y);
    }

    public static double distance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    public boolean equals(Object o) {
        // Coordinates are compared exactly with no tolerance. A point with a NaN coordinate equals
        // no point.
        return o instanceof Point && ((Point)o).x == x && ((Point)o).y == y;
    }

    public int hashCode() {
        return Double.hashCode(x) * 31 + Double.hashCode(y);
    }

    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
