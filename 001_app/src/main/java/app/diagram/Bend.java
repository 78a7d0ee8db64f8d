package app.diagram;

/**
 * A bend point of an edge.
 */
public class Bend {
    private double x;
    private double y;

    public Bend(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setLocation(double x, double y) {
        // Moves this bend in place, so every holder of it sees the new location.
        this.x = x;
        this.y = y;
    }
}
