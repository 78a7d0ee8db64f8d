package app.layout;

/**
 * Extra space around a box, per side.
 */
final class Margins {
    /**
     * Shared zero margins on all sides.
     */
    static final Margins NONE = new Margins(0, 0, 0, 0);

    final double top;
    final double left;
    final double bottom;
    final double right;

    Margins(double top, double left, double bottom, double right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    /**
     * Equal when all four sides are equal by ==.
     */
    public boolean equals(Object o) {
        if (!(o instanceof Margins)) {
            return false;
        }
        Margins m = (Margins)o;
        return m.top == top && m.left == left && m.bottom == bottom && m.right == right;
    }

    public int hashCode() {
        return Double.hashCode(top) ^ Double.hashCode(left) * 3 ^ Double.hashCode(bottom) * 7 ^ Double.hashCode(right) * 11;
    }
}
