package app.geom;

/**
 * A box at (x, y) whose up direction is given by shear (x part) and rotation (y part, -1 when
 * upright).
 */
public class Box {
    private final double x;
    private final double y;
    private final double width;
    private final double height;
    private final double shear;
    /**
     * An upright box has shear 0 and rotation -1, so its up vector (0, -1) points toward smaller
     * y.
     */
    private final double rotation;

    /**
     * Values are stored unchecked; width and height are not normalised.
     */
    public Box(double x, double y, double width, double height, double shear, double rotation) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.shear = shear;
        this.rotation = rotation;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getShear() {
        return shear;
    }

    public double getRotation() {
        return rotation;
    }
}
