package A.h;

/**
 * A size with double width and height.
 */
public class Y {
    public final double width;
    public final double height;

    public Y(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public boolean equals(Object o) {
        // Uses exact double comparison, so sizes of 0.1 + 0.2 and 0.3 are unequal.
        return o instanceof Y && ((Y)o).width == width && ((Y)o).height == height;
    }

    public int hashCode() {
        // Mixing in 31 makes swapped width and height usually hash differently.
        return Double.hashCode(width) * 31 + Double.hashCode(height);
    }

    public String toString() {
        return "(" + width + " x " + height + ")";
    }
}
