package A.h;

import java.awt.Insets;

/**
 * Insets with double values: top, left, bottom, right.
 */
public class y {
    public final double top;
    public final double left;
    public final double bottom;
    public final double right;

    public y(double top, double left, double bottom, double right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    public y(Insets i) {
        // Copies the int fields of java.awt.Insets, widened to double.
        this(i.top, i.left, i.bottom, i.right);
    }

    public boolean equals(Object o) {
        return o instanceof y && ((y)o).top == top && ((y)o).left == left && ((y)o).bottom == bottom && ((y)o).right == right;
    }

    public int hashCode() {
        // Hashes one weighted sum. For example, top 1, left 2, bottom 0 and right 0 give
        // Double.hashCode(7.0), so different insets sharing a sum share a hash.
        return Double.hashCode(top + 3 * left + 7 * bottom + 11 * right);
    }

    public String toString() {
        return "[top=" + top + ",left=" + left + ",bottom=" + bottom + ",right=" + right + "]";
    }
}
